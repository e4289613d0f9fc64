/*
 * Turns a menu XML node into a tree of MenuItem objects by recursion. Each menupopup child is
 * scanned: plain entries become children of the current item, while entries named menu are parsed
 * the same way but passed to FormState.setBody instead of being attached. The onAction value
 * "marka" also switches the shared FormState to multiline.
 */
package com.veltafen.request;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.veltafen.config.FormState;
import com.veltafen.util.ViewUtils;

/**
 * 菜单项实体类
 *
 */
public class MenuItem implements Component {
	
	private String text;

	private String onAction;
	
	/**
	 * Filled only by parse through addChild; entries named menu never land here.
	 */
	private List<MenuItem> children=new ArrayList<MenuItem>();

	
	public static MenuItem parse(Node willHandleNode,  FormState parentState) {
		String body = ViewUtils.getNodeText(willHandleNode).trim();
		MenuItem item = new MenuItem();
		item.setText((body == null) ? "" : body);	
		Node attr=null;
		if(willHandleNode.hasAttributes()){
			attr = willHandleNode.getAttributes().getNamedItem("onAction");
		}
		if(attr!=null){
			String temp=attr.getNodeValue();
			item.setOnAction(temp);
			// Exact, case-sensitive match on this one action value.
			if(temp.equals("marka")){
				parentState.setMultiline(true);
			}
			
		}
		NodeList items = willHandleNode.getChildNodes();
		for (int i = 0; i < items.getLength(); i++) {
			Node node0 = items.item(i);
			String n0nm = node0.getNodeName().toLowerCase();
			// The popup name is lowercased before comparison, but the inner menu name below is
			// matched as written.
			if (n0nm.equals("menupopup")) {
				NodeList n1nl = node0.getChildNodes();
				for (int m = 0; m < n1nl.getLength(); m++) {					
					
					if (n1nl.item(m).getNodeName().equals("menu"))
						addSubMenu(n1nl.item(m),parentState);
					else
						item.addChild(parse(n1nl.item(m),parentState));
				}
			}
		}
		return item;
	}

	private static void addSubMenu(Node willHandleNode, FormState parentState) {
		MenuItem subMenu=parse(willHandleNode, parentState);
		parentState.setBody(subMenu);
	}
	
	public String getText() {
		return text;
	}
	
	
	public void addChild(MenuItem item){
		children.add(item);
	}

	/**
	 * @param text the text to set
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * @return the onAction
	 */
	public String getOnAction() {
		return onAction;
	}

	/**
	 * @param onAction the onAction to set
	 */
	public void setOnAction(String onAction) {
		this.onAction = onAction;
	}

	public List<MenuItem> getChildren() {
		return children;
	}

	
	
}
