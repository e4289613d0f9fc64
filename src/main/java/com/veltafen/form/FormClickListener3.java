package com.veltafen.form;

import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.FormViewHolder;
import com.veltafen.ui.crm.SelectDialog;

class FormClickListener3 implements View.OnClickListener {
	private final int position;
	final FormAdapter17 adapter;

	FormClickListener3(FormAdapter17 paramFormAdapter17, int position) {
		this.adapter = paramFormAdapter17;
		this.position = position;
	}

	public void onClick(View paramView) {
		new SelectDialog(this.adapter.context, this.position,
				(FormViewHolder.ViewHolder4) paramView.getTag(R.id.tag_first),
				this.adapter.selectedValues,
				(CRM.Form) paramView.getTag(R.id.tag_second)).show();
	}
}
