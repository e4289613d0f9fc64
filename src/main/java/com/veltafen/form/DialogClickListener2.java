/*
 * Opens a SelectDialog for a radio or checklist row, passing it the row position, the adapter's
 * shared values array, and the holder and form stored in the clicked view's tags.
 */
package com.veltafen.form;

import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.CRM.Form;
import com.veltafen.model.FormViewHolder;
import com.veltafen.model.FormViewHolder.ViewHolder4;
import com.veltafen.ui.crm.SelectDialog;

class DialogClickListener2 implements View.OnClickListener {
  final FormAdapter14 adapter;
  private final int position;

  DialogClickListener2(FormAdapter14 adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    // The tags are read when the click happens, so the dialog gets whatever getView last stored on
    // this view.
    SelectDialog dialog = new SelectDialog(adapter.context, position,
            (FormViewHolder.ViewHolder4) view.getTag(R.id.tag_first),
            adapter.values, (CRM.Form) view.getTag(R.id.tag_second));
    dialog.show();
  }
}
