/*
 * Flat, mutable record of one lead's full detail: thirty-nine private String fields with plain
 * accessor methods. Setters store the given value with no parsing, trimming or validation, so
 * everything, from revenue to ratings to times, is kept as the caller's text, and an unset field
 * reads as null. Fields that describe the same thing, such as an owner's id and name, are
 * independent and must be kept consistent by callers.
 */
package com.veltafen.model;

/**
 * equals, hashCode and toString are inherited from Object, so two leads with identical fields are
 * not equal and printing one shows no data.
 */
public class CrmLeadValue {
	/**
	 * annualRevenue and employeeNum stay text, so no arithmetic happens here; a caller must parse
	 * them, and Integer.parseInt("1,000") throws NumberFormatException.
	 */
	private String annualRevenue;
	/**
	 * Time fields compare as text, so compareTo puts "9" after "10" unless every value has the
	 * same width.
	 */
	private String assignTime;
	private String authority;
	private String category;
	private String city;
	private String contactName;
	private String contactTime;
	private String country;
	private String createTime;
	private String creatorName;
	/**
	 * customerName and contactName are plain names with no id beside them here, so nothing links
	 * them to another record.
	 */
	private String customerName;
	private String department;
	private String desc;
	private String docid;
	private String email;
	private String employeeNum;
	private String fax;
	private String industry;
	private String jobTitle;
	private String lastmodier;
	private String lastmodifyTime;
	private String mobile;
	private String note;
	private String ownerId;
	/**
	 * ownerId and ownerName are set separately, and changing one never updates the other.
	 */
	private String ownerName;
	private String phone;
	/**
	 * Kept as text, so "012345" is returned as "012345", where an int would drop the leading zero.
	 */
	private String postalcode;
	private String preownerName;
	private String province;
	/**
	 * rating, source and status are free strings; no fixed set of values is enforced.
	 */
	private String rating;
	private String sex;
	private String source;
	private String status;
	private String street;
	private String topic;
	private String website;
	private String creatorId;
	private String lastmodierId;
	private String preOwnerId;

	/**
	 * Getters return exactly the last reference stored, or null before any set.
	 */
	public String getAnnualRevenue() {
		return annualRevenue;
	}

	public String getAssignTime() {
		return assignTime;
	}

	public String getAuthority() {
		return authority;
	}

	public String getCategory() {
		return category;
	}

	public String getCity() {
		return city;
	}

	public String getContactName() {
		return contactName;
	}

	public String getContactTime() {
		return contactTime;
	}

	public String getCountry() {
		return country;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getDepartment() {
		return department;
	}

	public String getDesc() {
		return desc;
	}

	public String getDocid() {
		return docid;
	}

	public String getEmail() {
		return email;
	}

	public String getEmployeeNum() {
		return employeeNum;
	}

	public String getFax() {
		return fax;
	}

	public String getIndustry() {
		return industry;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public String getLastmodier() {
		return lastmodier;
	}

	public String getLastmodifyTime() {
		return lastmodifyTime;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNote() {
		return note;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public String getPhone() {
		return phone;
	}

	public String getPostalcode() {
		return postalcode;
	}

	public String getPreownerName() {
		return preownerName;
	}

	public String getProvince() {
		return province;
	}

	public String getRating() {
		return rating;
	}

	public String getSex() {
		return sex;
	}

	public String getSource() {
		return source;
	}

	public String getStatus() {
		return status;
	}

	public String getStreet() {
		return street;
	}

	public String getTopic() {
		return topic;
	}

	public String getWebsite() {
		return website;
	}

	/**
	 * Setters accept null, "" or padded text and store it unchanged, replacing any earlier value.
	 */
	public void setAnnualRevenue(String annualRevenue) {
		this.annualRevenue = annualRevenue;
	}

	public void setAssignTime(String assignTime) {
		this.assignTime = assignTime;
	}

	public void setAuthority(String authority) {
		this.authority = authority;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setContactTime(String contactTime) {
		this.contactTime = contactTime;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	/**
	 * desc and note are separate free-text fields, so writing one does not touch the other.
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDocid(String docid) {
		this.docid = docid;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEmployeeNum(String employeeNum) {
		this.employeeNum = employeeNum;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public void setLastmodier(String lastmodier) {
		this.lastmodier = lastmodier;
	}

	public void setLastmodierId(String lastmodierId) {
		this.lastmodierId = lastmodierId;
	}

	public void setLastmodifyTime(String lastmodifyTime) {
		this.lastmodifyTime = lastmodifyTime;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPostalcode(String postalcode) {
		this.postalcode = postalcode;
	}

	public void setPreOwnerId(String preOwnerId) {
		this.preOwnerId = preOwnerId;
	}

	public void setPreownerName(String preownerName) {
		this.preownerName = preownerName;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public void setWebsite(String website) {
		this.website = website;
	}
}
