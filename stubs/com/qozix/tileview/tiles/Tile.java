// Stand-in for TileView's Tile (not served by any registry): plain stand-in for the TileView tile renderer.
package com.qozix.tileview.tiles;

public class Tile {
    private final int mColumn, mRow;
    private final Object mData;

    public Tile(int column, int row, Object data) { mColumn = column; mRow = row; mData = data; }

    public int getColumn() { return mColumn; }

    public int getRow() { return mRow; }

    /** The data object given with the tile's detail level. */
    public Object getData() { return mData; }
}
