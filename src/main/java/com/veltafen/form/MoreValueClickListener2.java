/*
 * Opens a SelectDialog for the radio or checklist row whose form position is 18. Along with the
 * row's holder, form and the shared values array, it passes the adapter's optionMap as JSON and
 * the constant 17.
 */
package com.veltafen.form;

import android.view.View;

import com.google.gson.Gson;
import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.CRM.Form;
import com.veltafen.model.FormViewHolder;
import com.veltafen.model.FormViewHolder.ViewHolder4;
import com.veltafen.ui.crm.SelectDialog;

class MoreValueClickListener2 implements View.OnClickListener {
    final FormAdapter15 adapter;
    private final int position;

    MoreValueClickListener2(FormAdapter15 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Gson gson = new Gson();
        // The type token gives Gson the map's full String-to-String type. A new Gson instance is
        // created on every click.
        String json = gson.toJson(adapter.optionMap,
                new MoreValueTypeToken2(this).getType());
        SelectDialog dialog = new SelectDialog(
                adapter.context, position, (FormViewHolder.ViewHolder4) v
                .getTag(R.id.tag_first), adapter.values, (CRM.Form) v
                .getTag(R.id.tag_second), json, 17);
        dialog.show();
    }
}
