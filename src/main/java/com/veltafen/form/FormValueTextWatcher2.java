/*
 * Copies text typed into an edit or textarea row into that row's FormValue, as both displayName
 * and value. The row index is read at change time from the EditText's tag, which the adapter
 * resets on every recycle, so one watcher serves whichever row its view currently shows.
 * beforeTextChanged saves the old text, and afterTextChanged writes only when the new text
 * differs.
 */
package com.veltafen.form;

import android.text.Editable;
import android.text.TextWatcher;

import com.veltafen.model.CRM;
import com.veltafen.model.CRMViewHolder;

class FormValueTextWatcher2 implements TextWatcher {
    final CrmFormAdapter4 adapter;
    /**
     * Each constructor sets one holder and leaves the others null, so afterTextChanged updates the
     * entry only through that holder.
     */
    CRMViewHolder.ViewHolder2 editHolder = null;
    CRMViewHolder.ViewHolder5 textAreaHolder = null;
    CRMViewHolder.ViewHolder6 otherHolder = null;
    String lastText = "";

    FormValueTextWatcher2(CrmFormAdapter4 adapter, CRMViewHolder.ViewHolder2 holder) {
        this.adapter = adapter;
        this.editHolder = holder;
    }

    FormValueTextWatcher2(CrmFormAdapter4 adapter, CRMViewHolder.ViewHolder5 holder) {
        this.adapter = adapter;
        this.textAreaHolder = holder;

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        if (s != null) lastText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Equal text, such as setText with the same string during a redraw, leaves the entry
        // untouched.
        if (!lastText.equals(s.toString())) {
            if (editHolder != null) {
                int position = (int) editHolder.value.getTag();
                CRM.FormValue value = adapter.values.get(position);
                value.displayName = s.toString();
                value.value = s.toString();
            }

            if (textAreaHolder != null) {
                int position = (int) textAreaHolder.value.getTag();
                CRM.FormValue value = adapter.values.get(position);
                value.displayName = s.toString();
                value.value = s.toString();
            }


            if (otherHolder != null) {
                int position = (int) otherHolder.value.getTag();
                CRM.FormValue value = adapter.values.get(position);
                value.displayName = s.toString();
                value.value = s.toString();
            }
        }
    }

}
