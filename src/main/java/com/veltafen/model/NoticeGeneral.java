/*
 * Summarises one notice in five strings, including its publisher, with plain accessors. All start
 * null and none is validated.
 */
package com.veltafen.model;

public class NoticeGeneral {
	/**
	 * date is text; its format is whatever the setter received.
	 */
	private String date;
	private String docId;
	private String publisher;
	private String title;
	private String type;

	public String getDate() {
		return date;
	}

	public String getDocId() {
		return docId;
	}

	public String getPublisher() {
		return publisher;
	}

	public String getTitle() {
		return title;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}
}
