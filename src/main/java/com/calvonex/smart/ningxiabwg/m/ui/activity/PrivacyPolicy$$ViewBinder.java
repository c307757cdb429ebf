/*
 * Binds PrivacyPolicy's back image and web view by id into ivBack and mWebView; unbind nulls both
 * fields again.
 */
package com.calvonex.smart.ningxiabwg.m.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calvonex.smart.ningxiabwg.m.R;

public class PrivacyPolicy$$ViewBinder<T extends com.calvonex.smart.ningxiabwg.m.ui.activity.PrivacyPolicy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.mWebView = null;
  }
}
