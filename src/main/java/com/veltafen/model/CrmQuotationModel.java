/*
 * Carries one quotation record as text fields with plain accessors. It has the same field set as
 * the order model but is a separate type, so one cannot stand in for the other where a specific
 * class is required. Unset fields read null.
 */
package com.veltafen.model;

import com.veltafen.model.base.Marker;

public class CrmQuotationModel implements Marker {
	/**
	 * createDate is kept as given; no format check or date parsing happens here.
	 */
	private String createDate;
	private String customerName;
	private String id;
	private String opportunityName;
	private String ownerName;
	private String status;
	private String topic;

	public String getCreateDate() {
		return createDate;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getId() {
		return id;
	}

	public String getOpportunityName() {
		return opportunityName;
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

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOpportunityName(String opportunityName) {
		this.opportunityName = opportunityName;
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
}
