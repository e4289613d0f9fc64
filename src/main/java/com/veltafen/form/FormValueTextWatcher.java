/*
 * Copies text typed into a field of a CrmFormAdapter2 row into that adapter's values entry, as
 * both the shown and the stored value. The row index is read from the field's tag on each change,
 * not fixed at construction, so a recycled field writes into whichever row it currently shows.
 * Unlike NonEmptyFormValueWatcher, it also writes empty text, so clearing a field clears the
 * stored value.
 */
package com.veltafen.form;

import android.text.Editable;
import android.text.TextWatcher;

import com.veltafen.model.CRM;
import com.veltafen.model.CRMViewHolder;

class FormValueTextWatcher implements TextWatcher {
    final CrmFormAdapter2 adapter;
    CRMViewHolder.ViewHolder2 editHolder = null;
    CRMViewHolder.ViewHolder5 textAreaHolder = null;
    CRMViewHolder.ViewHolder6 viewHolder = null;

    /**
     * Builds a watcher for a single-line edit holder; only the editHolder branch of
     * afterTextChanged runs for it.
     */
    FormValueTextWatcher(final CrmFormAdapter2 adapter2, final CRMViewHolder.ViewHolder2 editHolder2) {
        adapter = adapter2;
        this.editHolder = editHolder2;
    }

    /**
     * Builds a watcher for a multi-line holder; only the textAreaHolder branch runs for it.
     */
    FormValueTextWatcher(final CrmFormAdapter2 adapter2, final CRMViewHolder.ViewHolder5 textAreaHolder2) {
        adapter = adapter2;
        this.textAreaHolder = textAreaHolder2;
    }

    public void afterTextChanged(Editable s) {
        if (editHolder != null) {
            // The tag must hold an Integer row index, because the unboxing cast fails otherwise.
            int position = (int) editHolder.value.getTag();
            CRM.FormValue value = (CRM.FormValue) adapter.values.get(position);
            // The same raw text goes into displayName and value, so free text is shown and stored
            // unchanged.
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
