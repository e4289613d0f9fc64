/*
 * Copies text typed into a form row back into FormAdapter13's values array. Each constructor binds
 * one holder kind and leaves the other two null, so only one branch of afterTextChanged runs. The
 * row index is not stored in the watcher. It is read from the value view's tag on each change, so
 * the watcher follows whichever row the view is currently bound to.
 */
package com.veltafen.form;

import android.text.Editable;
import android.text.TextWatcher;

import com.veltafen.model.FormViewHolder;

class FormTextWatcher8 implements TextWatcher {

    final FormAdapter13 formAdapter;
    FormViewHolder.ViewHolder2 viewHolder2;
    FormViewHolder.ViewHolder5 viewHolder5;
    FormViewHolder.ViewHolder6 viewHolder6;

    FormTextWatcher8(FormAdapter13 formAdapter, FormViewHolder.ViewHolder2 viewHolder2) {
        this.formAdapter = formAdapter;
        viewHolder5 = null;
        this.viewHolder6 = null;
        this.viewHolder2 = viewHolder2;
    }

    FormTextWatcher8(FormAdapter13 formAdapter, FormViewHolder.ViewHolder5 viewHolder5) {
        this.formAdapter = formAdapter;
        viewHolder2 = null;
        this.viewHolder6 = null;
        this.viewHolder5 = viewHolder5;
    }

    FormTextWatcher8(FormAdapter13 formAdapter, FormViewHolder.ViewHolder6 viewHolder6) {
        this.formAdapter = formAdapter;
        viewHolder2 = null;
        viewHolder5 = null;
        this.viewHolder6 = null;
        this.viewHolder6 = viewHolder6;
    }

    /**
     * Non-empty text is stored and then recalcDependents is called with the row index and the
     * view. Empty or null text stores "" and skips the recalculation. The tag must hold an
     * Integer, otherwise the cast or the unboxing throws.
     */
    public void afterTextChanged(Editable editable) {
        if (editable != null && !"".equals(editable.toString())) {
            if (viewHolder2 != null) {
                int pos = ((Integer) viewHolder2.value.getTag()).intValue();
                formAdapter.values[pos] = editable.toString();
                formAdapter.recalcDependents(pos, viewHolder2.value);
            }
            if (viewHolder5 != null) {
                int pos = ((Integer) viewHolder5.value.getTag()).intValue();
                formAdapter.values[pos] = editable.toString();
                formAdapter.recalcDependents(pos, viewHolder5.value);
            }
            if (viewHolder6 != null) {
                int pos = ((Integer) viewHolder6.value.getTag()).intValue();
                formAdapter.values[pos] = editable.toString();
                formAdapter.recalcDependents(pos, viewHolder6.value);
            }
        } else {
            if (viewHolder2 != null) {
                int pos = ((Integer) viewHolder2.value.getTag()).intValue();
                formAdapter.values[pos] = "";
            }
            if (viewHolder5 != null) {
                int pos = ((Integer) viewHolder5.value.getTag()).intValue();
                formAdapter.values[pos] = "";
            }
            if (viewHolder6 != null) {
                int pos = ((Integer) viewHolder6.value.getTag()).intValue();
                formAdapter.values[pos] = "";
            }
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
