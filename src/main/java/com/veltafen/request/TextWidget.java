/*
 * Builds a text component from a content node and an optional label node, fills any missing
 * attributes with defaults, and returns it, adding it to the FormState when one is given.
 */
package com.veltafen.request;

import org.w3c.dom.Node;

import com.veltafen.config.FormState;
import com.veltafen.util.ViewUtils;

/**
 * 以XML的方式实现的自定义组件之普通文本组件
 * 
 * 
 */
public class TextWidget implements Component {

	private boolean active; // 是否可以输入
	private String label;
	private String text;
	private boolean readonly;
	private int lines;
	private boolean enabled;

	private String fieldId;
	private String fieldName;

	private boolean visible;
	private boolean focusable;

	public static TextWidget parse(Node labelNode, Node cntNode,
			boolean editable, String hmName, FormState formState) {
		TextWidget tw = new TextWidget();
		tw.setActive(editable);
		tw.setFieldName(hmName);
		// The content node must have an id attribute.
		Node tmpNode = cntNode.getAttributes().getNamedItem("id");
		tw.setFieldId(tmpNode.getNodeValue());
		if (labelNode != null) {
			tw.setLabel(ViewUtils.getNodeText(labelNode));
			// A label node needs a non-null formState, since a label wider than the current text
			// size raises that size.
			float labelSize = formState.measureWidth(tw.getLabel());
			if (labelSize > formState.getTextSizePx()) {
				formState.setTextSize(labelSize);
			}
		}
		tw.setText(ViewUtils.getNodeText(cntNode));
		// Boolean attributes use Boolean.parseBoolean, so only "true" in any case gives true; a
		// missing enabled means true.
		tmpNode = cntNode.getAttributes().getNamedItem("enabled");
		if (tmpNode != null) {
			tw.setEnabled(Boolean.parseBoolean(tmpNode.getNodeValue()));
		} else {
			tw.setEnabled(true);
		}
		tmpNode = cntNode.getAttributes().getNamedItem("readonly");
		if (tmpNode != null) {
			tw.setReadonly(Boolean.parseBoolean(tmpNode.getNodeValue()));
		} else {
			tw.setReadonly(false);
		}
		// A missing line means one line; a non-numeric value throws NumberFormatException out of
		// parse.
		tmpNode = cntNode.getAttributes().getNamedItem("line");
		if (tmpNode != null) {
			tw.setLines(Integer.parseInt(tmpNode.getNodeValue()));
		} else {
			tw.setLines(1);
		}
		// A label attribute replaces the label after the width check, so its width is never
		// measured.
		tmpNode = cntNode.getAttributes().getNamedItem("label");
		if (tmpNode != null) {
			String text = ViewUtils.getNodeText(tmpNode);
			tw.setLabel(text);
		}

		// visible and focusable both default to true.
		tmpNode = cntNode.getAttributes().getNamedItem("visible");
		if (tmpNode != null) {
			tw.setVisible(Boolean.parseBoolean(tmpNode.getNodeValue()));
		} else {
			tw.setVisible(true);
		}

		tmpNode = cntNode.getAttributes().getNamedItem("focusable");
		if (tmpNode != null) {
			tw.setFocusable(Boolean.parseBoolean(tmpNode.getNodeValue()));
		} else {
			tw.setFocusable(true);
		}

		// Without a FormState the widget is still built and returned, but it is not collected.
		if (formState != null) {
			formState.addItem(tw);
		}
		return tw;
	}

	public String getFieldId() {
		return fieldId;
	}

	public void setLines(int lines) {
		this.lines = lines;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setReadonly(boolean readonly) {
		this.readonly = readonly;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setFocusable(boolean focusable) {
		this.focusable = focusable;
	}

}
