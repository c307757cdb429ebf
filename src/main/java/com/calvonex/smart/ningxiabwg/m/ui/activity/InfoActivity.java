/*
 * Shows two local HTML pages, a description page and a service page, in a ViewSwitcher, with a
 * radio group to choose between them and a back image that finishes the screen. onCreate must bind
 * the views before initView and the listener run, because both use the bound fields.
 */
package com.calvonex.smart.ningxiabwg.m.ui.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.calvonex.smart.ningxiabwg.m.BaseActivity;
import com.calvonex.smart.ningxiabwg.m.Constant;
import com.calvonex.smart.ningxiabwg.m.R;
import com.calvonex.smart.ningxiabwg.m.utils.DisplayUtils;
import com.calvonex.smart.ningxiabwg.m.utils.HdAppConfig;

/**
 * 博物馆介绍
 */

public class InfoActivity extends BaseActivity {
    RadioButton mBtnDescription;
    RadioButton mBtnService;
    WebView mWbDescription;
    WebView mWbService;
    ViewSwitcher mViewSwitcher;
    RadioGroup mRadioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        ButterKnife.bind(this);
        DisplayUtils.setStatusBarLightMode(this.getWindow(),true);
        initView();
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId){
                    case R.id.btnDescription:
                        // Switch only when the other page is showing, so the displayed child stays
                        // matched to the checked button: checking description while child 1 is
                        // shown moves back to child 0.
                        if (mViewSwitcher.getDisplayedChild() == 1) {
                            prev();
                        }
                        break;
                    case R.id.btnService:
                        if(mViewSwitcher.getDisplayedChild() == 0) {
                            next();
                        }
                        break;
                }
            }
        });
    }

    private void initView() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/huawensong.ttf");
        mBtnDescription.setTypeface(typeface);
        mBtnService.setTypeface(typeface);

        mWbDescription.loadUrl("file:///" + Constant.getDefaultFileDir() + HdAppConfig.getLanguage() + "/1001/1001.html");
        mWbService.loadUrl("file:///" + Constant.getDefaultFileDir() + HdAppConfig.getLanguage() + "/1301/1301.html");

        // A transparent WebView background lets the activity's own background show behind the
        // pages.
        mWbDescription.setBackgroundColor(Color.TRANSPARENT);
        mWbService.setBackgroundColor(Color.TRANSPARENT);

        // These animations play whenever the switcher changes child in prev or next.
        mViewSwitcher.setOutAnimation(this, R.anim.fade_out);
        mViewSwitcher.setInAnimation(this, R.anim.fade_in);
    }

    /**
     * Called by the generated binder when the back image is tapped.
     */
    public void onClick() {
        finish();
    }

    private void prev() {
        mViewSwitcher.showPrevious();
    }

    private void next() {
        // showPrevious wraps below index 0 to the last child, so with the switcher's two children
        // this moves from child 0 to child 1.
        mViewSwitcher.showPrevious();
    }

}
