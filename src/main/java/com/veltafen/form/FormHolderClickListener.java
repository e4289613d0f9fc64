/*
 * On click, opens a SelectDialog for one row of a FormAdapter2, passing it the row position, the
 * adapter's shared values array, and the holder and form stored in the clicked view's tag_first
 * and tag_second tags.
 */
package com.veltafen.form;

import android.view.View;
import android.view.View.OnClickListener;

import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.FormViewHolder;
import com.veltafen.ui.crm.SelectDialog;

class FormHolderClickListener implements OnClickListener {

    final FormAdapter2 adapter;
    private final int position;

    FormHolderClickListener(FormAdapter2 formAdapter2, int position) {
		adapter=formAdapter2;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SelectDialog sd = new SelectDialog(adapter.context, position,
                (FormViewHolder.ViewHolder4) v.getTag(R.id.tag_first), adapter.values, (CRM.Form) v.getTag(R.id.tag_second));
        sd.show();
    }
}
