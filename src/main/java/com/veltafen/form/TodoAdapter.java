/*
 * Lists to-do entries, one row per OfficeGeneral item, showing its title, sponsor, date and type.
 * Rows are inflated once and reused: the holder caching the four text views is stored as the
 * view's tag and fetched back when Android passes in a recycled view.
 */
package com.veltafen.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.OfficeGeneral;

import java.util.List;

/**
 * 待办list适配器
 */
public class TodoAdapter extends BaseAdapter{

	private Context context;
	private List<OfficeGeneral> items;
	
	
	public TodoAdapter(Context context, List<OfficeGeneral> items) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so an id does not follow its item when the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TodoViewHolder holder = null;
		if(convertView == null){
			holder = new TodoViewHolder(this);
			convertView = View.inflate(context, R.layout.list_item_todo, null);
			convertView.setTag(holder);
			
			//控件实例化
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_todo_title);
			// This view is filled with the item's sponsor below.
			holder.newView = (TextView) convertView.findViewById(R.id.tv_todo_new);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_todo_date);
			holder.typeView = (TextView) convertView.findViewById(R.id.tv_todo_type);
		}
		else {
			holder = (TodoViewHolder) convertView.getTag();
		}
		
		OfficeGeneral item = items.get(position);
		holder.titleView.setText(item.getTitle());
		holder.newView.setText(item.getSponsor());
		holder.dateView.setText(item.getDate());
		holder.typeView.setText(item.getType());
		
		return convertView;
	}

}
