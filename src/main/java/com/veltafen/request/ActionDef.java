/*
 * Reads action definitions from a DOM tree into ActionDef objects and registers each one in the
 * shared FormState under its name. parseActions hands each action child to parseAction.
 * parseAction copies the attributes and sorts the field children of fields, set and get into three
 * lists. It turns each if, else and exec child into Screen content. An if becomes a new Screen
 * through parseIf, an exec fills the primary slots of a new Screen, and an else fills the
 * secondary slots of the Screen made just before it. Action elements nested in an exec recurse
 * into parseAction, so they are registered as well.
 */
package com.veltafen.request;

import android.util.Log;

import com.veltafen.config.FormState;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parsed form of one action element; the lists start empty and are appended to in document order.
 */
public class ActionDef {
	private String name;
	private int type;
	private String submitId;
	private String validates;
	private String checkSel;
	private String selType;
	private String tip; 
	private int steps; 
	private List<ViewConfig> fields=new ArrayList<ViewConfig>();
	private List<ViewConfig> sets=new ArrayList<ViewConfig>();
	private List<ViewConfig> gets=new ArrayList<ViewConfig>();
	/**
	 * Holds the page child; with several page children the last one wins, since setNode
	 * overwrites.
	 */
	private Node node=null;
	/**
	 * One Screen per if or exec child, in document order; an else adds no Screen but fills the
	 * last one.
	 */
	private List<Screen> execs=new ArrayList<Screen>();

