/*
 * Binds SettingsActivity's views and clicks for ButterKnife. bind looks up six required views by
 * id and casts them into the activity's fields. It also puts a debouncing click listener on six
 * more ids, and each listener forwards to the one onClick method, which then switches on the view
 * id. unbind clears only the six view fields and leaves the listeners on the views.
 * findRequiredView throws if an id is missing from the inflated layout, so the layout and this
 * binder must change together.
 */
package com.calvonex.smart.ningxiabwg.m.ui.activity.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ch.ielse.view.SwitchView;

import com.calvonex.smart.ningxiabwg.m.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only names the target in the error raised when the id is not found or has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.switchView, "field 'mSwitchView'");
    target.mSwitchView = finder.castView(view, R.id.switchView, "field 'mSwitchView'");
    view = finder.findRequiredView(source, R.id.tvLocation, "field 'mTvLocation'");
    target.mTvLocation = finder.castView(view, R.id.tvLocation, "field 'mTvLocation'");
    view = finder.findRequiredView(source, R.id.tvLanguage, "field 'mTvLanguage'");
    target.mTvLanguage = finder.castView(view, R.id.tvLanguage, "field 'mTvLanguage'");
    view = finder.findRequiredView(source, R.id.tvDownload, "field 'mTvDownload'");
    target.mTvDownload = finder.castView(view, R.id.tvDownload, "field 'mTvDownload'");
    view = finder.findRequiredView(source, R.id.tvClear, "field 'mTvClear'");
    target.mTvClear = finder.castView(view, R.id.tvClear, "field 'mTvClear'");
    view = finder.findRequiredView(source, R.id.tvVersion, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.tvVersion, "field 'mTvVersion'");
    // Click bindings store no field: every id here routes to target.onClick. Adding a clickable
    // row therefore means adding a block here and a matching case in onClick.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    // DebouncingOnClickListener drops a click that follows the previous one too closely, so a
    // quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.language, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.downloadRes, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.clearRes, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.versionInfo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.privacyPolicy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared, so the activity no longer holds its views after unbinding.
    target.mSwitchView = null;
    target.mTvLocation = null;
    target.mTvLanguage = null;
    target.mTvDownload = null;
    target.mTvClear = null;
    target.mTvVersion = null;
  }
}
