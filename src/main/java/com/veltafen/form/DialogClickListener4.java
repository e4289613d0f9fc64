/*
 * Click handler for a selection row that opens a SelectDialog for its position, using the row
 * holder and form model stored as tags on the clicked view.
 */
package com.veltafen.form;

import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.FormViewHolder;
import com.veltafen.ui.crm.SelectDialog;

class DialogClickListener4 implements View.OnClickListener {
    final FormAdapter16 adapter;
    private final int position;

    DialogClickListener4(FormAdapter16 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

// 弹出选择
    @Override
    public void onClick(View v) {
        // Both tags are set on this same view before the listener is attached; the dialog gets the
        // adapter's own values array, not a copy.
        new SelectDialog(adapter.context, position, (FormViewHolder.ViewHolder4) v.getTag(R.id.tag_first), adapter.values, (CRM.Form) v.getTag(R.id.tag_second)).show();
    }
}
