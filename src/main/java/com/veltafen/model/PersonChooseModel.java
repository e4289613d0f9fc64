/*
 * Holds a selectable person: id and name strings plus a checked flag that starts false and changes
 * only through setChecked.
 */
package com.veltafen.model;

public class PersonChooseModel {
	private String id;
	private String name;
	private boolean checked;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
