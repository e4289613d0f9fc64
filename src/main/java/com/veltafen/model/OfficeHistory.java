/*
 * Holds one history entry: approver, date and text strings plus an int layout flag.
 */
package com.veltafen.model;

public class OfficeHistory {
	private String approver;
	private String date;
	/**
	 * layoutFlag starts at 0 and is not range-checked here.
	 */
	private int layoutFlag;
	private String text;

	public String getApprover() {
		return approver;
	}

	public String getDate() {
		return date;
	}

	public int getLayoutFlag() {
		return layoutFlag;
	}

	public String getText() {
		return text;
	}

	public void setApprover(String approver) {
		this.approver = approver;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setLayoutFlag(int layoutFlag) {
		this.layoutFlag = layoutFlag;
	}

	public void setText(String text) {
		this.text = text;
	}
}
