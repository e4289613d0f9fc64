/*
 * Parses a dialog element into a DialogDef, adds it to the shared FormState, and then hands any
 * actions after the form element to ActionDef.parseActions. The form is taken as the dialog's
 * first child and must be an element, since a text node has no attributes. Its message child sets
 * the text and the message type, its button with id yes sets the button text and onAction, and
 * textfield children go to TextLabel.parse.
 */
package com.veltafen.request;

import com.veltafen.config.FormState;
import com.veltafen.util.ViewUtils;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DialogDef implements Component { 
	private String title="";
	private String text="";
	private String messageType;
	private String buttonText;
	private String onAction;
	public static void parseDialog(Node node,FormState state){
		DialogDef dialog=new DialogDef();
		Node form=node.getFirstChild(); 
		Node _title=form.getAttributes().getNamedItem("title");
		if(_title!=null)
			dialog.setTitle(_title.getNodeValue());
		NodeList formNodes=form.getChildNodes();
		for(int i=0;i<formNodes.getLength();i++){
			Node fnode=formNodes.item(i);  
			String nodeName=fnode.getNodeName().toLowerCase();
			if(nodeName.equals("message")){
				Node _type=fnode.getAttributes().getNamedItem("type");
				dialog.setMessageType((_type!=null)?_type.getNodeValue():"");
				dialog.setText(ViewUtils.getNodeText(fnode));
			}else if(nodeName.equals("button")){
				Node _id=fnode.getAttributes().getNamedItem("id");
				// Buttons with any other id, or none, are ignored.
				if(_id!=null&&_id.getNodeValue().equals("yes")){
					Node _onAction=fnode.getAttributes().getNamedItem("onAction");
					dialog.setOnAction(_onAction!=null?_onAction.getNodeValue():"");
					dialog.setButtonText(ViewUtils.getNodeText(fnode));
				}
			}else if(nodeName.equals("textfield")){
				TextLabel.parse(fnode, state);
			}
		}
		state.addItem(dialog);
		// With more than one child, the node right after the form is treated as the container of
		// actions; the dialog is already in state before these are parsed.
		if (node.getChildNodes().getLength()>1) {  
			ActionDef.parseActions(form.getNextSibling(), state); 
		} 
	}
	public String getText() {
		return text;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setText(String text) {
		this.text = text;
	}
	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}
	public void setOnAction(String onAction) {
		this.onAction = onAction;
	}
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}
	
}
