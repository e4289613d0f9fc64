/*
 * Parses a week view element into a WeekView holding one WeekDay per child node, and adds it to
 * the shared FormState. Before that it sets the state's max length to 5. id, selectedDate and
 * weekTitle are copied from the element when present.
 */
package com.veltafen.request;

import android.util.Log;

import com.veltafen.config.FormState;
import com.veltafen.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WeekView implements Component{
	private String id;
	private String selectedDate;
	private String weekTitle;
	private List<WeekDay> days=new ArrayList<WeekDay>();
	public static void parseWeekView(Node node,FormState state){
		Log.i("", "weekView----");
		state.setMaxLength(5);
		WeekView view=new WeekView();
		Node _id=node.getAttributes().getNamedItem("id");
		if(_id!=null)
			view.setId(_id.getNodeValue());
		Node _selectedDate=node.getAttributes().getNamedItem("selectedDate");
		if(_selectedDate!=null)
			view.setSelectedDate(_selectedDate.getNodeValue());
		Node _weekTitle=node.getAttributes().getNamedItem("weekTitle");
		if(_weekTitle!=null)
			view.setWeekTitle(_weekTitle.getNodeValue());
		NodeList childs=node.getChildNodes();
		// Every child node becomes a WeekDay whatever its name, so the element must contain only
		// element children: a text node, including whitespace between days, has null attributes
		// and throws NullPointerException.
		for(int i=0;i<childs.getLength();i++){
			WeekDay day=new WeekDay();
			Node childnode=childs.item(i); 
			Node id=childnode.getAttributes().getNamedItem("id");
			if(id!=null)
				day.setId(id.getNodeValue());
			Node onAction=childnode.getAttributes().getNamedItem("onAction");
			if(onAction!=null)
				day.setOnAction(onAction.getNodeValue());
			Node weekOfYear=childnode.getAttributes().getNamedItem("weekOfYear");
			if(weekOfYear!=null)
				day.setWeekOfYear(weekOfYear.getNodeValue());
			day.setText(ViewUtils.getNodeText(childnode));
			view.addDay(day);
		}
		// The view is added only after all its days, so a failure partway adds nothing to state.
		state.addItem(view);
	}
	public void addDay(WeekDay day) {
		days.add(day);
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setSelectedDate(String selectedDate) {
		this.selectedDate = selectedDate;
	}
	public void setWeekTitle(String weekTitle) {
		this.weekTitle = weekTitle;
	} 
	
	

}
