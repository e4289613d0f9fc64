/*
 * Carries one opportunity record as a set of text fields, each with a plain getter and setter.
 * Nothing is validated or defaulted, so an unset field reads back as null. Probability is held as
 * text rather than a number, so any arithmetic or comparison on it needs parsing first.
 */
package com.veltafen.model;

import com.veltafen.model.base.Marker;

/**
 * Implementing Marker lets instances be passed wherever that interface type is accepted.
 */
public class CrmOpportunityModel implements Marker {
	private String customerName;
	private String id;
	private String ownerName;
	private String phase;
	private String probability;
	private String status;
	private String topic;

	public String getCustomerName() {
		return customerName;
	}

	public String getId() {
		return id;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public String getPhase() {
		return phase;
	}

	public String getProbability() {
		return probability;
	}

	public String getStatus() {
		return status;
	}

	public String getTopic() {
		return topic;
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

	public void setPhase(String phase) {
		this.phase = phase;
	}

	public void setProbability(String probability) {
		this.probability = probability;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}
}
