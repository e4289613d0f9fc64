/*
 * Lists schedule types from string maps, each row showing the "name" text beside a swatch tinted
 * with the map's "color". The tint goes through the swatch's background drawable, so the layout
 * must give that view a GradientDrawable background. Holders cached in the tags mean recycled rows
 * only rebind text and color.
 */
package com.veltafen.form;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltafen.moa.R;

import java.util.List;
import java.util.Map;

public class ScheduleTypeAdapter extends BaseAdapter {
	
	private Context context;
	private List<Map<String, String>> items;

	public ScheduleTypeAdapter(Context context, List<Map<String, String>> items){
		this.context=context;
		this.items=items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScheduleTypeHolder holder = null;
		if(convertView == null){
			holder = new ScheduleTypeHolder(this);
			convertView = View.inflate(context, R.layout.schedule_type_item, null);
			
			holder.nameView=(TextView) convertView.findViewById(R.id.tv_name);
			holder.colorView=convertView.findViewById(R.id.viewiocn);
			
			convertView.setTag(holder);
		}else{
			holder = (ScheduleTypeHolder)convertView.getTag();
		}
		
		Map<String, String> map = items.get(position);
		holder.nameView.setText(map.get("name"));
		
		// The cast throws a ClassCastException if the background is some other drawable type.
		GradientDrawable drawable=(GradientDrawable) holder.colorView.getBackground();
		
		// The value must be in a form Color.parseColor accepts, such as "#3DA1CD", or it throws an
		// IllegalArgumentException.
		drawable.setColor(Color.parseColor(map.get("color")));
		
		return convertView;
	}

}
