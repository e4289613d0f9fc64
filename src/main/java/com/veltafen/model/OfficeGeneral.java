/*
 * Summarises one office work item as strings for its id, link, title, type, date, sponsor,
 * transactor and next step, plus a show flag. No string is format-checked, and every unset one
 * reads null.
 */
package com.veltafen.model;

public class OfficeGeneral {
	private String date;
	private String docId;
	private String link;
	private String nextStep;
	private String sponsor;
	private String title;
	private String transactor;
	private String type;
	/**
	 * show is the only non-string field; it starts false and changes only through setShow.
	 */
	private boolean show;

	public String getDate() {
		return date;
	}

	public String getDocId() {
		return docId;
	}

	public String getLink() {
		return link;
	}

	public String getNextStep() {
		return nextStep;
	}

	public String getSponsor() {
		return sponsor;
	}

	public String getTitle() {
		return title;
	}

	public String getTransactor() {
		return transactor;
	}

	public String getType() {
		return type;
	}

	public boolean isShow() {
		return show;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setNextStep(String nextStep) {
		this.nextStep = nextStep;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public void setSponsor(String sponsor) {
		this.sponsor = sponsor;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTransactor(String transactor) {
		this.transactor = transactor;
	}

	public void setType(String type) {
		this.type = type;
	}
}
