/*
 * Pairs an id string with a text string; both start null and accept any value.
 */
package com.veltafen.model;

public class NodeMode {
	private String id;
	private String text;

	public String getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setText(String text) {
		this.text = text;
	}
}
