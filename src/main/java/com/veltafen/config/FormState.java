/*
 * Collects the settings of one form: its components, ActionDef and ValidateDef lookups by field
 * name, display flags, text size and length limit. Callers fill it through setters and read the
 * collections through getters. Those getters return the live list and maps, so changes made
 * through them change this object. measureWidth reports text width using an anti-aliased Paint.
 */
package com.veltafen.config;

import android.graphics.Paint;

import com.veltafen.request.ActionDef;
import com.veltafen.request.Component;
import com.veltafen.request.MenuItem;
import com.veltafen.request.ValidateDef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormState {
	private List<Component> items = new ArrayList<Component>();

	private Map<String, ActionDef> fields = new HashMap<String, ActionDef>();
	private Map<String, ValidateDef> values = new HashMap<String, ValidateDef>();

	private boolean enabled = false;

	private boolean visible = false;
	private boolean editable;

	/**
	 * getTextSizePx truncates toward zero, so 14.7f is reported as 14.
	 */
	private float textSize = 0.0f;

	private String title;
	private String hint = "";
	private boolean multiline = false;
	private MenuItem body;
	private MenuItem header;

	/**
	 * Used only by measureWidth. setTextSize does not change this Paint's size, so widths are
	 * measured at the Paint's own text size.
	 */
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Stays -1 until setMaxLength is called.
	 */
	private int maxLength = -1;

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void addItem(Component item) {
		this.items.add(item);
	}

	public void setHeader(MenuItem header) {
		this.header = header;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public boolean getEditable() {
		return editable;
	}

	public List<Component> getItems() {
		return this.items;
	}

	public void setFooter(MenuItem footer) {
		this.footer = footer;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Returns null for a name that is not in the map.
	 */
	public ActionDef getField(String fieldName) {
		return this.fields.get(fieldName);
	}

	public MenuItem getHeader() {
		return header;
	}

	public void setBody(MenuItem body) {
		this.body = body;
	}

	public void setMultiline(boolean multiline) {
		this.multiline = multiline;
	}

	public float measureWidth(String text) {
		return paint.measureText(text);
	}

	public Map<String, ActionDef> getFields() {
		return fields;
	}

	public Map<String, ValidateDef> getValues() {
		return values;
	}

	public void setSubmitUrl(String submitUrl) {
		this.submitUrl = submitUrl;
	}

	private String submitUrl;
	private MenuItem footer;

	public int getMaxLength() {
		return maxLength;
	}

	public int getTextSizePx() {
		return (int) textSize;
	}
}
