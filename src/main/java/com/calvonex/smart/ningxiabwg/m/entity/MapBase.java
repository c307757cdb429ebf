package com.calvonex.smart.ningxiabwg.m.entity;

import android.database.Cursor;

/**
 * Map size (pixels of the full-detail level) read from the MAP table.
 */
public class MapBase {

	private double width;
	private double height;

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

	public static MapBase cursor2model(Cursor cursor) {
		MapBase m = new MapBase();
		m.width = cursor.getDouble(cursor.getColumnIndex("width"));
		m.height = cursor.getDouble(cursor.getColumnIndex("height"));
		return m;
	}
}
