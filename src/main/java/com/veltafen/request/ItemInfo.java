package com.veltafen.request;

/**
 * Plain holder of name, value, hint, action and extra strings. The fields are public, so callers
 * may set them directly; each setter only stores its argument.
 */
public class ItemInfo {
	
	/** 
	* @Fields name
	*/ 
	public String name;
	
	/** 
	* @Fields value
	*/ 
	public String value;
	
	/** 
	* @Fields hint
	*/ 
	public String hint;
	
	public String action;
	
	public String extra;
	
	
	/** 
	 * 设置name
	 * @param name 要设置的 name     
	 * @see ItemInfo#name
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/** 
	 * 设置value
	 * @param value 要设置的 value     
	 * @see ItemInfo#value
	 */
	public void setValue(String value) {
		this.value = value;
	}
	/** 
	 * 设置hint
	 * @param hint 要设置的 hint     
	 * @see ItemInfo#hint
	 */
	public void setHint(String hint) {
		this.hint = hint;
	}
	/** 
	 * 设置action
	 * @param action 要设置的 action     
	 * @see ItemInfo#action
	 */
	public void setAction(String action) {
		this.action = action;
	}
	/** 
	 * 设置extra
	 * @param extra 要设置的 extra     
	 * @see ItemInfo#extra
	 */
	public void setExtra(String extra) {
		this.extra = extra;
	}
	

}
