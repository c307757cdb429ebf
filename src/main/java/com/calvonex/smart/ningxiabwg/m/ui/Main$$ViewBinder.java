/*
 * Binds a Main activity's views to its fields and its click handling through ButterKnife. bind
 * looks up each view by resource id in the source, casts it to the field's type and stores it on
 * the target; unbind clears those fields again. A required id that cannot be found makes
 * findRequiredView fail, and the description string names the field or method that needed it. The
 * info, settings, video, map and search views share one route: a DebouncingOnClickListener that
 * forwards to target.onClick, which tells them apart by view id.
 */
package com.calvonex.smart.ningxiabwg.m.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvonex.smart.ningxiabwg.m.R;

public class Main$$ViewBinder<T extends Main> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run in field order, and the third argument only labels the failure message when the
    // id is absent from the layout.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.viewanimator, "field 'mViewSwitcher'");
    target.mViewSwitcher = finder.castView(view, R.id.viewanimator, "field 'mViewSwitcher'");
    view = finder.findRequiredView(source, R.id.icon1, "field 'mIcon1'");
    target.mIcon1 = finder.castView(view, R.id.icon1, "field 'mIcon1'");
    view = finder.findRequiredView(source, R.id.text1, "field 'mText1'");
    target.mText1 = finder.castView(view, R.id.text1, "field 'mText1'");
    // mLine2 and mLine1 are plain View fields, so the found view is stored without a castView
    // step.
    view = finder.findRequiredView(source, R.id.line2, "field 'mLine2'");
    target.mLine2 = view;
    view = finder.findRequiredView(source, R.id.icon2, "field 'mIcon2'");
    target.mIcon2 = finder.castView(view, R.id.icon2, "field 'mIcon2'");
    view = finder.findRequiredView(source, R.id.text2, "field 'mText2'");
    target.mText2 = finder.castView(view, R.id.text2, "field 'mText2'");
    view = finder.findRequiredView(source, R.id.line1, "field 'mLine1'");
    target.mLine1 = view;
    view = finder.findRequiredView(source, R.id.top_text, "field 'mTopText'");
    target.mTopText = finder.castView(view, R.id.top_text, "field 'mTopText'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // The info view fills mInfo and also gets a click listener, so its description names both the
    // field and the method.
    view = finder.findRequiredView(source, R.id.info, "field 'mInfo' and method 'onClick'");
    target.mInfo = finder.castView(view, R.id.info, "field 'mInfo'");
    // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick, so one double
    // tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.settings, "field 'mSettings' and method 'onClick'");
    target.mSettings = finder.castView(view, R.id.settings, "field 'mSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivGuide, "field 'mIvGuide'");
    target.mIvGuide = finder.castView(view, R.id.ivGuide, "field 'mIvGuide'");
    // video, map and search have no field on Main; only their clicks are wired.
    view = finder.findRequiredView(source, R.id.video, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.map, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind nulls the thirteen fields, while the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mViewpager = null;
    target.mViewSwitcher = null;
    target.mIcon1 = null;
    target.mText1 = null;
    target.mLine2 = null;
    target.mIcon2 = null;
    target.mText2 = null;
    target.mLine1 = null;
    target.mTopText = null;
    target.mToolbar = null;
    target.mInfo = null;
    target.mSettings = null;
    target.mIvGuide = null;
  }
}