	/**
	 * Only direct children named action are parsed; text nodes and other elements are skipped, and
	 * results reach the caller only through state.
	 */
	public static void parseActions(Node node,FormState state){
		NodeList childnodes=node.getChildNodes();  
		for(int i=0;i<childnodes.getLength();i++){
			Node childnode=childnodes.item(i);
			if(childnode.getNodeName().equals("action")){
				parseAction(childnode,state);
			}
		} 
	}
	/**
	 * 解析if或action里的exec节点
	 */
	private static void parseExec(Node node,Screen screen,FormState formState){
		// vs, changes and secondOptions collect across all children of this exec, and the same
		// list is handed to the Screen after each addition, so the Screen ends up with every
		// entry; two set elements with two fields each leave four configs.
		NodeList childnodes=node.getChildNodes(); 
		List<ViewConfig> vs=new ArrayList<ViewConfig>();
		List<ItemInfo> changes=new ArrayList<ItemInfo>();
		List<ActionDef> secondOptions=new ArrayList<ActionDef>();
		for(int i=0;i<childnodes.getLength();i++){
			Node childnode=childnodes.item(i); 
			String nodeName=childnode.getNodeName();
			if (nodeName.equals("set")) {
				NodeList set=childnode.getChildNodes();  
				for(int j=0;j<set.getLength();j++){
					Node childSet=set.item(j);
					if(childSet.getNodeName().equals("field"))
						vs.add(parseField(childSet)); 
				}
				screen.setPrimaryConfigs(vs);
			}else if(nodeName.equals("change")){ 
				changes.add(parseChange(childnode)); 
				screen.setPrimaryItems(changes);
			}else if(nodeName.equals("validate")){
				// parseValidates receives the exec node itself and scans its validate children.
				FieldValidate.parseValidates(node, formState);
				// name is required on validate: getNamedItem returns null when it is absent, which
				// throws NullPointerException here.
				screen.setTitle(childnode.getAttributes().getNamedItem("name").getNodeValue()); 
			}else if(nodeName.equals("action")){ 
				// parseAction also registers the nested action in formState, before the enclosing
				// action is registered.
				secondOptions.add(parseAction(childnode,formState));
				screen.setPrimaryOptions(secondOptions); 
			}
		}  
	}
	private static ActionDef parseAction(Node node,FormState formState){
		// name and type are required: a missing one makes getNamedItem return null and throws
		// NullPointerException, and a non-integer type throws NumberFormatException.
		String name=node.getAttributes().getNamedItem("name").getNodeValue(); 
		int type=Integer.parseInt(node.getAttributes().getNamedItem("type").getNodeValue()); 
		Node _submitId=node.getAttributes().getNamedItem("submitId"); 
		Node _validates=node.getAttributes().getNamedItem("validates"); 
		Node _checkSel=node.getAttributes().getNamedItem("checkSel"); 
		Node _selType=node.getAttributes().getNamedItem("selType");
		Node _tip=node.getAttributes().getNamedItem("tip");
		ActionDef action=new ActionDef();
		action.setName(name);
		action.setType(type); 
		Node _steps=node.getAttributes().getNamedItem("steps"); 
		// steps is optional; when absent it keeps the default 0.
		if(_steps!=null)
			action.setSteps(Integer.parseInt(_steps.getNodeValue()));
		if(_submitId!=null)
		{
			Log.i("", "subid="+_submitId.getNodeValue());
			action.setSubmitId(_submitId.getNodeValue()); 
		}	
		if(_validates!=null)
			action.setValidates(_validates.getNodeValue()); 
		if(_checkSel!=null)
			action.setCheckSel(_checkSel.getNodeValue()); 
		if(_selType!=null)
			action.setSelType(_selType.getNodeValue()); 
		if(_tip!=null)
			action.setTip(_tip.getNodeValue());  
		NodeList childnodes=node.getChildNodes();  
		for(int i=0;i<childnodes.getLength();i++){
			Node childnode=childnodes.item(i); 
			// Fields under fields, set and get all go through parseField and are appended to the
			// matching list, so repeated blocks accumulate rather than replace.
			if(childnode.getNodeName().equals("fields")||childnode.getNodeName().equals("set")||childnode.getNodeName().equals("get")){ 
				NodeList set=childnode.getChildNodes();  
				for(int j=0;j<set.getLength();j++){
					Node childSet=set.item(j); 
					if(childSet.getNodeName().equals("field")){  
						ViewConfig vc=parseField(childSet);
						if(childnode.getNodeName().equals("fields"))
							action.addField(vc);
						else if(childnode.getNodeName().equals("set")) 
							action.addSet(vc);
						else if(childnode.getNodeName().equals("get")) 
							action.addGet(vc);
					}
				}
			}
			if(childnode.getNodeName().equals("if"))  
			  action.addExec(parseIf(childnode, formState));
			// An else must follow an if or exec sibling; with no Screen yet, get(size()-1) becomes
			// get(-1) and throws IndexOutOfBoundsException.
			if(childnode.getNodeName().equals("else")){  
			  Screen execs=action.getExecs().get(action.getExecs().size()-1);
			  NodeList exec=childnode.getChildNodes(); 
			  for(int j=0;j<exec.getLength();j++){
				 Node childexec=exec.item(j);
				 if(childexec.getNodeName().equals("exec")) 
					 parseExecBody(childexec, execs,formState);
			  } 
			}  
			if(childnode.getNodeName().equals("exec")){
				Screen sr=new Screen();
				parseExec(childnode, sr,formState); 
				action.addExec(sr);
			} 
			if(childnode.getNodeName().equals("page"))
			 action.setNode(childnode);
		}
		// Registered only after all children are parsed, so actions nested in this one's exec
		// blocks are put into formState first.
		formState.getFields().put(action.getName(), action); 
		return action;
	}
	/**
	 * Copies each attribute only when present, into a ViewConfig setter that does not share its
	 * name: val to setPattern, type to setVisible, target to setChecked, src to setLabel, mode to
	 * setMode, newline to setLocked, by to setRequired, paramName to setIcon, splitChar to
	 * setNote, join to setFooter.
	 */
	private static ViewConfig parseField(Node childSet){
		ViewConfig vc=new ViewConfig();
		Node _name=childSet.getAttributes().getNamedItem("name");
		if(_name!=null)
			vc.setName(_name.getNodeValue());
		Node _val=childSet.getAttributes().getNamedItem("val");
		if(_val!=null)
			vc.setPattern(_val.getNodeValue());
		Node _type=childSet.getAttributes().getNamedItem("type");
		if(_type!=null)
			vc.setVisible(_type.getNodeValue());
		Node _target=childSet.getAttributes().getNamedItem("target");
		if(_target!=null)
			vc.setChecked(_target.getNodeValue());
		// targetDeptch, spelled as the attribute reads, is parsed into width; non-numeric text
		// throws NumberFormatException.
		Node _td=childSet.getAttributes().getNamedItem("targetDeptch");
		if(_td!=null)
			vc.setWidth(Integer.parseInt(_td.getNodeValue()));
		Node _src=childSet.getAttributes().getNamedItem("src");
		if(_src!=null)
			vc.setLabel(_src.getNodeValue());
		Node _mode=childSet.getAttributes().getNamedItem("mode");
		if(_mode!=null)
			vc.setMode(_mode.getNodeValue());
		Node _newline=childSet.getAttributes().getNamedItem("newline");
		if(_newline!=null)
			vc.setLocked(_newline.getNodeValue());
		Node _by=childSet.getAttributes().getNamedItem("by");
		if(_by!=null)
			vc.setRequired(_by.getNodeValue());  
		Node _paramName=childSet.getAttributes().getNamedItem("paramName");
		if(_paramName!=null)
			vc.setIcon(_paramName.getNodeValue());  
		Node _selIdx=childSet.getAttributes().getNamedItem("selIdx");
		// selIdx is stored one lower, so selIdx="3" gives height 2 and selIdx="0" gives -1.
		if(_selIdx!=null)
			vc.setHeight(Integer.parseInt(_selIdx.getNodeValue())-1);
		
		Node _splitChar=childSet.getAttributes().getNamedItem("splitChar"); 
		if(_splitChar!=null)
			vc.setNote(_splitChar.getNodeValue());
		Node _join=childSet.getAttributes().getNamedItem("join"); 
		if(_join!=null)
			vc.setFooter(_join.getNodeValue());
		return vc;
	}
	/**
	 * 解析else里的exec节点
	 */
	private static void parseExecBody(Node node,Screen screen,FormState formState){
		// Follows the same steps as parseExec but writes to the secondary slots and the caption,
		// so an if Screen keeps its own exec content in the primary slots and the else content
		// beside it.
		NodeList childnodes=node.getChildNodes(); 
		List<ViewConfig> vs=new ArrayList<ViewConfig>();
		Vector<ItemInfo> changes=new Vector<ItemInfo>();
		List<ActionDef> secondOptions=new ArrayList<ActionDef>();
		for(int i=0;i<childnodes.getLength();i++){
			Node childnode=childnodes.item(i); 
			String nodeName=childnode.getNodeName();
			if (nodeName.equals("set")) {
				NodeList set=childnode.getChildNodes();  
				for(int j=0;j<set.getLength();j++){
					Node childSet=set.item(j);
					if(childSet.getNodeName().equals("field"))
						vs.add(parseField(childSet)); 
				}
				screen.setSecondaryConfigs(vs);
			}else if(nodeName.equals("change")){ 
				changes.add(parseChange(childnode)); 
				screen.setSecondaryItems(changes);
			}else if(nodeName.equals("validate")){
				FieldValidate.parseValidates(node, formState);
				screen.setCaption(childnode.getAttributes().getNamedItem("name").getNodeValue()); 
			}else if(nodeName.equals("action")){   
				secondOptions.add(parseAction(childnode,formState));
				screen.setSecondaryOptions(secondOptions);
			}
		}
	}
	
