/*
 * Fills menu cells with an icon and a label, each taken as an Android resource id from a map under
 * "itemimage" and "itemtext". A MainTopMenuHolder in each view's tag keeps both child views, so a
 * recycled cell is only rebound.
 */
package com.veltafen.form;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltafen.moa.R;

import java.util.List;
import java.util.Map;

public class MainTopMenuAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
    private List<Map<String, Object>> items;
	
	public MainTopMenuAdapter(Context context, List<Map<String, Object>> items){
		this.inflater = (LayoutInflater)context.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
	}
	
	@Override
	public int getCount() {
		// A null list shows as an empty menu instead of failing.
		return items == null ? 0 : items.size();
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
		MainTopMenuHolder holder = null;
		if (convertView == null) {
			holder = new MainTopMenuHolder(this);
			// With a null parent, the root's layout_ attributes are not applied, and the
			// containing view supplies the layout params.
			convertView = inflater.inflate(R.layout.item_maintop_menu, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.iv_icon);
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (MainTopMenuHolder)convertView.getTag();
		}
		
		// The cast and unboxing throw if the entry is missing or is not an Integer.
		holder.icon.setImageResource(
				(Integer)items.get(position).get("itemimage"));
		// intValue() yields an int, which selects the setText overload that loads a string
		// resource instead of printing the number.
		holder.nameView.setText(
				((Integer)items.get(position).get("itemtext")).intValue());
		
		return convertView;
	}
	
}
