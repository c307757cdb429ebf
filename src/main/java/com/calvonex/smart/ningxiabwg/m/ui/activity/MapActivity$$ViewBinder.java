/*
 * Wires MapActivity's views from its layout. bind looks up each required view by id, casts it into
 * the matching activity field, and gives the three floor buttons and the back view a click
 * listener that forwards to target.onClick. unbind clears the five view fields, so bind has to run
 * before the activity reads them.
 */
package com.calvonex.smart.ningxiabwg.m.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvonex.smart.ningxiabwg.m.R;

public class MapActivity$$ViewBinder<T extends com.calvonex.smart.ningxiabwg.m.ui.activity.MapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tileParent, "field 'tileParent'");
    target.tileParent = finder.castView(view, R.id.tileParent, "field 'tileParent'");
    // The description names both the field and the method, so a failed lookup reports every
    // binding that depends on this id.
    view = finder.findRequiredView(source, R.id.btn_left, "field 'mBtnLeft' and method 'onClick'");
    target.mBtnLeft = finder.castView(view, R.id.btn_left, "field 'mBtnLeft'");
    // The listener passes the tapped view through, and MapActivity.onClick tells the buttons apart
    // by its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_center, "field 'mBtnCenter' and method 'onClick'");
    target.mBtnCenter = finder.castView(view, R.id.btn_center, "field 'mBtnCenter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onClick'");
    target.mBtnRight = finder.castView(view, R.id.btn_right, "field 'mBtnRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_floor, "field 'mLayoutFloor'");
    target.mLayoutFloor = finder.castView(view, R.id.layout_floor, "field 'mLayoutFloor'");
    // The back view is only given a listener and is not stored in a field, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  @Override public void unbind(T target) {
    target.tileParent = null;
    target.mBtnLeft = null;
    target.mBtnCenter = null;
    target.mBtnRight = null;
    target.mLayoutFloor = null;
  }
}
