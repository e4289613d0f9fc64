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

	FormSaveClickListener(FormAdapter17 paramFormAdapter17, int position) {
		this.adapter = paramFormAdapter17;
		this.position = position;
	}

	public void onClick(View paramView) {
		String str = new Gson().toJson(this.adapter.valueMap,
				new MapTypeToken2(this).getType());
		if (((CRM.Form) paramView.getTag(R.id.tag_second)).position == 3) {
			new SelectDialog(this.adapter.context, this.position,
					(FormViewHolder.ViewHolder4) paramView
							.getTag(R.id.tag_first),
					this.adapter.selectedValues,
					(CRM.Form) paramView.getTag(R.id.tag_second), str, 2)
					.show();

			return;
		}
		new SelectDialog(this.adapter.context, this.position,
				(FormViewHolder.ViewHolder4) paramView.getTag(R.id.tag_first),
				this.adapter.selectedValues,
				(CRM.Form) paramView.getTag(R.id.tag_second), str, 4).show();
	}
}
