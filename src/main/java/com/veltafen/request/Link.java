package com.veltafen.request;

import org.w3c.dom.Node;

import com.veltafen.config.FormState;
import com.veltafen.util.ViewUtils;

/**
 * 链接组件实体类
 *
 */
public class Link implements Component {
	
	private String label;
	
	private String content;
	
	private String id;
	

	
	/**
	 * Both nodes are required, and linkNode must carry an id. The label comes from labelNode's
	 * text and the content from linkNode's text.
	 */
	public static void parse(Node labelNode, Node linkNode,  FormState parentState) {

		Link item = new Link();
		

		
		Node attr = linkNode.getAttributes().getNamedItem("id");
		
		item.setId(attr.getNodeValue());
		item.setLabel(ViewUtils.getNodeText(labelNode));
		item.setContent(ViewUtils.getNodeText(linkNode));
		
		parentState.addItem(item);
	}
	/**
	 * @param content the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * @param label the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	
	

}
