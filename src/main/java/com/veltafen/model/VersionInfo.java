/*
 * Holds a url, a versionNo and a msg string; versionNo is text, so ordering versions needs parsing
 * first.
 */
package com.veltafen.model;

public class VersionInfo {
	private String url;
	private String versionNo;
	private String msg;

	public String getUrl() {
		return url;
	}

	public String getVersionNo() {
		return versionNo;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}
}
