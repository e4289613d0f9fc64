/*
 * Copies what the user types in a form field into FormAdapter12's values array. Each constructor
 * sets only one of the three holders, and that holder's value view carries, as its tag, the index
 * into values. Non-empty text is stored and then passed to updateFormulaFields. Empty or null text
 * stores an empty string and skips that update.
 */
package com.veltafen.form;

import android.text.Editable;
import android.text.TextWatcher;

import com.veltafen.model.FormViewHolder.ViewHolder2;
import com.veltafen.model.FormViewHolder.ViewHolder5;
import com.veltafen.model.FormViewHolder.ViewHolder6;

class FieldTextWatcher implements TextWatcher {
	final FormAdapter12 adapter;
	ViewHolder2 infoHolder;
	ViewHolder5 detailHolder;
	ViewHolder6 noteHolder;

	FieldTextWatcher(FormAdapter12 adapter, ViewHolder2 infoHolder) {
		this.adapter = adapter;
		this.infoHolder = infoHolder;
	}

	FieldTextWatcher(FormAdapter12 adapter, ViewHolder5 detailHolder) {
		this.adapter = adapter;
		this.detailHolder = detailHolder;
	}

	FieldTextWatcher(FormAdapter12 adapter, ViewHolder6 noteHolder) {
		this.adapter = adapter;
		this.noteHolder = noteHolder;
	}

	@Override
	public void afterTextChanged(Editable text) {
		if (text != null && !"".equals(text.toString())) {
			if (infoHolder != null) {
				// The tag must be an Integer set on the value view beforehand, because the
				// unboxing cast throws if it is missing. Example: tag 4 with text "12" sets
				// values[4] to "12" and then updates formulas that depend on index 4.
				int index = (Integer) infoHolder.value.getTag();
				adapter.values[index] = text.toString();
				adapter.updateFormulaFields(index, infoHolder.value);

			}
			if (detailHolder != null) {
				int index = (Integer) detailHolder.value.getTag();
				adapter.values[index] = text.toString();
				adapter.updateFormulaFields(index, detailHolder.value);
			}
			if (noteHolder != null) {
				int index = (Integer) noteHolder.value.getTag();
				adapter.values[index] = text.toString();
				adapter.updateFormulaFields(index, noteHolder.value);
			}

		} else {
			if (infoHolder != null) {
				int index = (Integer) infoHolder.value.getTag();
				adapter.values[index] = "";
			}
			if (detailHolder != null) {
				int index = (Integer) detailHolder.value.getTag();
				adapter.values[index] = "";
			}
			if (noteHolder != null) {
				int index = (Integer) noteHolder.value.getTag();
				adapter.values[index] = "";
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
