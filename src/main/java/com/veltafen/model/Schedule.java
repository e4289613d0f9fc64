/*
 * Groups two holders for schedules: a brief entry with start and end dates, and a month entry with
 * data, date and actionId strings. Dates are strings, so nothing here checks that endDate falls
 * after startDate. Both are non-static inner classes and need an enclosing Schedule instance to be
 * created.
 */
package com.veltafen.model;

public class Schedule {
	public class ScheduleBrief {
		private String content;
		private String endDate;
		private String id;
		private String startDate;
		private String title;
		private String type;

		public String getContent() {
			return content;
		}

		public String getEndDate() {
			return endDate;
		}

		public String getId() {
			return id;
		}

		public String getStartDate() {
			return startDate;
		}

		public String getTitle() {
			return title;
		}

		public String getType() {
			return type;
		}

		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setStartDate(String startDate) {
			this.startDate = startDate;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	public class ScheduleMonth {
		/**
		 * data is a single string, not a collection; any structure inside it is left to whoever
		 * reads it.
		 */
		private String data;
		private String date;
		private String actionId;

		public String getData() {
			return data;
		}

		public String getDate() {
			return date;
		}

		public void setActionId(String actionId) {
			this.actionId = actionId;
		}

		public void setData(String data) {
			this.data = data;
		}

		public void setDate(String date) {
			this.date = date;
		}
	}
}
