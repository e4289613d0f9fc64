/*
 * Shows a flat list of string maps as two kinds of rows: an entry with no "type" value becomes a
 * type heading, and an entry with one becomes a name row. The view type for each position decides
 * which layout is inflated and which holder goes in the tag, so recycled views only return for
 * rows of the same kind. Both kinds read their text from the "name" key.
 */
package com.veltafen.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltafen.moa.R;

import java.util.List;
import java.util.Map;

public class FlowSelectAdapter extends BaseAdapter {
	
	/**
	 * View type ids must stay between 0 and getViewTypeCount() minus one.
	 */
	final int TYPE_TYPE = 0;
	final int TYPE_NAME = 1;
	
	private Context context;
	private List<Map<String, String>> items;
	
	public FlowSelectAdapter(Context context, List<Map<String, String>> items){
		this.context = context;
		this.items = items;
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
	public int getViewTypeCount() {
		// Must match the two ids above, or the list could hand a row a recycled view with the
		// other layout.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		String type = items.get(position).get("type");
		// Only presence matters: a missing key or a null value gives a heading row, and any other
		// value, even an empty string, gives a name row.
		return type == null ? TYPE_TYPE : TYPE_NAME;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FlowTypeHolder typeHolder = null;
		FlowNameHolder nameHolder = null;
		
		int itemViewType = getItemViewType(position);
		
		if(convertView == null){
			switch (itemViewType) {
			case TYPE_TYPE:
				convertView = View.inflate(context, R.layout.item_selectflow_type, null);
				typeHolder = new FlowTypeHolder(this);
				typeHolder.typeView = (TextView)convertView.findViewById(R.id.tv_type);
				convertView.setTag(typeHolder);
				break;
			case TYPE_NAME:
				convertView = View.inflate(context, R.layout.item_selectflow_name, null);
				nameHolder = new FlowNameHolder(this);
				nameHolder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
				convertView.setTag(nameHolder);
				break;
			default:
				break;
			}
		}else{
			// The list only recycles views of the same view type, so the tag holds the matching
			// holder class.
			switch (itemViewType) {
			case TYPE_TYPE:
				typeHolder = (FlowTypeHolder)convertView.getTag();
				break;
			case TYPE_NAME:
				nameHolder = (FlowNameHolder)convertView.getTag();
				break;
			default:
				break;
			}
		}
		
		switch (itemViewType) {
		case TYPE_TYPE:
			typeHolder.typeView.setText(items.get(position).get("name"));
			break;
		case TYPE_NAME:
			nameHolder.nameView.setText(items.get(position).get("name"));
			break;
		default:
			break;
		}
		
		return convertView;
	}

}
