/*
 * Copies text typed into an edit or textarea row into the adapter's values array. Each instance
 * serves one holder, set by whichever constructor is used. The row index is read from the
 * EditText's tag when the text changes, so a recycled editor writes to the row it currently shows.
 */
package com.veltafen.form;

import android.text.Editable;
import android.text.TextWatcher;

import com.veltafen.model.FormViewHolder;
import com.veltafen.model.FormViewHolder.ViewHolder2;
import com.veltafen.model.FormViewHolder.ViewHolder5;

class FormTextWatcher4 implements TextWatcher {
    final FormAdapter5 host;
    FormViewHolder.ViewHolder2 editHolder;
    FormViewHolder.ViewHolder5 areaHolder;
    String previousText;

    FormTextWatcher4(FormAdapter5 form, FormViewHolder.ViewHolder2 holder) {
        editHolder = null;
        areaHolder = null;
        previousText = "";
        this.host = form;
        editHolder = holder;
    }

    FormTextWatcher4(FormAdapter5 form, FormViewHolder.ViewHolder5 holder) {
        editHolder = null;
        areaHolder = null;
        previousText = "";
        this.host = form;
        areaHolder = holder;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        // Skips the write when the text is unchanged, comparing it with the copy saved in
        // beforeTextChanged.
        if (!previousText.equals(text)) {
            if (editHolder != null) {
                // The tag holds the Integer position that FormAdapter5.getView sets; a missing tag
                // would throw on unboxing.
                int n = ((Integer)editHolder.value.getTag()).intValue();
                host.values[n] = editable.toString();
            }
            if (areaHolder != null) {
                int n = ((Integer)areaHolder.value.getTag()).intValue();
                host.values[n] = editable.toString();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        if (charSequence != null) {
            // Runs before each change, so previousText always holds the text from just before the
            // current edit.
            previousText = charSequence.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int count, int after) {}
}
