/*
 * Connects ExhibitDetail's view fields to the views in its inflated layout, and sends clicks on
 * the back, locate and media buttons to the activity's onClick. ButterKnife.bind(this) in
 * ExhibitDetail.onCreate runs bind, so that call must come after setContentView. unbind clears the
 * same eleven fields so the activity no longer holds the views.
 */
package com.calvonex.smart.ningxiabwg.m.ui.activity.exhibit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvonex.smart.ningxiabwg.m.R;

/**
 * 展品详情Activity ExhibitDetail$$ViewBinder
 * @see ExhibitDetail
 */

public class ExhibitDetail$$ViewBinder<T extends ExhibitDetail> implements ButterKnife.ViewBinder<T> {

  /**
   * Each view is looked up by id and then cast to the field's type. findRequiredView fails with an
   * error naming the field when the id is missing from the layout, and castView names the field
   * when the type does not match. A layout change that drops or retypes one of these views
   * therefore fails here, at bind time, rather than later.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source,  R.id.view_page, "field 'mViewPager'");
    target.mViewPager =  finder.castView(view,  R.id.view_page, "field 'mViewPager'");
    view = finder.findRequiredView(source,  R.id.topLayout, "field 'mTopLayout'");
    target.mTopLayout =  finder.castView(view,  R.id.topLayout, "field 'mTopLayout'");
    view = finder.findRequiredView(source,  R.id.webView, "field 'mWebView'");
    target.mWebView =  finder.castView(view,  R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source,  R.id.scrollView, "field 'mScrollView'");
    target.mScrollView =  finder.castView(view,  R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source,  R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack =  finder.castView(view,  R.id.back, "field 'mBack'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap reaches onClick once. The same wiring repeats for locate and btnMediaCtrl,
    // and all three share one onClick that switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source,  R.id.locate, "field 'mLocate' and method 'onClick'");
    target.mLocate =  finder.castView(view,  R.id.locate, "field 'mLocate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source,  R.id.btnMediaCtrl, "field 'mBtnMediaCtrl' and method 'onClick'");
    target.mBtnMediaCtrl =  finder.castView(view,  R.id.btnMediaCtrl, "field 'mBtnMediaCtrl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source,  R.id.tvTitle, "field 'mTvTitle'");
    target.mTvTitle =  finder.castView(view,  R.id.tvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source,  R.id.new_exhibit_photo, "field 'mNewExhibitPhoto'");
    target.mNewExhibitPhoto =  finder.castView(view,  R.id.new_exhibit_photo, "field 'mNewExhibitPhoto'");
    view = finder.findRequiredView(source,  R.id.new_exhibit_layout, "field 'mNewExhibitLayout'");
    target.mNewExhibitLayout =  finder.castView(view,  R.id.new_exhibit_layout, "field 'mNewExhibitLayout'");
    view = finder.findRequiredView(source,  R.id.iv_placeholder, "field 'mIvPlaceholder'");
    target.mIvPlaceholder =  finder.castView(view,  R.id.iv_placeholder, "field 'mIvPlaceholder'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on the views.
    target.mViewPager = null;
    target.mTopLayout = null;
    target.mWebView = null;
    target.mScrollView = null;
    target.mBack = null;
    target.mLocate = null;
    target.mBtnMediaCtrl = null;
    target.mTvTitle = null;
    target.mNewExhibitPhoto = null;
    target.mNewExhibitLayout = null;
    target.mIvPlaceholder = null;
  }
}
