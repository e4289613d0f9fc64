/*
 * Mutable contact record with one String field per column and a plain getter and setter for each.
 * Setters store whatever they receive, null or empty included, and the class implements Marker
 * without adding behavior.
 */
package com.veltafen.model;

import com.veltafen.model.base.Marker;

public class CrmContactManModel implements Marker {
	/**
	 * customerId and customerName are set separately, and nothing here keeps them pointing at the
	 * same customer.
	 */
	private String customerId;
	private String customerName;
	private String id;
	private String jobTitle;
	/**
	 * mobile and phone are independent, so a caller wanting a fallback between them must choose
	 * it.
	 */
	private String mobile;
	private String name;
	private String phone;
	private String type;

	public String getCustomerId() {
		return customerId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getId() {
		return id;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getType() {
		return type;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setType(String type) {
		this.type = type;
	}
}
