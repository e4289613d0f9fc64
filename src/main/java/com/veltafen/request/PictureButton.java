/*
 * Builds a PictureButton from a button element. It reads the enabled and onAction attributes, a
 * picture child's src and an xtext child's text, then picks a style from the class attribute. The
 * button is added to state when state is non-null, and is returned either way.
 */
package com.veltafen.request;

import com.veltafen.config.FormState;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PictureButton implements Component{
	private String picture;
	private boolean enabled;
	private String label;
	private String onAction;
	private String style;
	public static PictureButton parsePictureButton(Node node,FormState state){
		PictureButton button=new PictureButton();
		Node enabled=node.getAttributes().getNamedItem("enabled");
		if(enabled!=null){
			// Boolean.parseBoolean gives true only for "true" in any letter case; without the
			// attribute, enabled stays false.
			button.setEnabled(Boolean.parseBoolean(enabled.getNodeValue()));
		}
		Node onAction=node.getAttributes().getNamedItem("onAction");
		if(onAction!=null)
			button.setOnAction(onAction.getNodeValue());
		NodeList children=node.getChildNodes();
		for(int i=0;i<children.getLength();i++){
			Node childnode=children.item(i);
			if(childnode.getNodeName().equals("picture")){
				// A picture child without src makes getNamedItem return null and throws
				// NullPointerException.
				button.setPicture(childnode.getAttributes().getNamedItem("src").getNodeValue());
			}else if(childnode.getNodeName().equals("xtext")){
				if(childnode.getFirstChild()!=null)
					button.setLabel(childnode.getFirstChild().getNodeValue());
				
			}
			
		}
		// Checked after the children, so class menutitle replaces any picture child with
		// applib_title.png and style 0; any other class gives style 1, and no class leaves style
		// null.
		Node _class=node.getAttributes().getNamedItem("class");
		if(_class!=null&&_class.getNodeValue().equals("menutitle")){
			button.setPicture("applib_title.png");
			button.setStyle("0");
		}else if(_class!=null){
			button.setStyle("1"); 
		}
		if(state!=null)
			state.addItem(button);
		return button;
	}
	public String getStyle() {
		return style;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public void setOnAction(String onAction) {
		this.onAction = onAction;
	}
	public void setStyle(String style) {
		this.style = style;
	} 
	
}
