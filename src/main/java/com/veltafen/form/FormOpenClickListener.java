/*
 * Opens a SelectDialog for a form row with the adapter's value map attached as JSON. The holder
 * and Form come from the clicked view's tag_first and tag_second tags.
 */
package com.veltafen.form;

import android.view.View;
import android.view.View.OnClickListener;

import com.veltafen.moa.R;
import com.veltafen.model.CRM.Form;
import com.veltafen.model.FormViewHolder.ViewHolder4;
import com.veltafen.ui.crm.SelectDialog;
import com.google.gson.Gson;

class FormOpenClickListener implements OnClickListener {
	final FormAdapter12 adapter;
	private final int position;

	FormOpenClickListener(FormAdapter12 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Gson gson = new Gson();
		// The Map<String, String> type token makes Gson write the map with its declared key and
		// value types.
		String moreValue = gson.toJson(adapter.valueMap, new FormStringMapTypeToken().getType());
		new SelectDialog(adapter.context, position, (ViewHolder4) v.getTag(R.id.tag_first), adapter.values,
				(Form) v.getTag(R.id.tag_second), moreValue, 22).show();
	}

}
