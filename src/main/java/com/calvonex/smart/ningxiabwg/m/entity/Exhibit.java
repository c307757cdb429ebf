/*
 * Holds one exhibit row that cursor2model copies from a database Cursor, and builds paths to its
 * files under <files dir>/<language>/<FileNo>/. The language is read from HdAppConfig on every
 * call, so the same object points into another pack once the language changes. For example, with
 * FileNo 0202 and language CHINESE, getMp3Path gives <files dir>/CHINESE/0202/0202.mp3.
 */
package com.calvonex.smart.ningxiabwg.m.entity;

import android.database.Cursor;

import com.calvonex.smart.ningxiabwg.m.Constant;
import com.calvonex.smart.ningxiabwg.m.utils.HdAppConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Exhibit row read from the resource database; its files lie in the language pack under
 * <LANG>/<FileNo>/.
 */
public class Exhibit implements Serializable {

	private int autoNum; //蓝牙编号
	private int unitNo; //所属展厅
	private String fileNo; //文件号
	private String name;
	private int floor; //所在楼层
	private int x; //地图坐标
	private int y;
	private int imgNum; //详情图片数量

	public int getAutoNum() {
		return autoNum;
	}

	public int getUnitNo() {
		return unitNo;
	}

	public String getFileNo() {
		return fileNo;
	}

	public String getName() {
		return name;
	}

	public int getFloor() {
		return floor;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	/**
	 * 展品文件夹，随当前语言变化
	 */
	private String getFolder() {
		return Constant.getDefaultFileDir() + HdAppConfig.getLanguage() + "/" + fileNo + "/";
	}

	public String getUrl() {
		return "file://" + getFolder() + fileNo + ".html";
	}

	public String getMp3Path() {
		return getFolder() + fileNo + ".mp3";
	}

	public String getListItemImgPath() {
		return getFolder() + "list.png";
	}

	public String getInfoImgPath() {
		return getFolder() + "info.png";
	}

	public String getDetailImgPath() {
		return getFolder() + "detail_1.png";
	}

	public List<String> getDetailImgPathList() {
		List<String> list = new ArrayList<String>();
		// Numbering starts at 1, so ImgNum 3 gives detail_1.png to detail_3.png; 0 or less gives
		// an empty list.
		for (int i = 1; i <= imgNum; i++) {
			list.add(getFolder() + "detail_" + i + ".png");
		}
		return list;
	}

	/**
	 * Builds an Exhibit from the cursor's current row; the cursor must already be positioned.
	 */
	public static Exhibit cursor2model(Cursor cursor) {
		Exhibit e = new Exhibit();
		// Each of these column names must be present in the query result that the cursor was built
		// from.
		e.autoNum = cursor.getInt(cursor.getColumnIndex("AutoNum"));
		e.unitNo = cursor.getInt(cursor.getColumnIndex("UnitNo"));
		e.fileNo = cursor.getString(cursor.getColumnIndex("FileNo"));
		e.name = cursor.getString(cursor.getColumnIndex("Name"));
		e.floor = cursor.getInt(cursor.getColumnIndex("floor"));
		e.x = cursor.getInt(cursor.getColumnIndex("x"));
		e.y = cursor.getInt(cursor.getColumnIndex("y"));
		e.imgNum = cursor.getInt(cursor.getColumnIndex("ImgNum"));
		return e;
	}
}
