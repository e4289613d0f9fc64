/*
 * Groups two holders, FileDetail and Folder, as non-static inner classes. Because they are inner,
 * each instance needs an enclosing Files object and is created as files.new Folder(), not new
 * Files.Folder().
 */
package com.veltafen.model;

public class Files {
	public class FileDetail {
		private String content;
		private String name;

		public String getContent() {
			return content;
		}

		public String getName() {
			return name;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * type and actionId are free text; nothing here restricts their values.
	 */
	public class Folder {
		private String actionId;
		private String name;
		private String oid;
		private String type;

		public String getActionId() {
			return actionId;
		}

		public String getName() {
			return name;
		}

		public String getOid() {
			return oid;
		}

		public String getType() {
			return type;
		}

		public void setActionId(String actionId) {
			this.actionId = actionId;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setOid(String oid) {
			this.oid = oid;
		}

		public void setType(String type) {
			this.type = type;
		}
	}
}
