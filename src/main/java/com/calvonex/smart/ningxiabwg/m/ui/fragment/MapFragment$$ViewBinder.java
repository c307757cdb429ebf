/*
 * Wires the map fragment's layout views into its fields and routes taps on its three floor buttons
 * to the fragment's onClick. bind looks up each view by id and casts it, and unbind clears the
 * same five fields. The two calls come as a pair, which the fragment makes through ButterKnife
 * when its view is created and destroyed.
 */
package com.calvonex.smart.ningxiabwg.m.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvonex.smart.ningxiabwg.m.R;

public class MapFragment$$ViewBinder<T extends MapFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the layout has no view with this id,
    // so every field set here is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.tileParent, "field 'tileParent'");
    target.tileParent = (RelativeLayout) finder.castView(view, R.id.tileParent, "field 'tileParent'");
    view = finder.findRequiredView(source, R.id.layout_floor, "field 'mLayoutFloor'");
    target.mLayoutFloor = (LinearLayout) finder.castView(view, R.id.layout_floor, "field 'mLayoutFloor'");
    view = finder.findRequiredView(source, R.id.btn_left, "field 'mBtnLeft' and method 'onClick'");
    target.mBtnLeft = (ImageView) finder.castView(view, R.id.btn_left, "field 'mBtnLeft'");
    // All three buttons share one onClick, which tells them apart by view id; the debouncing
    // listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_center, "field 'mBtnCenter' and method 'onClick'");
    target.mBtnCenter = (ImageView) finder.castView(view, R.id.btn_center, "field 'mBtnCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onClick'");
    target.mBtnRight = (ImageView) finder.castView(view, R.id.btn_right, "field 'mBtnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the destroyed view hierarchy be released while the fragment
    // instance lives on.
    target.tileParent = null;
    target.mLayoutFloor = null;
    target.mBtnLeft = null;
    target.mBtnCenter = null;
    target.mBtnRight = null;
  }
}
