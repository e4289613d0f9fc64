/*
 * Holds a picture URI string and an id string, with plain getters and setters.
 */
package com.veltafen.model;

public class CheckDetailModel {
	private String picUri;
	private String id;
	public String getId() {
		return id;
	}

	public String getPicUri() {
		return picUri;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPicUri(String picUri) {
		this.picUri = picUri;
	}

}
