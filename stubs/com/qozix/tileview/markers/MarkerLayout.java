// Stand-in for TileView's MarkerLayout (not served by any registry): plain stand-in for the TileView tile renderer.
package com.qozix.tileview.markers;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class MarkerLayout extends FrameLayout {
    public interface MarkerTapListener {
        void onMarkerTap(View view, int x, int y);
    }

    private static class MarkerParams extends FrameLayout.LayoutParams {
        final int x, y;
        final float anchorX, anchorY;

        MarkerParams(int x, int y, float anchorX, float anchorY) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.x = x; this.y = y; this.anchorX = anchorX; this.anchorY = anchorY;
        }
    }

    private float mScale = 1f;
    private MarkerTapListener mListener;

    public MarkerLayout(Context context) {
        super(context);
        setClipChildren(false);
    }

    public void setScale(float scale) { mScale = scale; requestLayout(); }

    public void setMarkerTapListener(MarkerTapListener listener) { mListener = listener; }

    /** Puts the view's anchor at map pixel (x, y); a click reports the view and that point at the scale. */
    public View addMarker(View view, int x, int y, float anchorX, float anchorY) {
        MarkerParams p = new MarkerParams(x, y, anchorX, anchorY);
        addView(view, p);
        // Taps arrive through the marker's own click listener, which replaces any listener already
        // set on the view; TileView instead hit-tests single taps on the layout.
        view.setOnClickListener(v -> {
            if (mListener != null) mListener.onMarkerTap(v, Math.round(p.x * mScale), Math.round(p.y * mScale));
        });
        return view;
    }

    public void removeMarker(View view) { removeView(view); }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measureChildren(unspecified, unspecified);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarkerParams p = (MarkerParams) child.getLayoutParams();
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            int left = Math.round(p.x * mScale + p.anchorX * w), top = Math.round(p.y * mScale + p.anchorY * h);
            child.layout(left, top, left + w, top + h);
        }
    }
}
