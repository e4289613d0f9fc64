/*
 * Describes one share entry: identity strings, a numeric type, and a set of permission flags plus
 * a selection flag. Every boolean starts false, and the flags are independent fields, so setting
 * all leaves read, edit, delete, assign and share unchanged.
 */
package com.veltafen.model;

public class CrmShareModel {
	private String id;
	private String name;
	/**
	 * type is an int with no range check; it is 0 until setType is called.
	 */
	private int type;
	private String userId;
	private boolean all;
	private boolean assign;
	private boolean delete;
	private boolean edit;
	private boolean read;
	private boolean selected;
	private boolean share;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isAll() {
		return all;
	}

	public boolean isAssign() {
		return assign;
	}

	public boolean isDelete() {
		return delete;
	}

	public boolean isEdit() {
		return edit;
	}

	public boolean isRead() {
		return read;
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean isShare() {
		return share;
	}

	public void setAll(boolean all) {
		this.all = all;
	}

	public void setAssign(boolean assign) {
		this.assign = assign;
	}

	public void setDelete(boolean delete) {
		this.delete = delete;
	}

	public void setEdit(boolean edit) {
		this.edit = edit;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setShare(boolean share) {
		this.share = share;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
