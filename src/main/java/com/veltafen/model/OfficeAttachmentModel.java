/*
 * Describes one downloadable attachment by URL, file name and size, all strings. The size is text,
 * so numeric use needs parsing first.
 */
package com.veltafen.model;

public class OfficeAttachmentModel {
	private String downloadUrl;
	private String fileName;
	private String fileSize;

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}
}
