package com.veltafen.request;

/**
 * One image entry built by ImageList.parse, holding id, picture, onAction and text as plain
 * strings.
 */
public class ImageItem implements Component{
	
	private String id;
	
	private String picture;
	
	private String onAction;
	
	private String text;


	/**
	 * @param text the text to set
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param onAction the onAction to set
	 */
	public void setOnAction(String onAction) {
		this.onAction = onAction;
	}

	/**
	 * @param picture the picture to set
	 */
	public void setPicture(String picture) {
		this.picture = picture;
	}
	
}
