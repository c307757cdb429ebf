/*
 * Constant status codes for the start, progress, completion and failure stages of a compress job,
 * plus string keys for an error message and a percentage.
 */
package com.calvonex.smart.ningxiabwg.m.utils;

public class CompressStatus {
    /**
     * 开始
     */
    public static final int START = 10000;

    /**
     * 正在处理
     */
    public static final int HANDLING = 10001;

    /**
     * 完成
     */
    public static final int COMPLETED = 10002;

    /**
     * 出错
     */
    public static final int ERROR = 10003;

    /**
     * 出错信息
     */
    public static final String ERROR_COM = "ERROR";

    /**
     * 百分比
     */
    public static final String PERCENT = "PERCENT";
}
