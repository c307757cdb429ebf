/*
 * Shows the privacy policy page bundled in the app's assets in a WebView, with a back button that
 * closes the activity; views are bound in onCreate before initView uses them.
 */
package com.calvonex.smart.ningxiabwg.m.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.calvonex.smart.ningxiabwg.m.BaseActivity;
import com.calvonex.smart.ningxiabwg.m.R;
import com.calvonex.smart.ningxiabwg.m.utils.DisplayUtils;

/**
 * 隐私政策界面
 */
public class PrivacyPolicy extends BaseActivity {

    ImageView ivBack;
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        ButterKnife.bind(this);

        DisplayUtils.setStatusBarLightMode(getWindow(),true);


        initView();
    }

    private void initView(){
        ivBack.setOnClickListener(view -> finish());
        // The page is read from the app's assets, not from the network.
        mWebView.loadUrl("file:android_asset/privacy_policy.html");
        // A transparent colour lets the activity background show through the page.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
    }
}
