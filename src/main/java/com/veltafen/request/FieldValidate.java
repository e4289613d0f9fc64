/*
 * Parses validate elements into ValidateDef groups, stored in the FormState values under their
 * names. Each group holds one FieldValidate per field-validate child. A FieldValidate records a
 * field's cname and name, whether it is required, a length range, and compare settings, read from
 * its require, len-range and compare children.
 */
package com.veltafen.request;

import com.veltafen.config.FormState;
import com.veltafen.util.ViewUtils;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FieldValidate {
	private String cname;
	private String fieldName;
	private boolean required;
	/**
	 * With no len-range, or one missing a bound, the bounds stay at 0 and Integer.MAX_VALUE.
	 */
	private int maxLen=Integer.MAX_VALUE;
	private int minLen=0;
	private String destName;
	private String dest;
	private String dataType;
	private String compareType; 
	public static void parseValidates(Node node,FormState formState){
		NodeList childnodes=node.getChildNodes();  
		for(int i=0;i<childnodes.getLength();i++){
			Node childnode=childnodes.item(i);
			if(childnode.getNodeName().equals("validate")){
				ValidateDef fv=new ValidateDef();
				// name is required on validate, since a missing one makes getNamedItem return null
				// and throws NullPointerException; checkSel and tip fall back to empty strings.
				fv.setName(childnode.getAttributes().getNamedItem("name").getNodeValue());
				Node _checkSel=childnode.getAttributes().getNamedItem("checkSel"); 
				fv.setCheckSel((_checkSel==null)?"":_checkSel.getNodeValue());
				Node _tip=childnode.getAttributes().getNamedItem("tip"); 
				fv.setTip((_tip==null)?"":_tip.getNodeValue()); 
				NodeList fvs=childnode.getChildNodes();
				for(int j=0;j<fvs.getLength();j++){
					Node c=fvs.item(j);
					if(c.getNodeName().equals("field-validate")){
						Node _cname=c.getAttributes().getNamedItem("cname");
						Node _name=c.getAttributes().getNamedItem("name");
						FieldValidate field=new FieldValidate();
						if(_cname!=null)
							field.setCname(_cname.getNodeValue());
						if(_name!=null)
							field.setFieldName(_name.getNodeValue());  
						NodeList fieldNodes=c.getChildNodes();
						for(int x=0;x<fieldNodes.getLength();x++){
							Node fiv=fieldNodes.item(x);
							if(fiv.getNodeName().equals("require")){
								// Only the exact text "1" gives true; "true" or " 1" give false,
								// and a later require element overrides an earlier one.
								field.setRequired("1".equals(ViewUtils.getNodeText(fiv)));
							}else if(fiv.getNodeName().equals("len-range")){
								NodeList ranges=fiv.getChildNodes();
								for(int y=0;y<ranges.getLength();y++){
									Node range=ranges.item(y);
									if(range.getNodeName().equals("min-len")){
										// min-len and max-len text must be an integer, otherwise
										// NumberFormatException aborts the whole parse.
										field.setMinLen(Integer.parseInt(ViewUtils.getNodeText(range)));
									}else if(range.getNodeName().equals("max-len")){
										field.setMaxLen(Integer.parseInt(ViewUtils.getNodeText(range)));
									}
								}
							}else if(fiv.getNodeName().equals("compare")){
								Node _destname=fiv.getAttributes().getNamedItem("destname");
								if(_destname!=null)
									field.setDestName(_destname.getNodeValue());
								
								Node _dest=fiv.getAttributes().getNamedItem("dest");
								if(_dest!=null)
									field.setDest(_dest.getNodeValue());
								Node _dt=fiv.getAttributes().getNamedItem("dt");
								if(_dt!=null)
									field.setDataType(_dt.getNodeValue());
								Node _ct=fiv.getAttributes().getNamedItem("ct");
								if(_ct!=null)
									field.setCompareType(_ct.getNodeValue());
							}
						}
						// Every field-validate is added, even one with no name or no rules.
						fv.addFieldValidate(field);
					} 						
				}
				// The group is stored only after all its field-validate children are read.
				formState.getValues().put(fv.getName(), fv);
			} 
		} 
	}
	public void setMinLen(int minLen) {
		this.minLen = minLen;
	}
	public void setDestName(String destName) {
		this.destName = destName;
	}
	public void setRequired(boolean required) {
		this.required = required;
	}
	public void setMaxLen(int maxLen) {
		this.maxLen = maxLen;
	}
	public void setDest(String dest) {
		this.dest = dest;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public void setCompareType(String compareType) {
		this.compareType = compareType;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public void setCname(String cname) {
		this.cname = cname;
	} 
	 
	
	
}
