/*
 * Opens a selection dialog for one form row, reading its holder and field from tags on the clicked
 * view.
 */
package com.veltafen.form;

import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.model.CRM.Form;
import com.veltafen.model.FormViewHolder.ViewHolder4;
import com.veltafen.ui.crm.SelectDialog;

/** 通用点击下拉框监听 */
class FormDialogClickListener implements View.OnClickListener {
	private final int position;
	FormAdapter3 adapter;

	FormDialogClickListener(FormAdapter3 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The clicked view must carry a ViewHolder4 under tag_first and a Form under tag_second,
		// or the casts fail. The dialog also gets the adapter's shared values array.
		SelectDialog dialog = new SelectDialog(adapter.context, position,
				(ViewHolder4) v.getTag(R.id.tag_first), adapter.values, (Form) v.getTag(R.id.tag_second));
		dialog.show();
	}
}
