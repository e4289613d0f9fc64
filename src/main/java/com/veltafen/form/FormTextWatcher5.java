/*
 * Copies text typed into an edit or textarea row into that row's record, setting displayName and
 * value to the same string. The row is found from the EditText's tag at the moment of the change,
 * because the watcher stays with the view while it is recycled. beforeTextChanged saves the old
 * text so that afterTextChanged skips the write when the text is unchanged, such as when getView
 * sets the same string again.
 */
package com.veltafen.form;

import android.text.Editable;
import android.text.TextWatcher;

import com.veltafen.model.CRM;
import com.veltafen.model.CRMViewHolder;

class FormTextWatcher5 implements TextWatcher {

    final FormAdapter10 adapter;

    /**
     * Each constructor sets one holder and the others stay null, so a change writes to a single
     * record.
     */
    CRMViewHolder.ViewHolder2 holder2 = null;
    CRMViewHolder.ViewHolder5 holder5 = null;
    CRMViewHolder.ViewHolder6 holder6 = null;

    String lastText = "";

    FormTextWatcher5(FormAdapter10 adapter, CRMViewHolder.ViewHolder2 holder) {
        this.adapter = adapter;
        this.holder2 = holder;
    }

    FormTextWatcher5(FormAdapter10 adapter, CRMViewHolder.ViewHolder5 holder) {
        this.adapter = adapter;
        this.holder5 = holder;
    }


    @Override
    public void afterTextChanged(Editable s) {

        if (!lastText.equals(s.toString())) {

            if (holder2 != null) {

                int position = (int) holder2.value.getTag();
                CRM.FormValue fv = adapter.values.get(position);

                fv.displayName = s.toString();

                fv.value = s.toString();

            }


            if (holder5 != null) {

                int position = (int) holder5.value.getTag();
                CRM.FormValue fv = adapter.values.get(position);

                fv.displayName = s.toString();

                fv.value = s.toString();
            }

            if (holder6 != null) {

                int position = (int) holder6.value.getTag();
                CRM.FormValue fv = adapter.values.get(position);

                fv.displayName = s.toString();

                fv.value = s.toString();
            }


        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

        if (s != null)
            lastText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {


    }

}
