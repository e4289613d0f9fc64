package com.veltafen.request;

import java.util.List;
import java.util.Vector;

/**
 * 屏幕实体类
 *<ul>
 *<li>{@link com.veltafen.request.Screen#primaryConfigs Screen.primaryConfigs}</li>
 *<li>{@link com.veltafen.request.Screen#primaryOptions Screen.primaryOptions}</li>
 *<li>{@link com.veltafen.request.Screen#secondaryConfigs Screen.secondaryConfigs}</li>
 *<li>{@link com.veltafen.request.Screen#secondaryOptions Screen.secondaryOptions}</li>
 *</ul>
 *
 */
public class Screen {
	/**
	 * Every field starts null until its setter is called. No setter copies or checks its argument,
	 * so the caller's list or vector is stored as is and later changes to it show here.
	 */
	private String title;
	
	/**
	 * Primary and secondary groups run in parallel, each level with its own configs, items and
	 * options lists.
	 */
	private List<ViewConfig> primaryConfigs;
	
	private List<ViewConfig> secondaryConfigs;
	
	private List<ItemInfo> primaryItems;
	
	private List<ItemInfo> secondaryItems;

	
	/**
	 * 一级配置list
	 */
	private List<ActionDef> primaryOptions;
	
	/**
	 * 二级配置list
	 */
	private List<ActionDef> secondaryOptions;
	
	private String caption;
	
	/**
	 * primaryRows, secondaryRows and tertiaryRows hold Settings in Vectors. Their setters take
	 * Vector, so callers must pass that type rather than any List.
	 */
	private Vector<Settings> primaryRows;
	
	private Vector<Settings> secondaryRows;
	
	private Vector<Settings> tertiaryRows;
	
	/** 
	 * 设置title
	 * @param title 要设置的 title     
	 * @see Screen#title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/** 
	 * 设置primaryConfigs
	 * @param primaryConfigs 要设置的 primaryConfigs     
	 * @see Screen#primaryConfigs
	 */
	public void setPrimaryConfigs(List<ViewConfig> primaryConfigs) {
		this.primaryConfigs = primaryConfigs;
	}

	/** 
	 * 设置primaryRows
	 * @param primaryRows 要设置的 primaryRows     
	 * @see Screen#primaryRows
	 */
	public void setPrimaryRows(Vector<Settings> primaryRows) {
		this.primaryRows = primaryRows;
	}

	/** 
	 * 设置caption
	 * @param caption 要设置的 caption     
	 * @see Screen#caption
	 */
	public void setCaption(String caption) {
		this.caption = caption;
	}

	/** 
	 * 设置secondaryConfigs
	 * @param secondaryConfigs 要设置的 secondaryConfigs     
	 * @see Screen#secondaryConfigs
	 */
	public void setSecondaryConfigs(List<ViewConfig> secondaryConfigs) {
		this.secondaryConfigs = secondaryConfigs;
	}

	/** 
	 * 设置secondaryRows
	 * @param secondaryRows 要设置的 secondaryRows     
	 * @see Screen#secondaryRows
	 */
	public void setSecondaryRows(Vector<Settings> secondaryRows) {
		this.secondaryRows = secondaryRows;
	}

	/** 
	 * 设置primaryItems
	 * @param primaryItems 要设置的 primaryItems     
	 * @see Screen#primaryItems
	 */
	public void setPrimaryItems(List<ItemInfo> primaryItems) {
		this.primaryItems = primaryItems;
	}

	/** 
	 * 设置tertiaryRows
	 * @param tertiaryRows 要设置的 tertiaryRows     
	 * @see Screen#tertiaryRows
	 */
	public void setTertiaryRows(Vector<Settings> tertiaryRows) {
		this.tertiaryRows = tertiaryRows;
	}

	/** 
	 * 设置secondaryItems
	 * @param secondaryItems 要设置的 secondaryItems     
	 * @see Screen#secondaryItems
	 */
	public void setSecondaryItems(List<ItemInfo> secondaryItems) {
		this.secondaryItems = secondaryItems;
	}

	/** 
	 * 设置primaryOptions
	 * @param primaryOptions 要设置的 primaryOptions     
	 * @see Screen#primaryOptions
	 */
	public void setPrimaryOptions(List<ActionDef> primaryOptions) {
		this.primaryOptions = primaryOptions;
	}

	/** 
	 * 设置secondaryOptions
	 * @param secondaryOptions 要设置的 secondaryOptions     
	 * @see Screen#secondaryOptions
	 */
	public void setSecondaryOptions(List<ActionDef> secondaryOptions) {
		this.secondaryOptions = secondaryOptions;
	}
}
