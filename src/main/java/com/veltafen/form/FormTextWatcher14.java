package com.veltafen.form;

import android.text.Editable;
import android.text.TextWatcher;

import com.veltafen.model.FormViewHolder;

class FormTextWatcher14 implements TextWatcher {
	FormViewHolder.ViewHolder2 holder2;
	FormViewHolder.ViewHolder5 holder5;
	FormViewHolder.ViewHolder6 holder6;
	final FormAdapter17 adapter;

	FormTextWatcher14(FormAdapter17 paramFormAdapter17,
			FormViewHolder.ViewHolder2 paramViewHolder) {
		holder2 = null;
		holder5 = null;
		holder6 = null;
		adapter = paramFormAdapter17;
		holder2 = paramViewHolder;
	}

	FormTextWatcher14(FormAdapter17 paramFormAdapter17,
			FormViewHolder.ViewHolder5 paramViewHolder) {
		holder2 = null;
		holder5 = null;
		holder6 = null;
		adapter = paramFormAdapter17;
		holder5 = paramViewHolder;
	}

	FormTextWatcher14(FormAdapter17 paramFormAdapter17,
			FormViewHolder.ViewHolder6 paramViewHolder) {
		holder2 = null;
		holder5 = null;
		holder6 = null;
		adapter = paramFormAdapter17;
		holder6 = paramViewHolder;
	}

	public void afterTextChanged(Editable paramEditable) {
		if ((paramEditable == null) || ("".equals(paramEditable.toString()))) {
			if (holder2 != null) {
				int i = ((Integer) holder2.value.getTag()).intValue();
				adapter.selectedValues[i] = "";
			}
			if (holder5 != null) {
				int j = ((Integer) holder5.value.getTag()).intValue();
				adapter.selectedValues[j] = "";
			}
			if (holder6 != null) {
				int k = ((Integer) holder6.value.getTag()).intValue();
				adapter.selectedValues[k] = "";
			}
		} else {
			if (holder2 != null) {
				int l = ((Integer) holder2.value.getTag()).intValue();
				adapter.selectedValues[l] = paramEditable.toString();
			}
			if (holder5 != null) {
				int i1 = ((Integer) holder5.value.getTag()).intValue();
				adapter.selectedValues[i1] = paramEditable.toString();
			}
			if (holder6 != null) {
				int i2 = ((Integer) holder6.value.getTag()).intValue();
				adapter.selectedValues[i2] = paramEditable.toString();
			}
		}
	}

	public void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
	}
}
