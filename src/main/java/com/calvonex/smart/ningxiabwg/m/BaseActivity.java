/*
 * Sets the locale of the activity's resources from the language saved in HdAppConfig, in onCreate
 * right after super.onCreate, so a subclass that inflates its views after calling super gets the
 * chosen language.
 */
package com.calvonex.smart.ningxiabwg.m;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.calvonex.smart.ningxiabwg.m.utils.HdAppConfig;

import java.util.Locale;

/**
 * 界面基类：按保存的语言设置界面资源的 locale（与 Language 中的设置一致）
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configuration config = getResources().getConfiguration();
        // Any saved value other than ENGLISH or JAPANESE, including an unknown one, falls back to
        // simplified Chinese.
        switch (HdAppConfig.getLanguage()) {
            case "ENGLISH":
                config.locale = Locale.ENGLISH;
                break;
            case "JAPANESE":
                config.locale = Locale.JAPAN;
                break;
            default:
                config.locale = Locale.SIMPLIFIED_CHINESE;
                break;
        }
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }
}
