package com.veltafen.request;

/**
 * Plain holder of title, url, type, mode, size, color and icon strings. The fields are public, so
 * callers may set them directly; each setter only stores its argument.
 */
public class Settings {
	
	public String title;
	
	public String url;
	
	public String type;
	
	public String mode;
	
	public String size;
	
	public String color;
	
	public String icon;

	

	/** 
	 * 设置title
	 * @param title 要设置的 title     
	 * @see Settings#title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/** 
	 * 设置url
	 * @param url 要设置的 url     
	 * @see Settings#url
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/** 
	 * 设置type
	 * @param type 要设置的 type     
	 * @see Settings#type
	 */
	public void setType(String type) {
		this.type = type;
	}

	/** 
	 * 设置mode
	 * @param mode 要设置的 mode     
	 * @see Settings#mode
	 */
	public void setMode(String mode) {
		this.mode = mode;
	}

	/** 
	 * 设置size
	 * @param size 要设置的 size     
	 * @see Settings#size
	 */
	public void setSize(String size) {
		this.size = size;
	}

	/** 
	 * 设置color
	 * @param color 要设置的 color     
	 * @see Settings#color
	 */
	public void setColor(String color) {
		this.color = color;
	}

	/** 
	 * 设置icon
	 * @param icon 要设置的 icon     
	 * @see Settings#icon
	 */
	public void setIcon(String icon) {
		this.icon = icon;
	}

}
