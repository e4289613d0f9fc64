/*
 * Shows each OfficeHistory entry as a row with its text, approver and date. The held list is read
 * on each call, so its current size and order decide the rows.
 */
package com.veltafen.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.OfficeHistory;

import java.util.List;

public class OfficeHistoryAdapter extends BaseAdapter {

	private Context context;
	private List<OfficeHistory> histories;

	public OfficeHistoryAdapter(Context context, List<OfficeHistory> histories) {
		this.context = context;
		this.histories = histories;
	}

	@Override
	public int getCount() {
		return histories.size();
	}

	@Override
	public Object getItem(int position) {
		return histories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OfficeHistoryViewHolder holder;

		// New rows get a holder in their tag before the lookups fill it; recycled rows reuse it,
		// and each bind overwrites all three texts.
		if (convertView == null) {
			holder = new OfficeHistoryViewHolder(this);
			convertView = View.inflate(context, R.layout.list_item_circulate,
					null);
			convertView.setTag(holder);

			holder.opinionView = (TextView) convertView
					.findViewById(R.id.tv_opinion);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
		} else {
			holder = (OfficeHistoryViewHolder) convertView.getTag();
		}

		OfficeHistory history = histories.get(position);
		holder.opinionView.setText(history.getText());
		holder.nameView.setText(history.getApprover());
		holder.dateView.setText(history.getDate());

		return convertView;
	}
}
