/*
 * Opens a SelectDialog for a radio or checklist row, handing it the adapter's shared values array
 * along with the row's holder and form, which getView stored on the clicked view under two tag
 * ids.
 */
package com.veltafen.form;

import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.FormViewHolder;
import com.veltafen.ui.crm.SelectDialog;

class OrgPickClickListener3 implements View.OnClickListener {
	final  FormAdapter11 adapter;
	private final int position;

	OrgPickClickListener3(FormAdapter11 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		new SelectDialog(adapter.context, position,
				(FormViewHolder.ViewHolder4) v.getTag(R.id.tag_first), adapter.values,
				(CRM.Form) v.getTag(R.id.tag_second), true).show();
	}
}
