/*
 * Groups four holders for mail screens: a list row, a full message, an attachment and a selectable
 * outside sender. All are non-static inner classes, so each needs an enclosing Mail instance to be
 * created. Fields are plain strings, flags and collections with no checks; unset ones read null or
 * false.
 */
package com.veltafen.model;

import java.util.List;
import java.util.Map;

public class Mail {
	/**
	 * read starts false, so a row counts as unread until setRead(true).
	 */
	public class MaiList {
		private String actionId;
		private String date;
		private String id;
		private String sender;
		private String title;
		private String type;
		private boolean read;

		public String getActionId() {
			return actionId;
		}

		public String getDate() {
			return date;
		}

		public String getId() {
			return id;
		}

		public String getSender() {
			return sender;
		}

		public String getTitle() {
			return title;
		}

		public String getType() {
			return type;
		}

		public boolean isRead() {
			return read;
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

		public void setRead(boolean read) {
			this.read = read;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	public class MailDetail {
		/**
		 * The setter stores the map reference itself, so later changes the caller makes to that
		 * map show through getActionIds.
		 */
		private Map<String,String> actionIds;
		/**
		 * data is a list of string maps, kept and returned by reference; it is null until setData
		 * is called.
		 */
		private List<Map<String,String>> data;
		/**
		 * othertype starts false and changes only through setOthertype.
		 */
		private boolean othertype;
		private String content;
		private String copy;
		private String oid;
		private String receiver;
		private String sender;
		private String subject;

		public Map<String,String> getActionIds() {
			return actionIds;
		}

		public String getContent() {
			return content;
		}

		public String getCopy() {
			return copy;
		}

		public List<Map<String,String>> getData() {
			return data;
		}

		public String getReceiver() {
			return receiver;
		}

		public String getSender() {
			return sender;
		}

		public String getSubject() {
			return subject;
		}

		public boolean isOthertype() {
			return othertype;
		}

		public void setActionIds(Map<String,String> actionIds) {
			this.actionIds = actionIds;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setCopy(String copy) {
			this.copy = copy;
		}

		public void setData(List<Map<String,String>> data) {
			this.data = data;
		}

		public void setOid(String oid) {
			this.oid = oid;
		}

		public void setOthertype(boolean othertype) {
			this.othertype = othertype;
		}

		public void setReceiver(String receiver) {
			this.receiver = receiver;
		}

		public void setSender(String sender) {
			this.sender = sender;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}
	}

	public class MailFile {
		private String name;
		/**
		 * size is held as text, so numeric comparison needs parsing first; compared as strings,
		 * "9" sorts after "10".
		 */
		private String size;
		private String url;
		/**
		 * The boolean property is named new, so its accessors are isNew and setNew while the field
		 * keeps the isNew name.
		 */
		private boolean isNew;

		public String getName() {
			return name;
		}

		public String getSize() {
			return size;
		}

		public String getUrl() {
			return url;
		}

		public boolean isNew() {
			return isNew;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setNew(boolean isNew) {
			this.isNew = isNew;
		}

		public void setSize(String size) {
			this.size = size;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}

	/**
	 * Pairs a name and oid with a check flag that starts false.
	 */
	public class OutSender {
		private String name;
		private String oid;
		private boolean check;

		public String getName() {
			return name;
		}

		public String getOid() {
			return oid;
		}

		public boolean isCheck() {
			return check;
		}

		public void setCheck(boolean check) {
			this.check = check;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setOid(String oid) {
			this.oid = oid;
		}
	}
}
