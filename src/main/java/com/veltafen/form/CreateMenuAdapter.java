/*
 * Lists menu entries as rows, each with an icon and a label, taking both from a map whose
 * "itemimage" and "itemtext" values are resource ids. getView inflates createmenu_item only when
 * no recycled row is passed in, caches its views in a CreateMenuHolder stored as the row's tag,
 * and on every call rebinds the icon and text for that position.
 */
package com.veltafen.form;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltafen.moa.R;

import java.util.List;
import java.util.Map;

public class CreateMenuAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Each map must hold Integer resource ids under "itemimage" (a drawable) and "itemtext" (a
	 * string), because getView casts both values to Integer.
	 */
	private List<Map<String, Object>> items;

	public CreateMenuAdapter(Context context, List<Map<String, Object>> items) {
		inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are drawn.
		return items != null ? items.size() : 0;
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
		CreateMenuHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.createmenu_item, null);
			holder = new CreateMenuHolder(this);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.gv_item);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_item);
			holder.text = (TextView) convertView.findViewById(R.id.tv_item);
			
			convertView.setTag(holder);
		}else {
			holder = (CreateMenuHolder) convertView.getTag();
		}
		holder.icon.setImageResource((Integer) items.get(position).get("itemimage"));
		holder.text.setText((Integer) items.get(position).get("itemtext"));
		return convertView;
	}

}
