/*
 * Holds one named validation group built by FieldValidate.parseValidates: its checkSel and tip,
 * plus FieldValidate rules appended in the order their field-validate elements appear.
 */
package com.veltafen.request;

import java.util.ArrayList;
import java.util.List;

public class ValidateDef {
	private String name; 
	private String checkSel;
	private String tip;
	public String getName() {
		return name;
	}
	private List<FieldValidate> fieldValidates=new ArrayList<FieldValidate>();
	public void addFieldValidate(FieldValidate field){
		this.fieldValidates.add(field);
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setCheckSel(String checkSel) {
		this.checkSel = checkSel;
	}
	public void setTip(String tip) {
		this.tip = tip;
	} 
	
}
