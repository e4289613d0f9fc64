/*
 * Click handler that serializes the adapter's valueMap to JSON and opens a SelectDialog with it.
 * Forms whose position is 3 get mode 2, and all others get mode 4.
 */
package com.veltafen.form;

import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.FormViewHolder;
import com.veltafen.ui.crm.SelectDialog;
import com.google.gson.Gson;

class FormSaveClickListener implements View.OnClickListener {
	private final int position;
	final FormAdapter17 adapter;

	FormSaveClickListener(FormAdapter17 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View view) {
		// MapTypeToken2 supplies the Map<String, String> type, so Gson writes the map with string
		// keys and values.
		String valueMapJson = new Gson().toJson(this.adapter.valueMap,
				new MapTypeToken2(this).getType());
		if (((CRM.Form) view.getTag(R.id.tag_second)).position == 3) {
			new SelectDialog(this.adapter.context, this.position,
					(FormViewHolder.ViewHolder4) view
							.getTag(R.id.tag_first),
					this.adapter.selectedValues,
					(CRM.Form) view.getTag(R.id.tag_second), valueMapJson, 2)
					.show();

			return;
		}
		new SelectDialog(this.adapter.context, this.position,
				(FormViewHolder.ViewHolder4) view.getTag(R.id.tag_first),
				this.adapter.selectedValues,
				(CRM.Form) view.getTag(R.id.tag_second), valueMapJson, 4).show();
	}
}
