/*
 * Builds a Panel from a label node and a toolbar-style node. The label text may widen the
 * FormState's text size, textfield children go through TextWidget.parse and button children
 * through PictureButton.parsePictureButton, and the panel is then added to the FormState. With
 * both nodes null, an empty panel is added.
 */
package com.veltafen.request;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.veltafen.config.FormState;
import com.veltafen.util.ViewUtils;

/**
 * 面板布局实体类
 *
 */
public class Panel implements Component {
	
	private String label;
	
	private boolean enabled;
	
	private String tag;
	
	private String id;
	
	/**
	 * Stays "0" unless a button child is parsed; each button overwrites it, so with styles "1"
	 * then "2" the panel ends with "2".
	 */
	private String order="0";
	
	private List<Component> children=new ArrayList<Component>();
	
	public static void parse(Node labelNode, Node toolbarNode, boolean enabled,
			String tag, FormState parentState) {
		Panel panel = new Panel();
		panel.setEnabled(enabled);
		panel.setTag(tag);
		if(labelNode==null && toolbarNode==null){
			parentState.addItem(panel);
			return;
		}
		Node attr = toolbarNode.getAttributes().getNamedItem("id");
		panel.setId((attr!=null)?attr.getNodeValue():"");
		if (labelNode != null) {
			panel.setLabel(ViewUtils.getNodeText(labelNode));
			float width = parentState.measureWidth(panel.getLabel());
			// Keeps the shared text size at the widest label measured so far: a label measuring
			// 120 against a current 100 raises it to 120, while 80 leaves it unchanged.
			if (width > parentState.getTextSizePx()) {
				parentState.setTextSize(width);
			}
		}
		NodeList items = toolbarNode.getChildNodes();
		for (int i = 0; i < items.getLength(); i++) {
			Node item = items.item(i);
			String itemType = item.getNodeName();
			if(itemType.equals("textfield")) 
				panel.addChild(TextWidget.parse(null,item, true, "",null));
			
			else if(itemType.equals("button")){
				PictureButton button = PictureButton.parsePictureButton(item, null);
				panel.addChild(button);
				panel.setOrder(button.getStyle());
				
			}								
		}
		parentState.addItem(panel);
	}
	
	public String getLabel() {
		return label;
	}
	
	
	public void addChild(Component item){
		children.add(item);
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

	/**
	 * @param order the order to set
	 */
	public void setOrder(String order) {
		this.order = order;
	}

}
