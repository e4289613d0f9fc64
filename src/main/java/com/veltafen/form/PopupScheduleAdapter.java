/*
 * Shows reminder options from string maps, with "name" as the label and "value" as the key
 * compared against a selected value. The row whose value equals selectedValue shows its check icon
 * and a highlight color, and every other row hides the icon and uses the main text color.
 * setSelectedValue only stores the value, so rows already drawn change only after the list redraws
 * them.
 */
package com.veltafen.form;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltafen.moa.R;

import java.util.List;
import java.util.Map;

public class PopupScheduleAdapter extends BaseAdapter {
	
	private Context context;
	private List<Map<String, String>> items;
	
	/**
	 * Null or empty means no row is highlighted.
	 */
	private String selectedValue;

	public PopupScheduleAdapter(Context context, List<Map<String, String>> items){
		this.context = context;
		this.items = items;
	}
	
	public void setSelectedValue(String selectedValue){
		this.selectedValue = selectedValue;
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
		PopupScheduleHolder holder = null;
		if(convertView == null){
			holder = new PopupScheduleHolder(this);
			
			convertView = View.inflate(context, R.layout.popup_schedule_item, null);
			holder.checkIcon = (ImageView)convertView.findViewById(R.id.iv_icon);
			holder.remindView = (TextView)convertView.findViewById(R.id.tv_remind);
			
			convertView.setTag(holder);
		}else{
			holder = (PopupScheduleHolder)convertView.getTag();
		}
		
		Map<String, String> itemMap = items.get(position);
		String text = itemMap.get("name");
		holder.remindView.setText(text);
		// The emptiness check comes first, so equals is never called on null. Example:
		// selectedValue "10" marks only the item whose "value" is "10", and an item with a null
		// "value" never matches.
		if(!TextUtils.isEmpty(selectedValue) 
				&& selectedValue.equals(itemMap.get("value"))){
			holder.checkIcon.setVisibility(View.VISIBLE);
			holder.remindView.setTextColor(context.getResources().getColor(
					R.color.corner_bg));
		}else{
			// INVISIBLE keeps the icon's space, so the labels line up across rows.
			holder.checkIcon.setVisibility(View.INVISIBLE);
			holder.remindView.setTextColor(context.getResources().getColor(
					R.color.main_text_color));
		}
		
		return convertView;
	}

}
