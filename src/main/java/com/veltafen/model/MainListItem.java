package com.veltafen.model;

public class MainListItem {
	private String function;
	private int imgRe;
	private int todo;
	private int total;
	/**
	 * isExpand is set through setIsExpand and starts false.
	 */
	private boolean isExpand;

	public String getFunction() {
		return function;
	}

	public int getImgRe() {
		return imgRe;
	}

	public int getTodo() {
		return todo;
	}

	public int getTotal() {
		return total;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public void setImgRe(int imgRe) {
		this.imgRe = imgRe;
	}

	public void setIsExpand(boolean isExpand) {
		this.isExpand = isExpand;
	}

	public void setTodo(int todo) {
		this.todo = todo;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
