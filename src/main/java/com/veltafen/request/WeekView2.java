/*
 * Builds a WeekView2 from an XML node. Optional id, selectedDate, weekTitle, beginOfMonth and
 * endOfMonth attributes are copied, each child node becomes a WeekDay built from its optional
 * attributes and text, and the view is added to the FormState. Parsing also calls setMaxLength(6)
 * on that shared FormState before anything else.
 */
package com.veltafen.request;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.veltafen.config.FormState;
import com.veltafen.util.ViewUtils;

/**
 * 周视图控件实体类
 *
 */
public class WeekView2 implements Component {
	
	private String id;
	
	private String selectedDate;
	
	private String weekTitle;
	
	private String beginOfMonth;
	
	private String endOfMonth;
	
	/**
	 * Filled only through addDay during parse.
	 */
	private List<WeekDay> days=new ArrayList<WeekDay>();
	

	
	public static void parse(Node willHandleNode, FormState parentState) {

		Log.i("", "weekView----");
		WeekView2 weekView = new WeekView2();
		parentState.setMaxLength(6);
		// All of the view node's attributes are optional; absent ones leave the matching field
		// null.
		Node attr = willHandleNode.getAttributes().getNamedItem("id");
		if (attr != null)
			weekView.setId(attr.getNodeValue());

		attr = willHandleNode.getAttributes().getNamedItem("selectedDate");
		if (attr != null) {
			weekView.setSelectedDate(attr.getNodeValue());
		}

		attr = willHandleNode.getAttributes().getNamedItem("weekTitle");
		if (attr != null) {
			weekView.setWeekTitle(attr.getNodeValue());
		}

		attr = willHandleNode.getAttributes().getNamedItem("beginOfMonth");
		if (attr != null) {
			weekView.setBeginOfMonth(attr.getNodeValue());
		}

		attr = willHandleNode.getAttributes().getNamedItem("endOfMonth");
		if (attr != null) {
			weekView.setEndOfMonth(attr.getNodeValue());
		}
		// No node-name filter is applied, so each child node is read as an element and every one
		// adds a WeekDay in document order.
		NodeList button = willHandleNode.getChildNodes();
		for (int i = 0; i < button.getLength(); i++) {
			WeekDay day=new WeekDay();
			Node subNode = button.item(i);
			String itemType = subNode.getNodeName();
			 attr=subNode.getAttributes().getNamedItem("id");
			if(attr!=null){
				day.setId(attr.getNodeValue());
			}
			attr=subNode.getAttributes().getNamedItem("onAction");
			if(attr!=null){
				day.setOnAction(attr.getNodeValue());
			}
			attr=subNode.getAttributes().getNamedItem("weekOfYear");
			if(attr!=null){
				day.setWeekOfYear(attr.getNodeValue());
			}
			attr=subNode.getAttributes().getNamedItem("thisMonth");
			if(attr!=null){
				// thisMonth feeds the selected flag; Boolean.parseBoolean gives true only for
				// "true" in any case, so "yes" or "1" leave it false.
				day.setSelected(Boolean.parseBoolean(attr.getNodeValue()));
			}			
			String currentDay=ViewUtils.getNodeText(subNode);
			// A day counts as current whenever its text is non-empty: "12" sets current, while an
			// empty body clears it.
			if(currentDay.equals("") || currentDay==null){
				day.setCurrent(false);
			}else{
				day.setCurrent(true);
			}
			weekView.addDay(day);
		}
		parentState.addItem(weekView);
	}

	
	
	
	/**
	 * Appends in call order, so days keep the order of the child nodes.
	 */
	public void addDay(WeekDay day){
		days.add(day);
	}

	
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}


	/**
	 * @param selectedDate the selectedDate to set
	 */
	public void setSelectedDate(String selectedDate) {
		this.selectedDate = selectedDate;
	}


	/**
	 * @param weekTitle the weekTitle to set
	 */
	public void setWeekTitle(String weekTitle) {
		this.weekTitle = weekTitle;
	}


	/**
	 * @param beginOfMonth the beginOfMonth to set
	 */
	public void setBeginOfMonth(String beginOfMonth) {
		this.beginOfMonth = beginOfMonth;
	}


	/**
	 * @param endOfMonth the endOfMonth to set
	 */
	public void setEndOfMonth(String endOfMonth) {
		this.endOfMonth = endOfMonth;
	}
	
	
}
