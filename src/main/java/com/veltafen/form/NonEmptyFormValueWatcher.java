/*
 * Copies text typed into an edit or textarea row of FormAdapter7 into that adapter's values entry,
 * as both displayName and value. The row index is read from the field's tag on each change, and
 * getView updates the tag before rebinding a recycled field. Empty text is ignored, so the
 * setText("") that getView runs on rows with no stored text never writes into values.
 */
package com.veltafen.form;

import android.text.Editable;
import android.text.TextWatcher;

import com.veltafen.model.CRM;
import com.veltafen.model.CRMViewHolder;

class NonEmptyFormValueWatcher implements TextWatcher {
    final FormAdapter7 adapter;
    CRMViewHolder.ViewHolder2 editHolder = null;
    CRMViewHolder.ViewHolder5 textAreaHolder = null;
    CRMViewHolder.ViewHolder6 viewHolder = null;

    /**
     * Builds a watcher for a single-line edit holder; only the editHolder branch runs for it.
     */
    NonEmptyFormValueWatcher(final FormAdapter7 adapter2, final CRMViewHolder.ViewHolder2 editHolder2) {
        adapter = adapter2;
        this.editHolder = editHolder2;
    }

    /**
     * Builds a watcher for a textarea holder; only the textAreaHolder branch runs for it.
     */
    NonEmptyFormValueWatcher(final FormAdapter7 adapter2, final CRMViewHolder.ViewHolder5 textAreaHolder2) {
        adapter = adapter2;
        this.textAreaHolder = textAreaHolder2;
    }

    public void afterTextChanged(Editable s) {
        // Returning early on empty text means that clearing a field by hand also leaves the last
        // stored value in place.
        if (s == null || "".equals(s.toString())) {
            //为空
            return;
        }
        if (editHolder != null) {
            // The tag must hold an Integer row index for the unboxing cast to succeed.
            int position = (int) editHolder.value.getTag();
            CRM.FormValue value = (CRM.FormValue) adapter.values.get(position);
            // Free text is stored the same way as it is shown.
            value.displayName = s.toString();
            value.value = s.toString();
        }
        if (textAreaHolder != null) {
            int position = (int) textAreaHolder.value.getTag();
            CRM.FormValue value = (CRM.FormValue) adapter.values.get(position);
            value.displayName = s.toString();
            value.value = s.toString();
        }
        if (viewHolder != null) {
            int position = (int) viewHolder.value.getTag();
            CRM.FormValue value = (CRM.FormValue) adapter.values.get(position);
            value.displayName = s.toString();
            value.value = s.toString();
        }

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
