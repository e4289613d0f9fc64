/*
 * Holds three strings, action, ops and text, with plain accessors; all start null and take any
 * value.
 */
package com.veltafen.model;

public class OfficeBack {
	private String action;
	private String ops;
	private String text;

	public String getAction() {
		return action;
	}

	public String getOps() {
		return ops;
	}

	public String getText() {
		return text;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setOps(String ops) {
		this.ops = ops;
	}

	public void setText(String text) {
		this.text = text;
	}
}
