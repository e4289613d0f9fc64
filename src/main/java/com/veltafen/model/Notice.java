/*
 * Groups two holders for notices: a detail record with body, times, publisher and reader
 * information, and a list row with id, name, date and publisher. Both are non-static inner
 * classes, so each needs an enclosing Notice to be created. Every field is a String, so times and
 * limits keep whatever format they were set with.
 */
package com.veltafen.model;

public class Notice {
	public class NoticeDetail {
		private String body;
		private String createTime;
		private String publicDep;
		private String pubmenName;
		/**
		 * reader and readviews are separate strings; nothing here derives one from the other.
		 */
		private String reader;
		private String readviews;
		private String resPersonDep;
		private String title;
		/**
		 * dateLimit stays null until setDateLimit is called.
		 */
		private String dateLimit;

		public String getBody() {
			return body;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getPublicDep() {
			return publicDep;
		}

		public String getPubmenName() {
			return pubmenName;
		}

		public String getReader() {
			return reader;
		}

		public String getReadviews() {
			return readviews;
		}

		public String getResPersonDep() {
			return resPersonDep;
		}

		public String getTitle() {
			return title;
		}

		public void setBody(String body) {
			this.body = body;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setDateLimit(String dateLimit) {
			this.dateLimit = dateLimit;
		}

		public void setPublicDep(String publicDep) {
			this.publicDep = publicDep;
		}

		public void setPubmenName(String pubmenName) {
			this.pubmenName = pubmenName;
		}

		public void setReader(String reader) {
			this.reader = reader;
		}

		public void setReadviews(String readviews) {
			this.readviews = readviews;
		}

		public void setResPersonDep(String resPersonDep) {
			this.resPersonDep = resPersonDep;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

	/**
	 * pubmenName here is its own field, so a list row and a detail record hold independent copies;
	 * setting one never changes the other.
	 */
	public class NoticeList {
		private String actionId;
		private String date;
		private String id;
		private String name;
		private String pubmenName;

		public String getActionId() {
			return actionId;
		}

		public String getDate() {
			return date;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getPubmenName() {
			return pubmenName;
		}

		public void setActionId(String actionId) {
			this.actionId = actionId;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPubmenName(String pubmenName) {
			this.pubmenName = pubmenName;
		}
	}
}
