/*
 * Fills SearchActivity's three view fields by id and wires the back icon to its onClick.
 * ButterKnife.bind in SearchActivity runs bind, and unbind clears the fields again.
 */
package com.calvonex.smart.ningxiabwg.m.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvonex.smart.ningxiabwg.m.R;

/**
 * 自动生成的
 */

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is absent from the layout, with the quoted string
        // naming the field in that error; castView casts to the field's type.
        target.mEtSearch = finder.castView((View) finder.findRequiredView(source,R.id.etSearch,"field 'mEtSearch'"),R.id.etSearch,"field 'mEtSearch'");
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source,R.id.recyclerView,"field 'mRecyclerView'"),R.id.recyclerView,"field 'mRecyclerView'");
        target.mTvTitle = finder.castView((View) finder.findRequiredView(source,R.id.tvTitle,"field 'mTvTitle'"),R.id.tvTitle,"field 'mTvTitle'");
        ((View) finder.findRequiredView(source,R.id.ivBack,"method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mEtSearch = null;
        target.mRecyclerView = null;
        target.mTvTitle = null;
    }
}
