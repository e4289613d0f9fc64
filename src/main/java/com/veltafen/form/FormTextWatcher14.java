/*
 * Copies the text of a form field into the adapter's selectedValues array as the user edits it.
 * Each constructor fills exactly one of the three holder fields and leaves the other two null.
 * afterTextChanged writes to the slot whose index is stored as an Integer tag on that holder's
 * value view.
 */
package com.veltafen.form;

import android.text.Editable;
import android.text.TextWatcher;

import com.veltafen.model.FormViewHolder;

class FormTextWatcher14 implements TextWatcher {
	FormViewHolder.ViewHolder2 holder2;
	FormViewHolder.ViewHolder5 holder5;
	FormViewHolder.ViewHolder6 holder6;
	final FormAdapter17 adapter;

	FormTextWatcher14(FormAdapter17 adapter,
			FormViewHolder.ViewHolder2 holder) {
		holder2 = null;
		holder5 = null;
		holder6 = null;
		this.adapter = adapter;
		holder2 = holder;
	}

	FormTextWatcher14(FormAdapter17 adapter,
			FormViewHolder.ViewHolder5 holder) {
		holder2 = null;
		holder5 = null;
		holder6 = null;
		this.adapter = adapter;
		holder5 = holder;
	}

	FormTextWatcher14(FormAdapter17 adapter,
			FormViewHolder.ViewHolder6 holder) {
		holder2 = null;
		holder5 = null;
		holder6 = null;
		this.adapter = adapter;
		holder6 = holder;
	}

	public void afterTextChanged(Editable editable) {
		// Null or empty text is stored as an empty string. For example, with tag 3, typing abc
		// stores abc in selectedValues[3], and deleting it all stores an empty string there.
		if ((editable == null) || ("".equals(editable.toString()))) {
			if (holder2 != null) {
				// The tag must be an Integer within the bounds of selectedValues, or the cast or
				// the array write throws.
				int position = ((Integer) holder2.value.getTag()).intValue();
				adapter.selectedValues[position] = "";
			}
			if (holder5 != null) {
				int position = ((Integer) holder5.value.getTag()).intValue();
				adapter.selectedValues[position] = "";
			}
			if (holder6 != null) {
				int position = ((Integer) holder6.value.getTag()).intValue();
				adapter.selectedValues[position] = "";
			}
		} else {
			if (holder2 != null) {
				int position = ((Integer) holder2.value.getTag()).intValue();
				adapter.selectedValues[position] = editable.toString();
			}
			if (holder5 != null) {
				int position = ((Integer) holder5.value.getTag()).intValue();
				adapter.selectedValues[position] = editable.toString();
			}
			if (holder6 != null) {
				int position = ((Integer) holder6.value.getTag()).intValue();
				adapter.selectedValues[position] = editable.toString();
			}
		}
	}

	public void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
	}
}
