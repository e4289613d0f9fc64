/*
 * Copies text from a form field into the adapter's values array as the user types. Each
 * constructor sets exactly one of the three holder types and leaves the other two null, so in
 * practice only one branch below runs per instance. The target row comes from the value view's tag
 * at each change.
 */
package com.veltafen.form;

import android.text.Editable;
import android.text.TextWatcher;

import com.veltafen.model.FormViewHolder.ViewHolder2;
import com.veltafen.model.FormViewHolder.ViewHolder5;
import com.veltafen.model.FormViewHolder.ViewHolder6;

/** 通用输入监听 */
class FormTextWatcher2 implements TextWatcher {
	FormAdapter3 adapter;
	/**
	 * At most one of these three holders is non-null, depending on which constructor was used.
	 */
	ViewHolder2 holder2 = null;
	ViewHolder5 holder5 = null;
	ViewHolder6 holder6 = null;

	FormTextWatcher2(FormAdapter3 adapter, ViewHolder2 holder2) {
		this.adapter = adapter;
		this.holder2 = holder2;
	}

	FormTextWatcher2(FormAdapter3 adapter, ViewHolder5 holder5) {
		this.adapter = adapter;
		this.holder5 = holder5;
	}

	FormTextWatcher2(FormAdapter3 adapter, ViewHolder6 holder6) {
		this.adapter = adapter;
		this.holder6 = holder6;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Null or empty text is stored as an empty string, so the slot never holds null after an
		// edit.
		if (s == null || "".equals(s.toString())) {
			if (holder2 != null) {
				// The value view's tag must be an Integer row index. It is read on every change,
				// so the write goes to whatever row the view is tagged with at that moment.
				int posi = (Integer) holder2.value.getTag();
				adapter.values[posi] = "";
			}
			if (holder5 != null) {
				int posi = (Integer) holder5.value.getTag();
				adapter.values[posi] = "";
			}
			if (holder6 != null) {
				int posi = (Integer) holder6.value.getTag();
				adapter.values[posi] = "";
			}
			return;
		}
		if (holder2 != null) {
			int posi = (Integer) holder2.value.getTag();
			// For example, typing "ab" into a view tagged 3 sets values[3] to "ab".
			adapter.values[posi] = s.toString();
		}

		if (holder5 != null) {
			int posi = (Integer) holder5.value.getTag();
			adapter.values[posi] = s.toString();
		}

		if (holder6 != null) {
			int posi = (Integer) holder6.value.getTag();
			adapter.values[posi] = s.toString();
		}
	}
}
