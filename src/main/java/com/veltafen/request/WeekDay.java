/*
 * Holds one day entry of a WeekView; parseWeekView fills id, onAction, weekOfYear and text from a
 * child element, while selected and current keep their false default there.
 */
package com.veltafen.request;

public class WeekDay implements Component{
	private boolean selected;
	private String text;
	private String id;
	private String onAction;
	private String weekOfYear;
	private boolean current;
	public void setId(String id) {
		this.id = id;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public void setOnAction(String onAction) {
		this.onAction = onAction;
	}
	public void setCurrent(boolean current) {
		this.current = current;
	}
	public void setWeekOfYear(String weekOfYear) {
		this.weekOfYear = weekOfYear;
	}
	public void setText(String text) {
		this.text = text;
	} 
}
