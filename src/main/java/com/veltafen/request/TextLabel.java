package com.veltafen.request;

import org.w3c.dom.Node;

import com.veltafen.config.FormState;
import com.veltafen.util.ViewUtils;

/**
 * 文本标签实体类
 *
 */
public class TextLabel implements Component {
	
	private String text;
	private String id;
	
	
	/**
	 * textNode must carry an id attribute, and its text becomes the label text. The label is then
	 * added to parentState.
	 */
	public static void parse(Node textNode,  FormState parentState) {

		TextLabel item = new TextLabel();
		

		
		Node attr = textNode.getAttributes().getNamedItem("id");
		
		item.setId(attr.getNodeValue());
		item.setText(ViewUtils.getNodeText(textNode));
		
		
		parentState.addItem(item);
	}

	
	
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}



	/**
	 * @param text the text to set
	 */
	public void setText(String text) {
		this.text = text;
	}
	/**
	 * 获取text
	 * @return text     
	 * @see TextLabel#text
	 */
	public String getText() {
		return text;
	}



	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	
	

}
