/*
 * Confirms a selection dialog for one form field: it reads the checked options in the holder's
 * list, stores the chosen text in the holder's values array at the field's position and shows it
 * in the field's value view.
 */
package com.veltafen.ui.create.work;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.veltafen.model.FormView.FormSelect;

class ConfirmSelectListener implements
		DialogInterface.OnClickListener {
	final WorkFormField holder;

	ConfirmSelectListener(WorkFormField holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// When selectedPosition is -1, nothing is written and the old value stays.
		if (holder.selectedPosition != -1) {
			// A radio field takes the first checked option. Any other type joins every checked
			// value with commas, so A and C checked give "A,C".
			if ("radio".equals(holder.form.type)) {
				FormSelect select = null;
				for (FormSelect select_t : holder.selects) {
					if (select_t.checked) {
						select = select_t;
						break;
					}
				}
				if (select != null) {
					holder.values[holder.position] = select.value.trim();
					holder.selectHolder.value.setText(select.value.trim());
				}
			} else {
				// checkbox
				String textString = "";
				for (FormSelect select : holder.selects) {
					if (select.checked) {
						if (TextUtils.isEmpty(textString)) {
							textString = select.value;
						} else {
							textString = textString + "," + select.value;
						}
					}
				}
				if (!TextUtils.isEmpty(textString.trim())) {
					holder.values[holder.position] = textString.trim();
					holder.selectHolder.value
							.setText(textString.trim());
				}
			}
		}
	}
}
