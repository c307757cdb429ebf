/*
 * Stores the Application in a static field for code that has no Context, such as Constant's path
 * getters, then sets up logging and LitePal; getInstance returns null until onCreate runs.
 */
package com.calvonex.smart.ningxiabwg.m;

import android.app.Application;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import org.litepal.LitePal;

public class SampleApplication extends Application {

    private static SampleApplication instance;

    public static SampleApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
        // 搜索历史数据库
        LitePal.initialize(this);
    }
}
