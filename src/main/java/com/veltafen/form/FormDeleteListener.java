/*
 * Handles clicks on the delete icon of a type-9 row. It clears the row's shown text and its slot
 * in values, and for row 3 or 13 it also blanks the id and name of the "customer" or "lead" entry
 * in moreValues.
 */
package com.veltafen.form;

import android.view.View;

import com.veltafen.model.CrmMoreValueModel;
import com.veltafen.model.FormViewHolder.ViewHolder11;

class FormDeleteListener implements View.OnClickListener {
    private final int position;
    final FormAdapter12 adapter;

    FormDeleteListener(FormAdapter12 formAdapter12, int position) {
        this.adapter = formAdapter12;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // getView stores the row's ViewHolder11 as the icon's tag before attaching this listener.
        ViewHolder11 holder = (ViewHolder11) v.getTag();
        holder.value.setText("");
        adapter.values[position] = "";
        if (adapter.moreValues != null) {
            CrmMoreValueModel m = null;
            if (position == 3) {//客户
                m = adapter.moreValues.get("customer");
            } else if (position == 13) {//线索
                m = adapter.moreValues.get("lead");
            }
            if (m != null) {
                m.setId("");
                m.setName("");
            }

        }
    }
}
