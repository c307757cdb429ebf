// Stand-in for TileView (not served by any registry): plain stand-in for the TileView tile renderer; tiles of the level
// nearest the scale, rendered synchronously, under marker and callout layers. No touch pan or zoom.
package com.qozix.tileview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qozix.tileview.graphics.BitmapProvider;
import com.qozix.tileview.markers.MarkerLayout;
import com.qozix.tileview.tiles.Tile;
import com.qozix.tileview.widgets.ZoomPanLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TileView extends ZoomPanLayout {
    private static final int TILE_SIZE = 256;
    private final FrameLayout mTileLayer;
    private final MarkerLayout mMarkerLayout, mCalloutLayout;
    private final List<Float> mLevelScales = new ArrayList<>();
    private final List<Object> mLevelData = new ArrayList<>();
    private BitmapProvider mProvider;
    private float mAnchorX = -0.5f, mAnchorY = -0.5f;
    private double mLeft, mTop, mRight, mBottom;
    private List<Object> mRenderedKey;

    public TileView(Context context) {
        super(context);
        addView(mTileLayer = new FrameLayout(context));
        addView(mMarkerLayout = new MarkerLayout(context));
        addView(mCalloutLayout = new MarkerLayout(context));
    }

    public void addDetailLevel(float scale, Object data) {
        mLevelScales.add(scale);
        mLevelData.add(data);
        refreshTiles();
    }

    public void setBitmapProvider(BitmapProvider provider) { mProvider = provider; refreshTiles(); }

    /** Accepted for the callers; tiles never fade in. */
    public void setTransitionsEnabled(boolean enabled) { }

    /** Coordinates in these units map linearly onto the pixels of the size. */
    public void defineBounds(double left, double top, double right, double bottom) {
        mLeft = left; mTop = top; mRight = right; mBottom = bottom;
    }

    public void setMarkerAnchorPoints(float anchorX, float anchorY) { mAnchorX = anchorX; mAnchorY = anchorY; }

    public void setMarkerTapListener(MarkerLayout.MarkerTapListener listener) {
        mMarkerLayout.setMarkerTapListener(listener);
    }

    /** Null anchors take the defaults from setMarkerAnchorPoints. */
    public View addMarker(View view, double x, double y, Float anchorX, Float anchorY) {
        return place(mMarkerLayout, view, x, y, anchorX, anchorY);
    }

    public void removeMarker(View view) { mMarkerLayout.removeMarker(view); }

    public View addCallout(View view, double x, double y, Float anchorX, Float anchorY) {
        return place(mCalloutLayout, view, x, y, anchorX, anchorY);
    }

    public void removeCallout(View view) { mCalloutLayout.removeMarker(view); }

    /** Sets the scale and scrolls so the coordinate is in the centre of the view. */
    public void slideToAndCenterWithScale(double x, double y, float scale) {
        // This stub sets the scale and the scroll at once. TileView's own method of this name
        // animates the slide and the zoom.
        setScale(scale);
        scrollTo(Math.round(toPixelX(x) * getScale()) - getWidth() / 2,
                Math.round(toPixelY(y) * getScale()) - getHeight() / 2);
    }

    /** Drops the provider, levels, tiles, markers and callouts. */
    public void destroy() {
        mProvider = null;
        mLevelScales.clear();
        mLevelData.clear();
        mRenderedKey = null;
        mMarkerLayout.setMarkerTapListener(null);
        mTileLayer.removeAllViews();
        mMarkerLayout.removeAllViews();
        mCalloutLayout.removeAllViews();
    }

    @Override
    protected void onScaleChanged(float scale) {
        mMarkerLayout.setScale(scale);
        mCalloutLayout.setScale(scale);
        refreshTiles();
    }

    private View place(MarkerLayout layer, View view, double x, double y, Float anchorX, Float anchorY) {
        return layer.addMarker(view, toPixelX(x), toPixelY(y),
                anchorX == null ? mAnchorX : anchorX, anchorY == null ? mAnchorY : anchorY);
    }

    private int toPixelX(double x) {
        return (int) Math.round(mRight == mLeft ? x : (x - mLeft) / (mRight - mLeft) * mBaseWidth);
    }

    private int toPixelY(double y) {
        return (int) Math.round(mBottom == mTop ? y : (y - mTop) / (mBottom - mTop) * mBaseHeight);
    }

    /**
     * Reloads the tiles of the level nearest the scale if the level, provider or size changed, then
     * places each at its column and row times 256 px, scaled by scale / level scale.
     */
    private void refreshTiles() {
        float scale = getScale();
        int level = -1;
        for (int i = 0; i < mLevelScales.size(); i++) {
            float distance = Math.abs(mLevelScales.get(i) - scale);
            if (level < 0 || distance < Math.abs(mLevelScales.get(level) - scale)) level = i;
        }
        if (level < 0) return;
        List<Object> key = Arrays.asList(level, mLevelData.get(level), mProvider, mBaseWidth, mBaseHeight);
        float levelScale = mLevelScales.get(level);
        float width = mBaseWidth * levelScale, height = mBaseHeight * levelScale;
        if (!key.equals(mRenderedKey)) {
            mRenderedKey = key;
            mTileLayer.removeAllViews();
            for (int row = 0; mProvider != null && row < Math.ceil(height / TILE_SIZE); row++) {
                for (int col = 0; col < Math.ceil(width / TILE_SIZE); col++) {
                    Tile tile = new Tile(col, row, mLevelData.get(level));
                    Bitmap bitmap = mProvider.getBitmap(tile, getContext());
                    if (bitmap == null) continue;
                    ImageView view = new ImageView(getContext());
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                    view.setImageBitmap(bitmap);
                    view.setTag(tile);
                    mTileLayer.addView(view);
                }
            }
        }
        float factor = scale / levelScale;
        for (int i = 0; i < mTileLayer.getChildCount(); i++) {
            View view = mTileLayer.getChildAt(i);
            Tile tile = (Tile) view.getTag();
            int x = tile.getColumn() * TILE_SIZE, y = tile.getRow() * TILE_SIZE;
            int left = Math.round(x * factor), top = Math.round(y * factor);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    Math.round(Math.min(x + TILE_SIZE, width) * factor) - left,
                    Math.round(Math.min(y + TILE_SIZE, height) * factor) - top);
            lp.leftMargin = left;
            lp.topMargin = top;
            view.setLayoutParams(lp);
        }
    }
}
