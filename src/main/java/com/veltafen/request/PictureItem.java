package com.veltafen.request;

import java.util.List;

/**
 * Data for one button in a PictureGroup. exec starts true and omit starts 0, so an item without
 * those attributes keeps them. values and labels are public and are not set by PictureGroup.parse.
 */
public class PictureItem implements Component{
	
	public List<String> values;
	
	public List<String> labels;
	
	private String id;
	
	private String picture;
	
	private String onAction;
	
	private String text;
	
	private int rowsInRow;
	
	private boolean exec=true;
	
	private int omit=0;

	
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param rowsInRow the rowsInRow to set
	 */
	public void setRowsInRow(int rowsInRow) {
		this.rowsInRow = rowsInRow;
	}

	/**
	 * @param text the text to set
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * @param exec the exec to set
	 */
	public void setExec(boolean exec) {
		this.exec = exec;
	}

	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}

	/**
	 * @param omit the omit to set
	 */
	public void setOmit(int omit) {
		this.omit = omit;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the rowsInRow
	 */
	public int getRowsInRow() {
		return rowsInRow;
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

	/**
	 * @return the exec
	 */
	public boolean isExec() {
		return exec;
	}

	/**
	 * @return the omit
	 */
	public int getOmit() {
		return omit;
	}
	
	
}
