/*
 * Mutable record of one activity, with a getter and a setter per String field and no validation.
 * Each field is null until set, and the class implements Marker without adding any method beyond
 * the accessors.
 */
package com.veltafen.model;

import com.veltafen.model.base.Marker;

public class CrmActivityModel implements Marker {
	/**
	 * Kept as text, so comparing two values with compareTo is lexical: "9" sorts after "10".
	 */
	private String activityDate;
	private String customerName;
	private String id;
	private String ownerName;
	private String status;
	private String topic;
	private String type;

	public String getActivityDate() {
		return activityDate;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getId() {
		return id;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public String getStatus() {
		return status;
	}

	public String getTopic() {
		return topic;
	}

	public String getType() {
		return type;
	}

	public void setActivityDate(String activityDate) {
		this.activityDate = activityDate;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public void setType(String type) {
		this.type = type;
	}
}
