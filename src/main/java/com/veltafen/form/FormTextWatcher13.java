/*
 * Copies typed text from an editable form row into the adapter and recalculates the fields that
 * depend on it. Each constructor fills one of the three holder fields, so only one branch of
 * afterTextChanged runs. The row index is read from the EditText's tag when the text changes, and
 * getView updates that tag when the view is recycled.
 */
package com.veltafen.form;

import android.text.Editable;
import android.text.TextWatcher;

import com.veltafen.model.FormViewHolder.ViewHolder2;
import com.veltafen.model.FormViewHolder.ViewHolder5;
import com.veltafen.model.FormViewHolder.ViewHolder6;

class FormTextWatcher13 implements TextWatcher{
    ViewHolder2 editHolder = null;
    ViewHolder5 textAreaHolder = null;
    ViewHolder6 numEditHolder = null;
    final FormAdapter18 adapter;

    FormTextWatcher13(final FormAdapter18 adapter, ViewHolder2 viewHolder) {
        this.adapter = adapter;
        this.editHolder = viewHolder;
    }
    FormTextWatcher13(final FormAdapter18 adapter, ViewHolder5 viewHolder) {
        this.adapter = adapter;
        this.textAreaHolder = viewHolder;
    }
    FormTextWatcher13(final FormAdapter18 adapter, ViewHolder6 numEditHolder) {
        this.adapter = adapter;
        this.numEditHolder = numEditHolder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // An edit that empties the field is ignored, so values keeps the previous text and no
        // recalculation runs.
        if (s == null || "".equals(s.toString())) {
            return;
        }
        if (editHolder != null) {
            int rowIndex = (Integer) editHolder.value.getTag();
            // The entry must be stored before recalculate, because evaluateFormula reads the new
            // text from values.
            adapter.values[rowIndex] = s.toString();
            adapter.recalculate(rowIndex, editHolder.value);
        }
        if (textAreaHolder != null) {
            int rowIndex = (Integer) textAreaHolder.value.getTag();
            adapter.values[rowIndex] = s.toString();
            adapter.recalculate(rowIndex, textAreaHolder.value);
        }
        if (numEditHolder != null) {
            int rowIndex = (Integer) numEditHolder.value.getTag();
            adapter.values[rowIndex] = s.toString();
            adapter.recalculate(rowIndex, numEditHolder.value);
        }
    }
}
