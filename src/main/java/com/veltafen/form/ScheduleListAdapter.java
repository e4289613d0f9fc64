/*
 * Shows ScheduleBrief entries as rows with a title, type, content and a start--end date range, and
 * paints each row's background by its type. typeColor maps the ten known type labels to fixed hex
 * colors, and any other value, null included, falls back to white. A ScheduleListHolder in each
 * row's tag keeps the four text views when rows are recycled.
 */
package com.veltafen.form;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.Schedule.ScheduleBrief;

import java.util.List;

public class ScheduleListAdapter extends BaseAdapter {
	
	private Context context;
	private List<ScheduleBrief> briefs;
	
	public ScheduleListAdapter(Context context, List<ScheduleBrief> briefs){
		this.context = context;
		this.briefs = briefs;
	}
	
	/**
	 * Comparing from the literal side stops a null type from throwing. Example: "会议" gives
	 * "#FB845F", which Color.parseColor accepts as #RRGGBB.
	 */
	private String typeColor(String type){
		String color = "#FFFFFF";
		if("个人".equals(type)){
			color = "#3DA1CD";
		}else if("会议".equals(type)){
			color = "#FB845F";
		}else if("出差".equals(type)){
			color = "#3784F4";
		}else if("电话".equals(type)){
			color = "#33E677";
		}else if("纪念日".equals(type)){
			color = "#EF68B4";
		}else if("假日".equals(type)){
			color = "#68EFEA";
		}else if("聚会".equals(type)){
			color = "#FCD357";
		}else if("生日".equals(type)){
			color = "#FC5757";
		}else if("其他".equals(type)){
			color = "#4D4490";
		}else if("商务".equals(type)){
			color = "#81ADE9";
		}
		return color;
	}

	@Override
	public int getCount() {
		return briefs.size();
	}

	@Override
	public Object getItem(int position) {
		return briefs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScheduleListHolder holder = null;
		if(convertView == null){
			holder = new ScheduleListHolder(this);
			convertView = View.inflate(context, R.layout.schedule_list_item, null);
			
			holder.titleView=(TextView) convertView.findViewById(R.id.tv_subject);
			holder.typeView=(TextView) convertView.findViewById(R.id.tv_type);
			holder.dateView=(TextView) convertView.findViewById(R.id.tv_date);
			holder.contentView=(TextView) convertView.findViewById(R.id.tv_content);
			
			convertView.setTag(holder);
		}else{
			holder = (ScheduleListHolder)convertView.getTag();
		}
		
		String type = briefs.get(position).getType();
		String color = typeColor(type);
		// Set on every bind so a recycled row never keeps the color of its previous entry.
		convertView.setBackgroundColor(Color.parseColor(color));
		
		holder.titleView.setText(briefs.get(position).getTitle());
		// Text color is fixed to black for every type, so it does not change with the background.
		holder.titleView.setTextColor(Color.BLACK);
		holder.typeView.setText(briefs.get(position).getType());
		holder.typeView.setTextColor(Color.BLACK);
		holder.contentView.setText(briefs.get(position).getContent());
		// This is plain concatenation, so a null start or end date prints as "null".
		holder.dateView.setText(briefs.get(position).getStartDate()
				+"--"+briefs.get(position).getEndDate());
		
		
		return convertView;
	}

}
