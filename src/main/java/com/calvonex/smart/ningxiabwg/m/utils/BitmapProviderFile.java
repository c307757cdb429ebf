/*
 * Turns each tile's data, a path template, into a file path by filling in the tile's column and
 * then its row, and decodes that file; data that is not a String, or a missing file, gives null.
 */
package com.calvonex.smart.ningxiabwg.m.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qozix.tileview.graphics.BitmapProvider;
import com.qozix.tileview.tiles.Tile;

import java.io.File;
import java.util.Locale;

/**
 * 从语言包中读取地图瓦片：详细级别的路径模板填入列号和行号
 */
public class BitmapProviderFile implements BitmapProvider {

    @Override
    public Bitmap getBitmap(Tile tile, Context context) {
        Object data = tile.getData();
        if (data instanceof String) {
            // Locale.US keeps the numbers as ASCII digits whatever the device locale is.
            String path = String.format(Locale.US, (String) data, tile.getColumn(), tile.getRow());
            // 瓦片不存在时该位置留空
            if (new File(path).isFile()) {
                return BitmapFactory.decodeFile(path);
            }
        }
        return null;
    }
}
