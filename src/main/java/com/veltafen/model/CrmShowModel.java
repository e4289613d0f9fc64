/*
 * Holds the text for one display screen: a title, a function string, an int type, five numbered
 * label strings and five numbered text-field strings. The slots are fixed fields rather than a
 * list, so the count is capped at five and a sixth would need new fields and accessors. All
 * strings start null and type starts at 0.
 */
package com.veltafen.model;

public class CrmShowModel {
	private String function;
	/**
	 * The numbered slots are separate fields; reading one that was never set returns null rather
	 * than failing.
	 */
	private String label0;
	private String label1;
	private String label2;
	private String label3;
	private String label4;
	private String textField0;
	private String textField1;
	private String textField2;
	private String textField3;
	private String textField4;
	private String title;
	private int type;

	public String getFunction() {
		return function;
	}

	public String getLabel0() {
		return label0;
	}

	public String getLabel1() {
		return label1;
	}

	public String getLabel2() {
		return label2;
	}

	public String getLabel3() {
		return label3;
	}

	public String getLabel4() {
		return label4;
	}

	public String getTextField0() {
		return textField0;
	}

	public String getTextField1() {
		return textField1;
	}

	public String getTextField2() {
		return textField2;
	}

	public String getTextField3() {
		return textField3;
	}

	public String getTextField4() {
		return textField4;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public void setLabel0(String label0) {
		this.label0 = label0;
	}

	public void setLabel1(String label1) {
		this.label1 = label1;
	}

	public void setLabel2(String label2) {
		this.label2 = label2;
	}

	public void setLabel3(String label3) {
		this.label3 = label3;
	}

	public void setLabel4(String label4) {
		this.label4 = label4;
	}

	public void setTextField0(String textField0) {
		this.textField0 = textField0;
	}

	public void setTextField1(String textField1) {
		this.textField1 = textField1;
	}

	public void setTextField2(String textField2) {
		this.textField2 = textField2;
	}

	public void setTextField3(String textField3) {
		this.textField3 = textField3;
	}

	public void setTextField4(String textField4) {
		this.textField4 = textField4;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}
}
