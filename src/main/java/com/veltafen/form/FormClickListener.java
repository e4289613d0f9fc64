/*
 * Click handler that opens a SelectDialog for one form position. It passes the owning
 * FormAdapter's context and values, plus its selections serialized to JSON with Gson. The clicked
 * view must carry a ViewHolder4 under R.id.tag_first and a Form under R.id.tag_second.
 */
package com.veltafen.form;

import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.model.CRM.Form;
import com.veltafen.model.FormViewHolder.ViewHolder4;
import com.veltafen.ui.crm.SelectDialog;

class FormClickListener implements View.OnClickListener {
    final FormAdapter owner;
    private final int position;

    FormClickListener(FormAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        com.google.gson.Gson converter = new com.google.gson.Gson();
        String json = converter.toJson(this.owner.selections, new StringMapTypeToken().getType());
        new SelectDialog(this.owner.context, this.position,
                (ViewHolder4) v.getTag(R.id.tag_first), this.owner.values,
                (Form) v.getTag(R.id.tag_second), json, 2).show();
    }
}
