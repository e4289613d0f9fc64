/*
 * Turns a list of ComPerson entries into rows that show only the name. Count, items and ids come
 * straight from the list and its indexes.
 */
package com.veltafen.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.Contacts.ComPerson;

import java.util.List;

public class ComPersonAdapter extends BaseAdapter {

	private Context context;
	private List<ComPerson> persons;

	public ComPersonAdapter(Context context, List<ComPerson> persons) {
		this.persons = persons;
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.persons.size();
	}

	@Override
	public Object getItem(int position) {
		return persons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ComPersonViewHolder holder;
		// A row is inflated only when none is recycled; its name view is cached in a
		// ComPersonViewHolder tag and reused after that.
		if (convertView == null) {
			holder = new ComPersonViewHolder(this);
			convertView = View.inflate(context, R.layout.comperson_list_item,
					null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ComPersonViewHolder) convertView.getTag();
		}

		holder.nameView.setText(persons.get(position).getName());
		return convertView;
	}
}
