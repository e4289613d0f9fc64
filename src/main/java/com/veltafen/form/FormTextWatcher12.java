/*
 * Copies edited text from a form field into the form's values array and asks the form to
 * recalculate formulas for that field. Each constructor sets one of the three holder fields and
 * leaves the others null, so only one branch of afterTextChanged runs per watcher.
 */
package com.veltafen.form;

import android.text.Editable;
import android.text.TextWatcher;

import com.veltafen.model.FormViewHolder.ViewHolder2;
import com.veltafen.model.FormViewHolder.ViewHolder5;
import com.veltafen.model.FormViewHolder.ViewHolder6;

/**
 * 文本监听器(文本类控件)
 */
class FormTextWatcher12 implements TextWatcher {
	
	FormTextWatcher12(FormAdapter16 form, ViewHolder2 holder) {
		this.form = form;
		this.textHolder = holder;
	}
	
	FormTextWatcher12(FormAdapter16 form, ViewHolder5 holder) {
		this.form = form;
		this.choiceHolder = holder;
	}
	
	FormTextWatcher12(FormAdapter16 form, ViewHolder6 holder) {
		this.form = form;
		this.dateHolder = holder;
	}
	
	final FormAdapter16 form;
	ViewHolder2 textHolder = null;
	ViewHolder5 choiceHolder = null;
	ViewHolder6 dateHolder = null;

	@Override
	public void afterTextChanged(Editable editable) {
		// Empty text returns early, so clearing a field leaves its previous entry in form.values
		// unchanged.
		if (editable == null || "".equals(editable.toString())) {
			return;
		}
		if (textHolder != null) {
			// The position is read from the value view's tag when the text changes. A recycled
			// holder therefore writes to whichever row it is currently bound to, not the row it
			// was created for.
			int position = (Integer)textHolder.value.getTag();
			form.values[position] = editable.toString();
			form.recalculateFormulas(position, textHolder.value);
		}
		if (choiceHolder != null) {
			int position = (Integer)choiceHolder.value.getTag();
			form.values[position] = editable.toString();
			form.recalculateFormulas(position, choiceHolder.value);
		}
		if (dateHolder != null) {
			int position = (Integer)dateHolder.value.getTag();
			form.values[position] = editable.toString();
			form.recalculateFormulas(position, dateHolder.value);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

}
