/*
 * Connects the ExhibitList activity's view fields to the views in its layout by id, and sends
 * clicks on the back and search buttons to its onClick. bind looks up each required view through
 * the Finder, casts it to the field's declared type and stores it on the target. unbind clears the
 * same thirteen fields. bind must run after the activity's content view is set, since every lookup
 * here is required and the Finder throws when an id is not found.
 */
package com.calvonex.smart.ningxiabwg.m.ui.activity.exhibit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvonex.smart.ningxiabwg.m.R;

/**
 * The type bound lets one binder serve ExhibitList and any subclass, which keeps the same
 * package-private fields.
 */
public class ExhibitList$$ViewBinder<T extends ExhibitList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only labels the field in the error that is raised when the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.topLayout, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.topLayout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.tvTitlePrimary, "field 'mTvTitlePrimary'");
    target.mTvTitlePrimary = finder.castView(view, R.id.tvTitlePrimary, "field 'mTvTitlePrimary'");
    view = finder.findRequiredView(source, R.id.tvTitleSecondary, "field 'mTvTitleSecondary'");
    target.mTvTitleSecondary = finder.castView(view, R.id.tvTitleSecondary, "field 'mTvTitleSecondary'");
    view = finder.findRequiredView(source, R.id.ivPhoto, "field 'mIvPhoto'");
    target.mIvPhoto = finder.castView(view, R.id.ivPhoto, "field 'mIvPhoto'");
    // mEmitView, mLine1, mLine2 and mLine3 are declared as plain View, so the found view is
    // assigned without a cast.
    view = finder.findRequiredView(source, R.id.emitView, "field 'mEmitView'");
    target.mEmitView = view;
    // The back view is both stored in mBack and given a click listener, so its description names
    // the field and the method.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    // A debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.search, "field 'mSearch' and method 'onClick'");
    target.mSearch = finder.castView(view, R.id.search, "field 'mSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.line1, "field 'mLine1'");
    target.mLine1 = view;
    view = finder.findRequiredView(source, R.id.view_lace, "field 'mViewLace'");
    target.mViewLace = finder.castView(view, R.id.view_lace, "field 'mViewLace'");
    view = finder.findRequiredView(source, R.id.line2, "field 'mLine2'");
    target.mLine2 = view;
    view = finder.findRequiredView(source, R.id.line3, "field 'mLine3'");
    target.mLine3 = view;
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.topLayout = null;
    target.mTvTitlePrimary = null;
    target.mTvTitleSecondary = null;
    target.mIvPhoto = null;
    target.mEmitView = null;
    target.mBack = null;
    target.mSearch = null;
    target.mTvTitle = null;
    target.mLine1 = null;
    target.mViewLace = null;
    target.mLine2 = null;
    target.mLine3 = null;
  }
}
