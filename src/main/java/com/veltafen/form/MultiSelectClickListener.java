/*
 * Opens the selection dialog for a multi-select row. It passes the adapter's parsed option map as
 * JSON, the shared values array, and the holder and form that getView stored on the clicked view's
 * tags.
 */
package com.veltafen.form;

import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.CRM.Form;
import com.veltafen.model.FormViewHolder;
import com.veltafen.model.FormViewHolder.ViewHolder4;
import com.veltafen.ui.crm.SelectDialog;

class MultiSelectClickListener implements View.OnClickListener {
    final FormAdapter2 adapter;
    private final int position;

    MultiSelectClickListener(FormAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        String options = new com.google.gson.Gson().toJson(adapter.selectionMap, new MapTypeToken(this).getType());
        // The tags are read at click time, so they reflect the row the view currently shows.
        new SelectDialog(adapter.context, position, (FormViewHolder.ViewHolder4) view.getTag(R.id.tag_first), adapter.values, (CRM.Form) view.getTag(R.id.tag_second), options, 3).show();
    }
}
