/*
 * Summarises one mail item in four strings; all start null and nothing checks the date's format.
 */
package com.veltafen.model;

public class MailGeneral {
	private String date;
	private String docId;
	private String title;
	private String type;

	public String getDate() {
		return date;
	}

	public String getDocId() {
		return docId;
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

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}
}
