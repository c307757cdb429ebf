/*
 * Binds Launcher's video view for ButterKnife: bind finds the required videoView id, casts it and
 * stores it in mVideoView, and unbind sets the field back to null.
 */
package com.calvonex.smart.ningxiabwg.m.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calvonex.smart.ningxiabwg.m.R;

public class Launcher$$ViewBinder<T extends Launcher> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.videoView, "field 'mVideoView'");
        target.mVideoView = finder.castView(view, R.id.videoView, "field 'mVideoView'");
    }

    @Override
    public void unbind(T target) {
        target.mVideoView = null;
    }
}
