/*
 * Holds one attendance record: its month, date, time, location, comment, order and int id, plus a
 * single bitmap and a list of bitmaps, all exposed through plain getters and setters.
 */
package com.veltafen.model;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class CheckModel {

	// 出勤信息

	private String month;// 年月
	private String checkLocation;
	private String checkComment;
	private String checkTime;
	private int id;
	private String order;
	private String checkDate;
	/**
	 * The list starts empty rather than null, so getList can be iterated on a new model.
	 */
	private List<Bitmap> list = new ArrayList<Bitmap>();
	private Bitmap bm;

	public Bitmap getBm() {
		return bm;
	}

	public String getCheckComment() {
		return checkComment;
	}

	public String getCheckDate() {
		return checkDate;
	}

	public String getCheckLocation() {
		return checkLocation;
	}

	public String getCheckTime() {
		return checkTime;
	}

	public int getId() {
		return id;
	}

	/**
	 * Returns the stored list itself, so adding bitmaps to the returned list changes this model.
	 */
	public List<Bitmap> getList() {
		return list;
	}

	public String getMonth() {
		return month;
	}

	public String getOrder() {
		return order;
	}

	public void setBm(Bitmap bm) {
		this.bm = bm;
	}

	public void setCheckComment(String checkComment) {
		this.checkComment = checkComment;
	}

	public void setCheckDate(String checkDate) {
		this.checkDate = checkDate;
	}

	public void setCheckLocation(String checkLocation) {
		this.checkLocation = checkLocation;
	}

	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Replaces the list outright; passing null makes later getList calls return null.
	 */
	public void setList(List<Bitmap> list) {
		this.list = list;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setOrder(String order) {
		this.order = order;
	}

}
