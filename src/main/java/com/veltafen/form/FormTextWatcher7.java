/*
 * Copies one form field's text into the shared form's values array after each edit. The Integer
 * tag on the holder's value view is used as the array index. Each constructor sets one of the
 * three holder kinds and leaves the others null, so one watcher class serves all three.
 */
package com.veltafen.form;

import android.text.Editable;
import android.text.TextWatcher;

import com.veltafen.model.FormViewHolder;
import com.veltafen.model.FormViewHolder.ViewHolder2;
import com.veltafen.model.FormViewHolder.ViewHolder5;
import com.veltafen.model.FormViewHolder.ViewHolder6;

class FormTextWatcher7 implements TextWatcher {
	final FormAdapter11 searchForm;
	FormViewHolder.ViewHolder2 holder2 = null;
	FormViewHolder.ViewHolder5 holder5 = null;
	FormViewHolder.ViewHolder6 holder6 = null;
	
	FormTextWatcher7(FormAdapter11 searchForm, FormViewHolder.ViewHolder2 holder2) {
		this.searchForm = searchForm;
		this.holder2 = holder2;
	}
	
	FormTextWatcher7(FormAdapter11 searchForm, FormViewHolder.ViewHolder5 holder5) {
		this.searchForm = searchForm;
		this.holder5 = holder5;
	}
	
	FormTextWatcher7(FormAdapter11 searchForm, FormViewHolder.ViewHolder6 holder6) {
		this.searchForm = searchForm;
		this.holder6 = holder6;
	}
	
	/**
	 * Only the finished text is used, so this callback and the one before the change do nothing.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Null or empty text stores an empty string, so this watcher never writes null into
		// values.
		if (editable == null || "".equals(editable.toString())) {
			if (holder2 != null) {
				// The tag must be an Integer within the bounds of values, and a missing tag throws
				// when unboxed; for example, tag 3 writes values[3].
				int index = (Integer) holder2.value.getTag();
				searchForm.values[index]= "";
			}
			if (holder5 != null) {
				int index = (Integer) holder5.value.getTag();
				searchForm.values[index]= "";
			}
			if (holder6 != null) {
				int index = (Integer) holder6.value.getTag();
				searchForm.values[index]= "";
			}
		} else {
			if (holder2 != null) {
				int index = (Integer) holder2.value.getTag();
				searchForm.values[index]= editable.toString();
			}
			if (holder5 != null) {
				int index = (Integer) holder5.value.getTag();
				searchForm.values[index]= editable.toString();
			}
			if (holder6 != null) {
				int index = (Integer) holder6.value.getTag();
				searchForm.values[index]= editable.toString();
			}
		}
	}

}
