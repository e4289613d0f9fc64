/*
 * Click handler that opens a SelectDialog for its row. It takes the view holder and CRM.Form from
 * the clicked view's tag_first and tag_second tags and shares the adapter's selectedValues array
 * with the dialog.
 */
package com.veltafen.form;

import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.FormViewHolder;
import com.veltafen.ui.crm.SelectDialog;

class FormClickListener3 implements View.OnClickListener {
	private final int position;
	final FormAdapter17 adapter;

	FormClickListener3(FormAdapter17 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View view) {
		new SelectDialog(this.adapter.context, this.position,
				(FormViewHolder.ViewHolder4) view.getTag(R.id.tag_first),
				this.adapter.selectedValues,
				(CRM.Form) view.getTag(R.id.tag_second)).show();
	}
}
