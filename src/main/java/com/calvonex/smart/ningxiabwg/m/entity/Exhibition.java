/*
 * Holds one exhibition record with a getter and setter per field; cursor2model is how database
 * rows become instances.
 */
package com.calvonex.smart.ningxiabwg.m.entity;

import android.database.Cursor;

public class Exhibition {

	private int unitNo; //展览编码
	private String title;//展览标题
	private String subTitle;//文字标题
	private String fileNo;//文件号
	private int autoNum;
	private String fileType;
	private int floor; //展览所在楼层
	

	public int getUnitNo() {
		return unitNo;
	}
	public void setUnitNo(int unitNo) {
		this.unitNo = unitNo;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubTitle() {
		return subTitle;
	}
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	public String getFileNo() {
		return fileNo;
	}
	public void setFileNo(String fileNo) {
		this.fileNo = fileNo;
	}
	
	public int getAutoNum() {
		return autoNum;
	}
	public void setAutoNum(int autoNum) {
		this.autoNum = autoNum;
	}
	
	public String getFileType() {
		return fileType;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}


	public int getFloor() {
		return floor;
	}
	public void setFloor(int floor) {
		this.floor = floor;
	}

	/**
	 * Builds a new Exhibition from the cursor's current row, so the caller must move the cursor
	 * onto a row first. Columns are looked up by exact, mixed-case name (UnitNo, title, subTitle,
	 * FileNo, AutoNum, FileType and floor). Each index goes straight to its getter, so the query
	 * must select all seven.
	 */
	public static Exhibition cursor2model(Cursor cursor){
		Exhibition e = new Exhibition();
		e.setUnitNo(cursor.getInt(cursor.getColumnIndex("UnitNo")));
		e.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		e.setSubTitle(cursor.getString(cursor.getColumnIndex("subTitle")));
		e.setFileNo(cursor.getString(cursor.getColumnIndex("FileNo")));
		e.setAutoNum(cursor.getInt(cursor.getColumnIndex("AutoNum")));
		e.setFileType(cursor.getString(cursor.getColumnIndex("FileType")));
		e.setFloor(cursor.getInt(cursor.getColumnIndex("floor")));
		return e;
	}
	
}
