package com.veltafen.request;

import org.w3c.dom.Node;

import com.veltafen.config.FormState;
import com.veltafen.util.ViewUtils;

/**
 * 按照指定标签格式输出值的标签实体类
 *
 */
public class FormattedField implements Component {
	
	private String value;
	
	private boolean enabled;
	
	private String tag;
	
	private String id;
	
	private String format;
	
	private String text;
	
	

	/**
	 * content is optional and only feeds value and the width check; formatNode is required.
	 * Missing id or format attributes become the empty string.
	 */
	public static void parse(Node content, Node formatNode,
			boolean enabled, String tag, FormState parentState) {
		FormattedField item = new FormattedField();
		item.setEnabled(enabled);
		item.setTag(tag);
		if (content != null) {
			item.setValue(ViewUtils.getNodeText(content));
			// Grows the parent's text size to fit the value and never shrinks it.
			float width = parentState.measureWidth(item.getValue());
			if (width > parentState.getTextSizePx()) {
				parentState.setTextSize(width);
			}
		}
		Node attr = formatNode.getAttributes().getNamedItem("id");
		item.setId((attr!=null)?attr.getNodeValue():"");
		attr =  formatNode.getAttributes().getNamedItem("format");
		item.setFormat((attr!=null)?attr.getNodeValue():"");
		// text is the format node's own text, kept apart from value.
		item.setText(ViewUtils.getNodeText(formatNode));
		
		parentState.addItem(item);
	}
	
	public String getValue() {
		return value;
	}
	

	/**
	 * @param tag the tag to set
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * @param enabled the enabled to set
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param format the format to set
	 */
	public void setFormat(String format) {
		this.format = format;
	}

	/**
	 * @param text the text to set
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}
	
	
	
	
}
