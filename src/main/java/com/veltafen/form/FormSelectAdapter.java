/*
 * Presents FormSelect options as checkbox rows for a single-choice dialog. Each option's checked
 * flag is the only selection state, which change rewrites. getView then copies these flags onto
 * whichever checkbox rows are recycled.
 */
package com.veltafen.form;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.FormView.FormSelect;

import java.util.List;

public class FormSelectAdapter extends BaseAdapter {

	private Context context;
	private List<FormSelect> selects;

	public FormSelectAdapter(Context context, List<FormSelect> selects) {
		this.context = context;
		this.selects = selects;
	}

	@Override
	public int getCount() {
		return this.selects.size();
	}

	@Override
	public Object getItem(int position) {
		return this.selects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Single choice: checks the entry at position and clears all others.
	 */
	public void change(int position) {
		// A position outside 0 to size-1 leaves every option unchecked.
		for (int i = 0; i < this.selects.size(); i++) {
			this.selects.get(i).checked = (i == position);
		}
		// This makes the list rebind visible rows so that the checkboxes reflect the new flags.
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final SelectItemHolder holder;
		if (convertView == null) {
			holder = new SelectItemHolder(this);
			convertView = View.inflate(this.context, R.layout.item_dialog_radio,
					null);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_check);
			holder.valueText = (TextView) convertView.findViewById(R.id.tv_value);
			convertView.setTag(holder);
		} else {
			holder = (SelectItemHolder) convertView.getTag();
		}
		// Double quotes become spaces and the ends are trimmed, so "Yes" shows as Yes, while a"b
		// shows as a b.
		holder.valueText.setText(this.selects.get(position).value.replace('"', ' ').trim());
		// Set every time because a recycled row keeps its previous checkbox state.
		holder.checkBox.setChecked(this.selects.get(position).checked);
		return convertView;
	}

}
