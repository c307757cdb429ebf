/*
 * Reads and writes app settings as key/value pairs through one shared SharedPrefUtil. The store is
 * built in the static initializer. Each getter supplies its own default when its key was never
 * written, so every setting has a value from first launch.
 */
package com.calvonex.smart.ningxiabwg.m.utils;

import com.calvonex.smart.ningxiabwg.m.Constant;
import com.calvonex.smart.ningxiabwg.m.SampleApplication;

/**
 * Static access to app settings, stored in the "CALVONEX" shared preferences file.
 */
public class HdAppConfig {

    /* 保存配置信息文件名 begin */
    private static SharedPrefUtil appConfigShare = null;
    /* 保存配置信息文件名 end */

    /* 保存配置属性名 begin */

    public static final String LANGUAGE = "LANGUAGE";
    public static final String AUTO_SWITCH = "AUTO_SWITCH";
    public static final String IS_FIRST_IN = "IS_FIRST_IN";
    public static final String RES_DOWNLOAD_URL = "RES_DOWNLOAD_URL";
    public static final String PRIVACY_POLICY = "PRIVACY_POLICY";
    public static final String ADDRESS = "ADDRESS";

    /* 保存配置属性名 end */


    static {
        // Runs on first use of the class, so SampleApplication.getInstance() must already return
        // the application by then.
        appConfigShare = new SharedPrefUtil(SampleApplication.getInstance().getApplicationContext(), "CALVONEX");
    }

    /**
     * 设置语言
     *
     * @param language
     */
    public static void setLanguage(String language) {
        appConfigShare.setPrefString(LANGUAGE, language);
    }

    /**
     * 获取语言
     */
    public static String getLanguage() {
        // Falls back to "CHINESE" until a language is saved.
        return appConfigShare.getPrefString(LANGUAGE, "CHINESE");
    }

    /**
     * 设置自动切换语言
     *
     * @param isAutoSwitch
     */
    public static void setAutoSwitch(boolean isAutoSwitch) {
        appConfigShare.setPrefBoolean(AUTO_SWITCH, isAutoSwitch);
    }

    /**
     * 获取自动切换语言，默认开启
     */
    public static boolean getAutoSwitch() {
        // Returns true when the flag was never written, so automatic switching is on by default.
        return appConfigShare.getPrefBoolean(AUTO_SWITCH, true);
    }

    public static void isFirstIn(boolean firstIn) {
        // Writes the flag that getIsFirstIn reads; this method returns nothing.
        appConfigShare.setPrefBoolean(IS_FIRST_IN, firstIn);
    }

    public static boolean getIsFirstIn() {
        // Defaults to true, so a fresh install reports a first launch until isFirstIn(false) is
        // stored.
        return appConfigShare.getPrefBoolean(IS_FIRST_IN, true);
    }

    /**
     * 设置资源下载地址
     *
     * @param url
     */
    public static void setResDownloadUrl(String url) {
        appConfigShare.setPrefString(RES_DOWNLOAD_URL, url);
    }


    /**
     * 获取资源下载地址
     */
    public static String getResDownloadUrl() {
        // Unset, this returns Constant.DOWNLOAD_RES_CHINESE_URL.
        return appConfigShare.getPrefString(RES_DOWNLOAD_URL, Constant.DOWNLOAD_RES_CHINESE_URL);
    }


    /**
     * 设置服务器地址
     *
     * @param address
     */
    public static void setAddress(String address) {
        appConfigShare.setPrefString(ADDRESS, address);
    }


    /**
     * 获取服务器地址
     */
    public static String getAddress() {
        // Unset, this returns the built-in resources address.
        return appConfigShare.getPrefString(ADDRESS, "https://res.example/resources/");
    }

    public static void setPrivacyPolicy(Boolean show) {
        appConfigShare.setPrefBoolean(PRIVACY_POLICY, show);
    }

    /**
     * 获取隐私
     */
    public static Boolean getPrivacyPolicy() {
        // Defaults to false until setPrivacyPolicy stores a value.
        return appConfigShare.getPrefBoolean(PRIVACY_POLICY, false);
    }


}
