/*
 * Holds one customer row: its id, name, owner and several classification strings, each reached
 * through a plain getter and setter. It implements Marker, so it can sit in the activity's results
 * list. SearchResultItemClickListener casts customer rows to this type and reads getId.
 */
package com.veltafen.model;

import com.veltafen.model.base.Marker;

/**
 * Customer model
 */
public class CrmCustomerModel implements Marker {
	/**
	 * 客户名称
	 */
	private String customerName;
	/**
	 * ID
	 */
	private String id;
	/**
	 * 重点客户
	 */
	private String importance;
	/**
	 * 客户分类
	 */
	private String mainSort;
	/**
	 * 拥有人
	 */
	private String ownerName;
	/**
	 * 客户关系
	 */
	private String relativeType;
	/**
	 * 阶段
	 */
	private String status;
	/**
	 * 客户级别
	 */
	private String subSort;

	public String getCustomerName() {
		return customerName;
	}

	/**
	 * This value is passed as the "docid" extra when a customer search result is tapped; it stays
	 * null until setId is called.
	 */
	public String getId() {
		return id;
	}

	public String getImportance() {
		return importance;
	}

	public String getMainSort() {
		return mainSort;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public String getRelativeType() {
		return relativeType;
	}

	public String getStatus() {
		return status;
	}

	public String getSubSort() {
		return subSort;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImportance(String importance) {
		this.importance = importance;
	}

	public void setMainSort(String mainSort) {
		this.mainSort = mainSort;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public void setRelativeType(String relativeType) {
		this.relativeType = relativeType;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSubSort(String subSort) {
		this.subSort = subSort;
	}
}
