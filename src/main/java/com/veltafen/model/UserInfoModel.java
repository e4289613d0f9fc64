/*
 * Holds one user's profile as strings: department, contact details, position and type, plus two
 * settings, isReceiveOutMail and isSendNotice.
 */
package com.veltafen.model;

public class UserInfoModel {
	private String dept;
	private String email;
	/**
	 * These two settings are strings, not booleans, so an unset one reads null rather than false,
	 * and any test of them is a text comparison; no mapping to true or false happens in this
	 * class.
	 */
	private String isReceiveOutMail;
	private String isSendNotice;
	private String name;
	private String phone;
	private String position;
	private String tel;
	private String type;

	public String getDept() {
		return dept;
	}

	public String getEmail() {
		return email;
	}

	public String getIsReceiveOutMail() {
		return isReceiveOutMail;
	}

	public String getIsSendNotice() {
		return isSendNotice;
	}

	public String getName() {
		return name;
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

	public void setDept(String dept) {
		this.dept = dept;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setIsReceiveOutMail(String isReceiveOutMail) {
		this.isReceiveOutMail = isReceiveOutMail;
	}

	public void setIsSendNotice(String isSendNotice) {
		this.isSendNotice = isSendNotice;
	}

	public void setName(String name) {
		this.name = name;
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

	public void setType(String type) {
		this.type = type;
	}
}
