/*
 * Opens a SelectDialog when a form view is clicked. It passes the owning FormAdapter's context and
 * values, the index fixed at construction, and the clicked view's two tags.
 */
package com.veltafen.form;

import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.model.CRM.Form;
import com.veltafen.model.FormViewHolder;
import com.veltafen.ui.crm.SelectDialog;

class FormClickListener2 implements android.view.View.OnClickListener {

    final FormAdapter owner;
    private final int index;

    FormClickListener2(FormAdapter formAdapter, int index) {
        owner = formAdapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must carry a FormViewHolder.ViewHolder4 under R.id.tag_first and a Form
        // under R.id.tag_second, or the casts fail.
        new SelectDialog(owner.context, index,
                (FormViewHolder.ViewHolder4) v.getTag(R.id.tag_first),
                owner.values, (Form) v.getTag(R.id.tag_second)).show();
    }

}
