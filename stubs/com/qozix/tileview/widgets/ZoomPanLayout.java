// Stand-in for TileView's ZoomPanLayout (not served by any registry): plain stand-in for the TileView tile renderer.
package com.qozix.tileview.widgets;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class ZoomPanLayout extends FrameLayout {
    /** Once measured, the minimum scale is raised to fit the whole size in the view, fill it, or not. */
    public enum MinimumScaleMode { FIT, FILL, NONE }

    /** The size at scale 1. */
    protected int mBaseWidth, mBaseHeight;
    private float mScale = 1f, mMinScale = 0f, mMaxScale = 1f;
    private MinimumScaleMode mMinimumScaleMode = MinimumScaleMode.FILL;

    public ZoomPanLayout(Context context) {
        super(context);
        setClipChildren(false);
    }

    public void setSize(int width, int height) {
        mBaseWidth = width;
        mBaseHeight = height;
        applyScale(mScale, true);
    }

    public float getScale() { return mScale; }

    public void setScale(float scale) { applyScale(scale, false); }

    public void setScaleLimits(float min, float max) {
        mMinScale = min;
        mMaxScale = max;
        applyScale(mScale, false);
    }

    public void setMinimumScaleMode(MinimumScaleMode mode) { mMinimumScaleMode = mode; applyScale(mScale, false); }

    /** Called after the scale, or the size, changed. */
    protected void onScaleChanged(float scale) { }

    private void applyScale(float scale, boolean force) {
        float min = mMinScale;
        int w = getMeasuredWidth(), h = getMeasuredHeight();
        if (mMinimumScaleMode != MinimumScaleMode.NONE && w > 0 && h > 0 && mBaseWidth > 0 && mBaseHeight > 0) {
            float sx = w / (float) mBaseWidth, sy = h / (float) mBaseHeight;
            min = Math.max(min, mMinimumScaleMode == MinimumScaleMode.FIT ? Math.min(sx, sy) : Math.max(sx, sy));
        }
        float clamped = Math.max(Math.min(min, mMaxScale), Math.min(mMaxScale, scale));
        if (clamped == mScale && !force) return;
        mScale = clamped;
        onScaleChanged(clamped);
        requestLayout();
    }

    /** Scrolls, kept within the scaled size. */
    @Override
    public void scrollTo(int x, int y) {
        int maxX = Math.round(mBaseWidth * mScale) - getWidth(), maxY = Math.round(mBaseHeight * mScale) - getHeight();
        super.scrollTo(Math.max(0, Math.min(maxX, x)), Math.max(0, Math.min(maxY, y)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        applyScale(mScale, false); // the minimum scale may depend on the measured size
        int w = MeasureSpec.makeMeasureSpec(Math.round(mBaseWidth * mScale), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(Math.round(mBaseHeight * mScale), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
        scrollTo(getScrollX(), getScrollY());
    }
}
