/*
 * Writes a form field's edited text back into the shared adapter's values array. Each constructor
 * sets exactly one of the three holders, and on every change the watcher reads the row position
 * from that holder's value view tag, so the tag must hold an Integer and be reset whenever the
 * view is reused for another row.
 */
package com.veltafen.form;

import android.text.Editable;
import android.text.TextWatcher;

import com.veltafen.model.FormViewHolder;
import com.veltafen.model.FormViewHolder.ViewHolder2;
import com.veltafen.model.FormViewHolder.ViewHolder5;
import com.veltafen.model.FormViewHolder.ViewHolder6;

// 文本监听器
class FormTextWatcher3 implements TextWatcher {
	
	FormViewHolder.ViewHolder2 holder2 = null;
	FormViewHolder.ViewHolder5 holder5 = null;
	FormViewHolder.ViewHolder6 holder6 = null;
	final FormAdapter4 adapter;

	FormTextWatcher3(FormAdapter4 adapter,FormViewHolder.ViewHolder2 holder2) {
		this.adapter = adapter;
		this.holder2 = holder2;
	}
	FormTextWatcher3(FormAdapter4 adapter,FormViewHolder.ViewHolder5 holder5) {
		this.adapter = adapter;
		this.holder5 = holder5;
	}
	FormTextWatcher3(FormAdapter4 adapter,FormViewHolder.ViewHolder6 holder6) {
		this.adapter = adapter;
		this.holder6 = holder6;
	}

	public void afterTextChanged(Editable s) {
		// A null or empty edit stores an empty string. For example, typing "12" into the field
		// tagged 3 sets values[3] to "12", and clearing it sets values[3] to "".
		if (s != null && !"".equals(s.toString())) {
			if (holder2 != null) {
				int position = (Integer) holder2.value.getTag();
				adapter.values[position] = s.toString();
			}
			
			if (holder5 != null) {
				int position = (Integer) holder5.value.getTag();
				adapter.values[position] = s.toString();
			}
			
			if (holder6 != null) {
				int position = (Integer) holder6.value.getTag();
				adapter.values[position] = s.toString();
			}
		} else {
			if (holder2 != null) {
				int position = (Integer) holder2.value.getTag();
				adapter.values[position] = "";
			}
			
			if (holder5 != null) {
				int position = (Integer) holder5.value.getTag();
				adapter.values[position] = "";
			}
			
			if (holder6 != null) {
				int position = (Integer) holder6.value.getTag();
				adapter.values[position] = "";
			}
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
