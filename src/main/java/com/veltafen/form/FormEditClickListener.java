/*
 * Opens a SelectDialog for a form row. It reads the row's Form from the clicked view's tag_second
 * tag and its ViewHolder4 from tag_first.
 */
package com.veltafen.form;

import android.view.View;
import android.view.View.OnClickListener;

import com.veltafen.moa.R;
import com.veltafen.model.CRM.Form;
import com.veltafen.model.FormViewHolder.ViewHolder4;
import com.veltafen.ui.crm.SelectDialog;

class FormEditClickListener implements OnClickListener {
	final FormAdapter12 adapter;
	private final int position;

	FormEditClickListener(FormAdapter12 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Form form = (Form) v.getTag(R.id.tag_second);
		// Example: a form at position 12 opens the dialog only if its value contains "&", such as
		// "a&b". A form at any other position always opens it.
		if (form.position != 12 || form.value.contains("&")) {
			new SelectDialog(adapter.context, position, (ViewHolder4) v.getTag(R.id.tag_first), adapter.values,
					(Form) v.getTag(R.id.tag_second)).show();
		}
	}
}
