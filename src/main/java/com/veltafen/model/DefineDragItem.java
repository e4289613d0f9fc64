/*
 * Extends DragListItem with a name and a public slideView field that is assigned directly.
 */
package com.veltafen.model;

import com.veltafen.ui.view.SlideView;
import com.welvovik.DragListItem;

/**
 * slideView has no accessor, so it is read and written as a field.
 */
public class DefineDragItem extends DragListItem {
	public SlideView slideView;
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
