/*
 * Copies an edited field's text into the owning FormAdapter15's values array as the user types.
 * Each constructor sets exactly one of the three holder fields, so at most one branch in
 * afterTextChanged runs. That holder's value view must carry an Integer tag naming the slot in
 * owner.values to overwrite. Only afterTextChanged does any work; the other two callbacks are
 * empty.
 */
package com.veltafen.form;

import android.text.Editable;
import android.text.TextWatcher;

import com.veltafen.model.FormViewHolder;

class FormTextWatcher10 implements TextWatcher {
    final FormAdapter15 owner;
    /**
     * Only the holder passed to the constructor is set; the other two stay null, so their branches
     * are skipped.
     */
    FormViewHolder.ViewHolder2 holder2 = null;
    FormViewHolder.ViewHolder5 holder5 = null;
    FormViewHolder.ViewHolder6 holder6 = null;

    FormTextWatcher10(FormAdapter15 formAdapter10, FormViewHolder.ViewHolder2 viewHolder) {
        this.owner = formAdapter10;
        this.holder2 = viewHolder;
    }

    FormTextWatcher10(FormAdapter15 formAdapter10, FormViewHolder.ViewHolder5 viewHolder) {
        this.owner = formAdapter10;
        this.holder5 = viewHolder;
    }

    FormTextWatcher10(FormAdapter15 formAdapter10, FormViewHolder.ViewHolder6 viewHolder) {
        this.owner = formAdapter10;
        this.holder6 = viewHolder;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Null or empty text is stored as an empty string. For example, clearing a field tagged 3
        // sets values[3] to "".
        if (editable == null || "".equals(editable.toString())) {
            int position;
            if (this.holder2 != null) {
                Object t = this.holder2.value.getTag();
                position = (Integer) t;
                owner.values[position] = "";
            }
            if (this.holder5 != null) {
                Object t = this.holder5.value.getTag();
                position = (Integer) t;
                owner.values[position] = "";
            }
            if (this.holder6 != null) {
                Object t = this.holder6.value.getTag();
                position = (Integer) t;
                owner.values[position] = "";
            }
            return;
        }
        // Non-empty text is stored as-is and replaces whatever the slot held before.
        if (this.holder2 != null) {
            Object t = this.holder2.value.getTag();
            int position = (Integer) t;
            owner.values[position] = editable.toString();
        }
        if (this.holder5 != null) {
            Object t = this.holder5.value.getTag();
            int position = (Integer) t;
            owner.values[position] = editable.toString();
        }
        if (this.holder6 != null) {
            Object t = this.holder6.value.getTag();
            int position = (Integer) t;
            owner.values[position] = editable.toString();
        }
    }
}
