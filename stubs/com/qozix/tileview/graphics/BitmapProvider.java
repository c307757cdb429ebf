// Stand-in for TileView's BitmapProvider (not served by any registry): plain stand-in for the TileView tile renderer.
package com.qozix.tileview.graphics;

import android.content.Context;
import android.graphics.Bitmap;

import com.qozix.tileview.tiles.Tile;

public interface BitmapProvider {
    /** Returns the tile's bitmap, or null to leave the tile empty. */
    Bitmap getBitmap(Tile tile, Context context);
}
