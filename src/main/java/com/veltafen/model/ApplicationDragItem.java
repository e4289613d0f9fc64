/*
 * Holds one drag-list entry: a name, a count string, integer icon and drag-image values, and two
 * visibility flags, each reached through a plain getter and setter.
 */
package com.veltafen.model;

import com.welvovik.DragListItem;

public class ApplicationDragItem extends DragListItem {
	private String name;
	private int icon;
	private int imgDrag;
	private String count;
	/**
	 * The count flag starts at 0 and the drag-image flag at 1, so a new item has different
	 * settings for the two until a setter changes them.
	 */
	private int countVisible = 0;
	private int imgDragViesible = 1;

	public String getCount() {
		return count;
	}

	public int getCountVisible() {
		return countVisible;
	}

	public int getIcon() {
		return icon;
	}

	public int getImgDrag() {
		return imgDrag;
	}

	public int getImgDragViesible() {
		return imgDragViesible;
	}

	public String getName() {
		return name;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setCountVisible(int countVisible) {
		this.countVisible = countVisible;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setImgDrag(int imgDrag) {
		this.imgDrag = imgDrag;
	}

	public void setImgDragViesible(int imgDragViesible) {
		this.imgDragViesible = imgDragViesible;
	}

	public void setName(String name) {
		this.name = name;
	}

}
