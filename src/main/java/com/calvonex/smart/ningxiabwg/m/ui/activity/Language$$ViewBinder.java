/*
 * Binds Language's views for ButterKnife. ivBack is stored in mIvBack, and it and the four
 * language buttons each get a debounced click listener that passes the tapped view to
 * target.onClick. onClick then branches on the view's id. The buttons get no fields, and unbind
 * clears mIvBack only.
 */
package com.calvonex.smart.ningxiabwg.m.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvonex.smart.ningxiabwg.m.R;

public class Language$$ViewBinder<T extends Language> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, because it appears in the error
        // raised when the id is missing.
        view = (View) finder.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = finder.castView(view, R.id.ivBack, "field 'mIvBack'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Each language button is looked up as required, so a layout without it fails at bind time
        // rather than on the first tap.
        view = (View) finder.findRequiredView(source, R.id.btnChinese, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btnEnglish, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btnJapanese, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btnArabic, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mIvBack = null;
    }
}
