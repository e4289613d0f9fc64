/*
 * Lists OfficeGeneral items with title, sponsor and date. A read label is added when the item's
 * type string parses as true, and the title then narrows to make room for it.
 */
package com.veltafen.form;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.OfficeGeneral;
import com.veltafen.util.ViewUtils;

import java.util.List;

public class CirculateAdapter extends BaseAdapter {

	private Context context;
	private List<OfficeGeneral> items;

	public CirculateAdapter(Context context, List<OfficeGeneral> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CirculateViewHolder holder;

		// A new row gets a CirculateViewHolder in its tag, so recycled rows skip the view lookups.
		if (convertView == null) {
			holder = new CirculateViewHolder(this);
			convertView = View.inflate(context, R.layout.list_circulate, null);
			convertView.setTag(holder);

			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_todo_title);
			holder.newView = (TextView) convertView
					.findViewById(R.id.tv_todo_new);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.tv_todo_date);
			holder.readView = (TextView) convertView
					.findViewById(R.id.tv_todo_read);
		} else {
			holder = (CirculateViewHolder) convertView.getTag();
		}

		OfficeGeneral item = items.get(position);
		holder.titleView.setText(item.getTitle());
		holder.newView.setText(item.getSponsor());
		holder.dateView.setText(item.getDate());

		// Boolean.parseBoolean is true only for "true" in any letter case; anything else, null
		// included, clears the label.
		if (Boolean.parseBoolean(item.getType())) {
			holder.readView.setText("已阅毕");
		} else {
			holder.readView.setText("");
		}

		// Decided from the label just set: an empty label gives the full screen width, otherwise
		// three quarters, computed as width / 4 * 3 with integer division, so 1080 gives 810.
		if (TextUtils.isEmpty(holder.readView.getText())) {
			holder.titleView.setWidth(ViewUtils.getScreenWidth(context));
		} else {
			holder.titleView
					.setWidth(ViewUtils.getScreenWidth(context) / 4 * 3);
		}

		return convertView;
	}
}
