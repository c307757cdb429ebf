/*
 * Static helpers that read the display metrics from a Context's resources and switch the light
 * status bar flag on a window's decor view.
 */
package com.calvonex.smart.ningxiabwg.m.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * 屏幕尺寸与状态栏工具
 */
public class DisplayUtils {

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 15dp at density 1.5 is 22.5,
        // and adding 0.5 gives 23.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 浅色状态栏（深色图标）开或关；API 23 以下不支持
     */
    public static void setStatusBarLightMode(Window window, boolean lightMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            // Reads the current flags first so that only the light-status-bar bit changes and
            // every other bit is kept.
            int flags = decorView.getSystemUiVisibility();
            if (lightMode) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }
}
