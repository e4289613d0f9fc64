/*
 * Opens a SelectDialog for a radio or checklist row. It reads the holder and form that getView
 * stored as tags on the clicked view, and passes the adapter's context, this row's position and
 * the adapter's current values array reference.
 */
package com.veltafen.form;

import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.FormViewHolder;
import com.veltafen.ui.crm.SelectDialog;

class FormPickerClickListener implements View.OnClickListener {

    final FormAdapter4 adapter;
    private final int position;

    FormPickerClickListener(FormAdapter4 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        FormViewHolder.ViewHolder4 holder = (FormViewHolder.ViewHolder4) v.getTag(R.id.tag_first);
        CRM.Form form = (CRM.Form) v.getTag(R.id.tag_second);
        // values is read at click time, so a replacement array set through setValues before the
        // click is the one passed.
        new SelectDialog(adapter.context, position, holder, adapter.values, form).show();
    }

}
