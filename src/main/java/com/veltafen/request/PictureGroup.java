/*
 * Builds a PictureGroup from an XML group node. Each child node becomes a PictureItem, filled from
 * its id, onAction and optional exec attributes and from its picture and container children, and
 * the group is then added to the FormState.
 */
package com.veltafen.request;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.veltafen.config.FormState;

/**
 * 多个图标按钮实体类
 *
 */
public class PictureGroup implements Component {
	
	
	List<PictureItem> items=new ArrayList<PictureItem>();
		
	public static void parse(Node pictureButtonGroup,  FormState parentState) {

		PictureGroup item = new PictureGroup();
		
		NodeList itemList = pictureButtonGroup.getChildNodes();
		for(int i=0;i<itemList.getLength();i++){
			PictureItem pictureItem=new PictureItem();
			Node subNode = itemList.item(i);
			
			Node attr = subNode.getAttributes().getNamedItem("id");
			pictureItem.setId(attr.getNodeValue());
			
			attr = subNode.getAttributes().getNamedItem("onAction");
			pictureItem.setOnAction(attr.getNodeValue());
			
			attr = subNode.getAttributes().getNamedItem("exec");
			// Parsed before the child loop so the picture check below sees it;
			// Boolean.parseBoolean yields true only for "true" in any case, and without the
			// attribute exec stays true.
			if(attr!=null){
				pictureItem.setExec(Boolean.parseBoolean(attr.getNodeValue()));
			}
			
			
			NodeList subItem=subNode.getChildNodes();
			for(int j=0;j<subItem.getLength();j++){
				 Node jsubNode = subItem.item(j);
				 if(jsubNode.getNodeName().equals("picture") && pictureItem.isExec()){
					 pictureItem.setPicture(jsubNode.getFirstChild().getNodeValue());
				 }else if(jsubNode.getNodeName().equals("container")){
					 // The container's first child must carry a numeric rowsInRow attribute and a
					 // text first child; omit is optional and otherwise stays 0.
					 Node gsubNode=jsubNode.getFirstChild();
					 pictureItem.setRowsInRow(Integer.parseInt(gsubNode.getAttributes().getNamedItem("rowsInRow").getNodeValue()));
					 pictureItem.setText(gsubNode.getFirstChild().getNodeValue());
					 attr=gsubNode.getAttributes().getNamedItem("omit");
					 if(attr!=null){
						 pictureItem.setOmit(Integer.parseInt(attr.getNodeValue()));
					 }
				 }
				 
			  }
			

				
			item.addItem(pictureItem);
		
		}		
		
		parentState.addItem(item);
	}
	
	public List<PictureItem> getItems() {
		return items;
	}
	
	public void addItem(PictureItem item){
		items.add(item);
	}

	
	
}
