/*
 * Wraps the text of a node's first child in a TextBlock and adds it to the FormState; the outer
 * node's own text is not read.
 */
package com.veltafen.request;

import org.w3c.dom.Node;

import com.veltafen.config.FormState;
import com.veltafen.util.ViewUtils;

public class TextBlock implements Component {
	
	
	private String text;
	
	public static void parse(Node item, FormState parentState) {
		
		String value = ViewUtils.getNodeText(item.getFirstChild());
		
		TextBlock textBlock = new TextBlock();
		textBlock.setText(value);
		parentState.addItem(textBlock);
		
	}

	/**
	 * 设置text
	 * @param text 要设置的 text     
	 * @see TextBlock#text
	 */
	public void setText(String text) {
		this.text = text;
	}
	
	
}
