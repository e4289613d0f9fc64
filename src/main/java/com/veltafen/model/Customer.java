/*
 * Holds one contact's details as strings plus a checked flag, with a plain getter and setter for
 * each. No field is validated, so mail, phone and tel accept any text or null.
 */
package com.veltafen.model;

public class Customer {
	private String address;
	private String mail;
	private String name;
	private String oid;
	private String phone;
	private String position;
	private String tel;
	private String unit;
	/**
	 * checked starts false and changes only through setChecked.
	 */
	private boolean checked;

	public String getAddress() {
		return address;
	}

	public String getMail() {
		return mail;
	}

	public String getName() {
		return name;
	}

	public String getOid() {
		return oid;
	}

	public String getPhone() {
		return phone;
	}

	public String getPosition() {
		return position;
	}

	public String getTel() {
		return tel;
	}

	public String getUnit() {
		return unit;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
