package com.veltafen.request;

/**
 * Display settings for one view. The flag setters take strings and store bytes. Only the exact
 * string "1", or "2" for mode, counts; null and any other text fall back to 0.
 */
public class ViewConfig {
	
	
	
	/** 
	* @Fields name
	*/ 
	private String name;
	
	/** 
	* @Fields visible
	*/ 
	private byte visible;
	
	/** 
	* @Fields checked
	*/ 
	private byte checked;
	
	/** 
	* @Fields label
	*/ 
	private String label;
	
	/** 
	* @Fields icon
	*/ 
	private String icon;
	
	/** 
	* @Fields note
	*/ 
	private String note;
	
	/** 
	* @Fields footer
	*/ 
	private String footer;
	
	/** 
	* @Fields mode  传入的时候 用字符串 需要转成byte
	*/ 
	private byte mode=0;

	/** 
	* @Fields pattern
	*/ 
	private String pattern;
	
	/**
	 * flagA to flagK are per-instance constants holding only 0, 1 or 2, and the setters below pick
	 * among them.
	 */
	public final byte flagA=0;
	
	public final byte flagB=1;
	
	public final byte flagC=0;
	
	public final byte flagD=1;
	
	public final byte flagE=0;
	
	public final byte flagF=1;
	
	public final byte flagG=2;
	
	public final byte flagH=1;
	
	public final byte flagI=0;
	
	public final byte flagJ=1;
	
	public final byte flagK=0;
	
	
	/** 
	* @Fields locked
	*/ 
	private byte locked;
	
	/** 
	* @Fields required
	*/ 
	private byte required;

	private String url;
	
	private int width;
	
	private int height;
	

	/** 
	 * 设置name
	 * @param name 要设置的 name     
	 * @see ViewConfig#name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/** 
	 * 设置visible
	 * @param visible 要设置的 visible     
	 * @see ViewConfig#visible
	 */
	public void setVisible(String visible) {
		// "1" stores flagB (1); null, "true" or any other text stores flagA (0).
		if (visible != null && "1".equals(visible))
			this.visible = flagB;
		else
			this.visible = flagA;
	}


	/** 
	 * 设置checked
	 * @param checked 要设置的 checked     
	 * @see ViewConfig#checked
	 */
	public void setChecked(String checked) {
		
		// "1" stores flagD (1); anything else, including null, stores flagC (0).
		if (checked != null && "1".equals(checked))
			this.checked = flagD;
		else
			this.checked = flagC;
	}


	/** 
	 * 设置label
	 * @param label 要设置的 label     
	 * @see ViewConfig#label
	 */
	public void setLabel(String label) {
		this.label = label;
	}


	/** 
	 * 设置icon
	 * @param icon 要设置的 icon     
	 * @see ViewConfig#icon
	 */
	public void setIcon(String icon) {
		this.icon = icon;
	}


	/** 
	 * 设置note
	 * @param note 要设置的 note     
	 * @see ViewConfig#note
	 */
	public void setNote(String note) {
		this.note = note;
	}


	/** 
	 * 设置footer
	 * @param footer 要设置的 footer     
	 * @see ViewConfig#footer
	 */
	public void setFooter(String footer) {
		this.footer = footer;
	}


	/** 
	 * 设置mode
	 * @param mode 要设置的 mode     
	 * @see ViewConfig#mode
	 */
	public void setMode(String mode) {
		// "1" gives flagF (1), "2" gives flagG (2), and everything else, including null, gives
		// flagE (0).
		if (mode != null && "1".equals(mode))
			this.mode = flagF;
		else if (mode != null && "2".equals(mode))
			this.mode = flagG;
		else
			this.mode = flagE;
	}


	/** 
	 * 设置pattern
	 * @param pattern 要设置的 pattern     
	 * @see ViewConfig#pattern
	 */
	public void setPattern(String pattern) {
		this.pattern = pattern;
	}


	/** 
	 * 设置locked
	 * @param locked 要设置的 locked     
	 * @see ViewConfig#locked
	 */
	public void setLocked(String locked) {
		// "1" gives flagH (1); otherwise flagE (0).
		if (locked != null && "1".equals(locked))
			this.locked = flagH;
		else
			this.locked = flagE;
	}


	/** 
	 * 设置required
	 * @param required 要设置的 required     
	 * @see ViewConfig#required
	 */
	public void setRequired(String required) {
		// "1" gives flagJ (1); otherwise flagI (0).
		if (required != null && "1".equals(required))
			this.required = flagJ;
		else
			this.required = flagI;
	}


	public String getUrl() {
		return url;
	}


	/** 
	 * 设置url
	 * @param url 要设置的 url     
	 * @see ViewConfig#url
	 */
	public void setUrl(String url) {
		this.url = url;
	}


	/** 
	 * 获取name
	 * @return name     
	 * @see ViewConfig#name
	 */
	public String getName() {
		return name;
	}


	public byte getVisible() {
		return visible;
	}
	
	/** 
	 * 获取icon
	 * @return icon     
	 * @see ViewConfig#icon
	 */
	public String getIcon() {
		return icon;
	}

	/** 
	 * 获取pattern
	 * @return pattern     
	 * @see ViewConfig#pattern
	 */
	public String getPattern() {
		return pattern;
	}


	public void setWidth(int width) {
		this.width = width;
	}


	public void setHeight(int height) {
		this.height = height;
	}

	
}
