/*
 * Builds an UploadField from an XML node. Known attributes are copied onto public fields, then the
 * node's first child text may hold a list of entries that is split into UploadEntry objects. The
 * field is added to the FormState either way.
 */
package com.veltafen.request;

import java.util.ArrayList;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import com.veltafen.config.FormState;
import com.veltafen.util.ViewUtils;

public class UploadField implements Component {
	public String id;
	public boolean visible;
	public boolean showList;
	public String submitPrefix;
	public String serRealPrefix;
	/**
	 * Defaults kept when the matching attribute is absent: -1 for the start index and 5120000
	 * bytes for the size limit.
	 */
	public int serRealStartIndex = -1;
	public int maxUploadSize = 5120000;//in bytes
	
	public String itemsSyncField;
	
	public int itemSyncFieldTarget;
	
	public ArrayList<UploadEntry> entries;
	
	public static void parse(Node uploadNode, FormState parentState){
		UploadField uploadField = new UploadField();
		
		NamedNodeMap attrMap = uploadNode.getAttributes();
		
		for(int at0 = 0 ; at0 < attrMap.getLength() ; at0++){
			Node subAttri = attrMap.item(at0);
			String sanm = subAttri.getNodeName();
			
			if(sanm.equals("id")){
				uploadField.id = subAttri.getNodeValue();
			}else if(sanm.equals("visible")){
				uploadField.visible = Boolean.parseBoolean(subAttri.getNodeValue());
			}else if(sanm.equals("showList")){
				uploadField.showList = Boolean.parseBoolean(subAttri.getNodeValue());
			}else if(sanm.equals("submitParaPre")){
				uploadField.submitPrefix = subAttri.getNodeValue();
			}else if(sanm.equals("serRealPre")){
				uploadField.serRealPrefix = subAttri.getNodeValue();
			}else if(sanm.equals("serRealStartIdx")){
				uploadField.serRealStartIndex = Integer.parseInt(subAttri.getNodeValue());
			}else if(sanm.equals("maxUpSize")){
				uploadField.maxUploadSize = Integer.parseInt(subAttri.getNodeValue());
			}else if(sanm.equals("itemsSyncField")){
				uploadField.itemsSyncField = subAttri.getNodeValue();
			}else if(sanm.equals("itemSyncFieldTarget")){
				uploadField.itemSyncFieldTarget = Integer.parseInt(subAttri.getNodeValue());
			}
		}
		
		String entriesStr = "";
		
		// Entries are read only when showList is false or itemsSyncField was not given, and the
		// node has children; otherwise entries stays null.
		if(!uploadField.showList || uploadField.itemsSyncField == null){
		   if(uploadNode.getChildNodes().getLength() > 0){
			uploadField.entries = new ArrayList<UploadEntry>();
			
			Node firstChild = uploadNode.getFirstChild();
			
			entriesStr = ViewUtils.getNodeText(firstChild);
		   }
		}
		
		// When the text is empty, or no text was read, the field is added without touching
		// entries.
		if(entriesStr.equals("")) {
			parentState.addItem(uploadField);
			return;
		}
		// 条目以 #r# 分隔，字段以 #c# 分隔
		String[] eachEntries = entriesStr.split("#r#");
		
		// Each row needs at least three #c# fields with a numeric third, e.g.
		// "a#c#b#c#3#r#c#c#d#c#1" gives (a, b, 3) and (c, d, 1).
		for(String et0 : eachEntries){
			UploadEntry ue = new UploadEntry();
			
			String[] substrs = et0.split("#c#");
			
			ue.key = substrs[0];
			ue.value = substrs[1];
			ue.count = Integer.parseInt(substrs[2]);
			
			uploadField.entries.add(ue);
		}
		
		parentState.addItem(uploadField);
	}
}
