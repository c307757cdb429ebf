/*
 * Wires InfoActivity's views for ButterKnife. bind looks up each view by id in the source, casts
 * it and stores it in the matching field of the target. It then gives the back image a debounced
 * click listener that calls target.onClick. Every lookup is required, so a layout that lacks one
 * of these ids fails at bind time.
 */
package com.calvonex.smart.ningxiabwg.m.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvonex.smart.ningxiabwg.m.R;

public class InfoActivity$$ViewBinder<T extends InfoActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.btnDescription, "field 'mBtnDescription'");
        target.mBtnDescription = finder.castView(view, R.id.btnDescription, "field 'mBtnDescription'");
        view = (View) finder.findRequiredView(source, R.id.btnService, "field 'mBtnService'");
        target.mBtnService = finder.castView(view, R.id.btnService, "field 'mBtnService'");
        view = (View) finder.findRequiredView(source, R.id.wbDescription, "field 'mWbDescription'");
        target.mWbDescription = finder.castView(view, R.id.wbDescription, "field 'mWbDescription'");
        view = (View) finder.findRequiredView(source, R.id.wbService, "field 'mWbService'");
        target.mWbService = finder.castView(view, R.id.wbService, "field 'mWbService'");
        view = (View) finder.findRequiredView(source, R.id.viewSwitcher, "field 'mViewSwitcher'");
        target.mViewSwitcher = finder.castView(view, R.id.viewSwitcher, "field 'mViewSwitcher'");
        view = (View) finder.findRequiredView(source, R.id.radioGroup, "field 'mRadioGroup'");
        target.mRadioGroup = finder.castView(view, R.id.radioGroup, "field 'mRadioGroup'");
        // The back image gets no field. Only its click is routed, through
        // DebouncingOnClickListener, so rapid repeated taps collapse into one call.
        view = (View) finder.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the six view fields are cleared here; the click listener set on ivBack stays
        // attached to that view.
        target.mBtnDescription = null;
        target.mBtnService = null;
        target.mWbDescription = null;
        target.mWbService = null;
        target.mViewSwitcher = null;
        target.mRadioGroup = null;
    }
}
