/*
 * Builds a Toolbar from a label node and a toolbar node. The label text sets the caption and may
 * widen the FormState's text size, every child of the toolbar node becomes an ActionItem, and the
 * toolbar is then added to the FormState.
 */
package com.veltafen.request;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.veltafen.config.FormState;
import com.veltafen.util.ViewUtils;

/**
 * 工具栏实体类
 *
 */
public class Toolbar implements Component {
	
	private String text;
	
	private List<ActionItem> items=new ArrayList<ActionItem>();
	
	private boolean enabled;
	
	private String tag;
	
	private String id;
	
	private String cssClass;
	
	public static void parse(Node labelNode, Node toolbarNode, boolean enabled,
			String tag, FormState parentState) {
		Toolbar toolbar = new Toolbar();
		toolbar.setEnabled(enabled);
		toolbar.setTag(tag);
		// The toolbar node must carry an id attribute; class is optional and leaves cssClass null
		// when absent.
		Node attr = toolbarNode.getAttributes().getNamedItem("id");
		toolbar.setId(attr.getNodeValue());
		attr = toolbarNode.getAttributes().getNamedItem("class");
		if (attr != null) {
			toolbar.setCssClass(attr.getNodeValue());
		}
		
		toolbar.setText(ViewUtils.getNodeText(labelNode));
		
		float width = parentState.measureWidth(toolbar.getText());
		// Only grows the shared text size: a caption measuring 150 against 100 raises it to 150,
		// while a smaller one changes nothing.
		if (width > parentState.getTextSizePx()) {
			parentState.setTextSize(width);
		}
		NodeList items = toolbarNode.getChildNodes();
		for (int i = 0; i < items.getLength(); i++) {
			Node item = items.item(i);
			String itemType = item.getNodeName();
			// No node-name filter: each child, whatever its tag, must carry id and onAction
			// attributes, and its text becomes the item caption.
			ActionItem actionItem = new ActionItem();
			
			attr = item.getAttributes().getNamedItem("id");
			actionItem.setId(attr.getNodeValue());
			actionItem.setText(ViewUtils.getNodeText(item));;
			
			attr = item.getAttributes().getNamedItem("onAction");
			actionItem.setOnAction(attr.getNodeValue());
			
			toolbar.addItem(actionItem);
		}
		parentState.addItem(toolbar);
	}
	
	public String getText() {
		return text;
	}
	
	
	public void addItem(ActionItem item){
		items.add(item);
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
	 * @param text the text to set
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * @param cssClass the cssClass to set
	 */
	public void setCssClass(String cssClass) {
		this.cssClass = cssClass;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

}
