/*
 * Copies text typed into a form row back into FormAdapter2's values array, at the index read from
 * the edited view's Integer tag at each change. Each instance serves one holder: each constructor
 * sets one of the three holder fields and leaves the other two null.
 */
package com.veltafen.form;

import android.text.Editable;
import android.text.TextWatcher;

import com.veltafen.model.FormViewHolder;

class FormTextWatcher implements TextWatcher {

    final FormAdapter2 adapter;
    FormViewHolder.ViewHolder2 editHolder = null;
    FormViewHolder.ViewHolder5 numberHolder = null;
    FormViewHolder.ViewHolder6 areaHolder = null;

    FormTextWatcher(FormAdapter2 formAdapter2, FormViewHolder.ViewHolder2 holder) {
		adapter=formAdapter2;
        this.editHolder = holder;
    }

    FormTextWatcher(FormAdapter2 formAdapter2, FormViewHolder.ViewHolder5 holder) {
		adapter=formAdapter2;
        this.numberHolder = holder;
    }

    FormTextWatcher(FormAdapter2 formAdapter2, FormViewHolder.ViewHolder6 holder) {
        adapter = formAdapter2;
        this.areaHolder = holder;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Null or empty text is stored as "" rather than null; any other text replaces the entry
     * whole. The tag is read on every change rather than a position being captured, so writes
     * follow the view to its new row once its tag has been updated.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s == null || "".equals(s.toString())) {
            if (editHolder != null) {
                int position = (Integer) editHolder.value.getTag();
                adapter.values[position] = "";
            }
            if (numberHolder != null) {
                int position = (Integer) numberHolder.value.getTag();
                adapter.values[position] = "";
            }
            if (areaHolder != null) {
                int position = (Integer) areaHolder.value.getTag();
                adapter.values[position] = "";
            }
        } else {
            if (editHolder != null) {
                int position = (Integer) editHolder.value.getTag();
                adapter.values[position] = s.toString();
            }
            if (numberHolder != null) {
                int position = (Integer) numberHolder.value.getTag();
                adapter.values[position] = s.toString();
            }
            if (areaHolder != null) {
                int position = (Integer) areaHolder.value.getTag();
                adapter.values[position] = s.toString();
            }
        }
    }
}