	/**
	 * Maps a change element onto ItemInfo: field to name, content to value, fieldAttr to hint,
	 * fieldState to action, val to extra; an absent attribute leaves its setter uncalled.
	 */
	private static ItemInfo  parseChange(Node node){
		ItemInfo inf=new ItemInfo();
		Node _field=node.getAttributes().getNamedItem("field");
		if(_field!=null)
			inf.setName(_field.getNodeValue());
		Node _content=node.getAttributes().getNamedItem("content");
		if(_content!=null)
			inf.setValue(_content.getNodeValue());
		Node _fieldAttr=node.getAttributes().getNamedItem("fieldAttr");
		if(_fieldAttr!=null)
			inf.setHint(_fieldAttr.getNodeValue());
		Node _fieldState=node.getAttributes().getNamedItem("fieldState");
		if(_fieldState!=null)
			inf.setAction(_fieldState.getNodeValue());
		Node _val=node.getAttributes().getNamedItem("val");
		if(_val!=null){
			Log.i("", "VAL==="+_val.getNodeValue());
			inf.setExtra(_val.getNodeValue());
		}
		
		
		return inf;
	}
	/**
	 * Builds one Screen from an if element: condition-items become three row lists, and exec
	 * children fill the primary slots through parseExec.
	 */
	private static Screen parseIf(Node node,FormState formState){ 
		Screen screen=new Screen(); 
		NodeList childnodes=node.getChildNodes();
		for(int i=0;i<childnodes.getLength();i++){
			Node childnode=childnodes.item(i);
			if(childnode.getNodeName().equals("condition-items")){
				// Direct condition-item children go to the primary rows, those inside or to the
				// secondary rows, and those inside and to the tertiary rows; condition-items
				// holding one condition-item plus an or with two gives one primary and two
				// secondary rows.
				Vector<Settings> firstitems=new Vector<Settings>();
				Vector<Settings> secitems=new Vector<Settings>();
				Vector<Settings> thirditems=new Vector<Settings>();
				NodeList items=childnode.getChildNodes();
				for(int j=0;j<items.getLength();j++){
					Node item=items.item(j);
					if(item.getNodeName().equals("condition-item"))
						firstitems.add(parseCondition(item));
					if(item.getNodeName().equals("or")){
						NodeList ors=item.getChildNodes();
						for(int y=0;y<ors.getLength();y++){
							Node _or=ors.item(y);
							if(_or.getNodeName().equals("condition-item"))
								secitems.add(parseCondition(_or));
						}
					}
					if(item.getNodeName().equals("and")){
						NodeList ands=item.getChildNodes();
						for(int y=0;y<ands.getLength();y++){
							Node _and=ands.item(y);
							if(_and.getNodeName().equals("condition-item"))
								thirditems.add(parseCondition(_and));
						}
					} 
					// The setters run after each child with the same vectors, so the Screen holds
					// the final lists; a condition-items block with no children sets nothing, and
					// a later block replaces an earlier one's lists.
					screen.setPrimaryRows(firstitems);
					screen.setTertiaryRows(thirditems);
					screen.setSecondaryRows(secitems);
				}
			}
			if(childnode.getNodeName().equals("exec"))
				parseExec(childnode, screen,formState);
		} 
		// Logs the parent's name and the name lengths of the first child, last child and next
		// sibling, or 0 where there is none; none of this affects the result.
		Log.i("", "if parent="+node.getParentNode().getNodeName());
		Log.i("", "firstchild="+(node.getFirstChild()==null?0:node.getFirstChild().getNodeName().length()));
		Log.i("", "lastchild="+(node.getLastChild()==null?0:node.getLastChild().getNodeName().length()));
		Log.i("", "next="+(node.getNextSibling()==null?0:node.getNextSibling().getNodeName().length()));
		return screen;
	}
	/**
	 * Maps a condition-item onto Settings: field to title, content to url, fieldState to icon,
	 * fieldAttr to color, compareField to type, compareVal to mode, result to size.
	 */
	private static Settings parseCondition(Node item){
		Settings si=new Settings();
		Node _field=item.getAttributes().getNamedItem("field"); 
		if(_field!=null)
			si.setTitle(_field.getNodeValue());
		Node _content=item.getAttributes().getNamedItem("content");
		if(_content!=null)
			si.setUrl(_content.getNodeValue());
		Node _fieldState=item.getAttributes().getNamedItem("fieldState");
		if(_fieldState!=null)
			si.setIcon(_fieldState.getNodeValue());
		Node _fieldAttr=item.getAttributes().getNamedItem("fieldAttr");
		if(_fieldAttr!=null)
			si.setColor(_fieldAttr.getNodeValue());
		
		Node _compareField=item.getAttributes().getNamedItem("compareField");//compareField
		if(_compareField!=null)
			si.setType(_compareField.getNodeValue()); 
		Node _compareVal=item.getAttributes().getNamedItem("compareVal");//compareVal
		if(_compareVal!=null)
			si.setMode(_compareVal.getNodeValue()); 
		Node _result=item.getAttributes().getNamedItem("result");//result
		if(_result!=null)
			si.setSize(_result.getNodeValue()); 
		
		return si; 
	}
	public Node getNode() {
		return node;
	} 
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * addField, addSet and addGet append to lists that start empty, which keeps parseAction's
	 * document order.
	 */
	public void addField(ViewConfig vc){
		fields.add(vc);
	}
	public void addExec(Screen exec){
		execs.add(exec);
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Replaces the list object itself, so later addField calls append to the list passed in.
	 */
	public void setFields(List<ViewConfig> fields) {
		this.fields = fields;
	}
	public void setNode(Node node) {
		this.node = node;
	}
	public String getName() {
		return name;
	}
	public void setSteps(int steps) {
		this.steps = steps;
	}
	public void addSet(ViewConfig vc) {
		this.sets.add(vc);
	}
	public void setValidates(String validates) {
		this.validates = validates;
	}
	public List<ViewConfig> getFields() {
		return fields;
	}
	public void addGet(ViewConfig vc) {
		this.gets.add(vc);
	}
	public void setSubmitId(String submitId) {
		this.submitId = submitId;
	}
	public List<ViewConfig> getSets() {
		return sets;
	}
	public void setSelType(String selType) {
		this.selType = selType;
	}
	/**
	 * Returns the live list; parseAction reads its last element when it handles an else.
	 */
	public List<Screen> getExecs() {
		return execs;
	}
	public void setCheckSel(String checkSel) {
		this.checkSel = checkSel;
	}
	public void setTip(String tip) {
		this.tip = tip;
	} 
	
	
}
