/*
 * Clears a lookup row when its clear icon is tapped. It marks the row as focused and empties both
 * displayName and value of that row, and for the row titled 客户名称 also those of the rows directly
 * above and below. It then asks the adapter to rebind every row.
 */
package com.veltafen.form;

import android.view.View;

import com.veltafen.model.CRM;

class ClearClickListener3 implements View.OnClickListener {
    private final int position;
    private final FormAdapter9 adapter;

    ClearClickListener3(FormAdapter9 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.focusedPosition = position;
        String title = adapter.forms.get(position).name;
        if ("客户名称".equals(title)) {
            //清空客户名称时，前后相邻的两行一起清空
            CRM.FormValue fv = adapter.values.get(position - 1);
            fv.displayName = "";
            fv.value = "";
            fv = adapter.values.get(position);
            fv.displayName = "";
            fv.value = "";
            fv = adapter.values.get(position + 1);
            fv.displayName = "";
            fv.value = "";
        } else {
            CRM.FormValue fv = adapter.values.get(position);
            fv.displayName = "";
            fv.value = "";
        }
        adapter.notifyDataSetChanged();

    }
}
