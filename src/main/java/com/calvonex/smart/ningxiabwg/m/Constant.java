/*
 * Builds the download URLs from the server address, which HdAppConfig supplies once when the class
 * loads, so a later address change does not reach these constants. Local paths sit under the app's
 * private files folder, reached through the SampleApplication instance, so the path getters work
 * only after the Application's onCreate has run.
 */
package com.calvonex.smart.ningxiabwg.m;

import com.calvonex.smart.ningxiabwg.m.utils.HdAppConfig;

/**
 * 路径与服务器地址
 */
public class Constant {

    /** 资源服务器地址，来自配置 HdAppConfig.getAddress() */
    private static final String RES_SERVER_URL = HdAppConfig.getAddress();

    /* 各语言资源包下载地址 */
    public static final String DOWNLOAD_RES_CHINESE_URL = RES_SERVER_URL + "CHINESE.zip";
    public static final String DOWNLOAD_RES_ENGLISH_URL = RES_SERVER_URL + "ENGLISH.zip";
    public static final String DOWNLOAD_RES_JAPANESE_URL = RES_SERVER_URL + "JAPANESE.zip";

    /** 当前语言资源包下载地址，选择语言时赋值 */
    public static String DOWNLOAD_RES_URL = DOWNLOAD_RES_CHINESE_URL;

    /** 数据库下载地址 */
    public static final String DOWNLOAD_DB_URL = RES_SERVER_URL + "database.zip";

    /** 展厅的蓝牙编号（AutoNum），升序排列，供 Arrays.binarySearch 使用 */
    public static final int[] EXHIBIT_HALL_NUMS = {100, 200, 300};

    /**
     * 下载文件的根目录（应用自己的文件夹），以 / 结尾
     */
    public static String getDefaultFileDir() {
        return SampleApplication.getInstance().getFilesDir().getAbsolutePath() + "/";
    }

    /**
     * 下载的压缩包存放目录
     */
    public static String getDownloadPath() {
        return getDefaultFileDir() + "download";
    }

    /**
     * database.zip 解压出的数据库文件
     */
    public static String getDbFilePath() {
        return getDefaultFileDir() + "res.db";
    }

    /**
     * 从 assets 复制出的字体文件
     */
    public static String getFontFilePath() {
        return getDefaultFileDir() + "fonts/huawensong.ttf";
    }
}
