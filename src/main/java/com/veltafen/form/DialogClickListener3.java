/*
 * Opens a SelectDialog when a radio or checklist row whose form position is not 18 is clicked. It
 * passes the row position and the adapter's shared values array.
 */
package com.veltafen.form;

import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.CRM.Form;
import com.veltafen.model.FormViewHolder;
import com.veltafen.model.FormViewHolder.ViewHolder4;
import com.veltafen.ui.crm.SelectDialog;

class DialogClickListener3 implements View.OnClickListener {
    final FormAdapter15 adapter;
    private final int position;

    DialogClickListener3(FormAdapter15 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The row's holder and form come from the two tags that getView set on the clicked dialog
        // view.
        SelectDialog dialog = new SelectDialog(adapter.context, position,
                (FormViewHolder.ViewHolder4) v.getTag(R.id.tag_first), adapter.values,
                (CRM.Form) v.getTag(R.id.tag_second));
        dialog.show();
    }
}
