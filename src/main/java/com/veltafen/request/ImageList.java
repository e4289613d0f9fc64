/*
 * Builds an ImageList from an XML group node. Each child node becomes an ImageItem, filled from
 * its id and onAction attributes and from its picture and text children, and the finished list is
 * handed to the given FormState.
 */
package com.veltafen.request;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.veltafen.config.FormState;

public class ImageList implements Component {
	
	List<ImageItem> items=new ArrayList<ImageItem>();
	
	public static void parse(Node imageGroup, FormState parentState) {

		ImageList item = new ImageList();
		
		NodeList itemList = imageGroup.getChildNodes();
		// Every child node is read as an element carrying both id and onAction attributes; no
		// node-name filter is applied.
		for(int i=0;i<itemList.getLength();i++){
			ImageItem pictureItem=new ImageItem();
			Node subNode = itemList.item(i);
			
			Node attr = subNode.getAttributes().getNamedItem("id");
			pictureItem.setId(attr.getNodeValue());
			
			attr = subNode.getAttributes().getNamedItem("onAction");
			pictureItem.setOnAction(attr.getNodeValue());
			
			NodeList subItem=subNode.getChildNodes();
			for(int j=0;j<subItem.getLength();j++){
				 Node jsubNode = subItem.item(j);
				 if(jsubNode.getNodeName().equals("picture")){
					 pictureItem.setPicture(jsubNode.getFirstChild().getNodeValue());
				 }else if(jsubNode.getNodeName().equals("text")){
					 // The caption comes from the text child's own text attribute, not from its
					 // body.
					 pictureItem.setText(jsubNode.getAttributes().getNamedItem("text").getNodeValue());
				 }
				 
			  }
				
			item.addItem(pictureItem);
		
		}		
		
		parentState.addItem(item);
	}
	
	public void addItem(ImageItem item){
		items.add(item);
	}

	
}
