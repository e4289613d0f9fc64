package com.veltafen.request;

/**
 * One toolbar entry. Toolbar.parse fills id, text and onAction from each child element.
 */
public class ActionItem implements Component{

	private String text;
	
	private String id;
	
	private String onAction;

	
	
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param text the text to set
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * @param onAction the onAction to set
	 */
	public void setOnAction(String onAction) {
		this.onAction = onAction;
	}
	
}
