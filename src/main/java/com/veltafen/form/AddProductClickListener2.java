/*
 * Adds an empty product row to the adapter when clicked and refreshes the list.
 */
package com.veltafen.form;

import android.view.View;

import com.veltafen.model.CRM;
import com.veltafen.model.CRM.Form;
import com.veltafen.model.CRM.FormValue;

class AddProductClickListener2 implements View.OnClickListener {
    final FormAdapter9 adapter;

    AddProductClickListener2(FormAdapter9 formAdapter9) {
        this.adapter=formAdapter9;
    }

    @Override
    public void onClick(View v) {
        adapter.sumCount += 1;

        Form row = new CRM().new Form();
        row.name = "产品明细";
        row.type = "product";
        // sumCount is raised first, so the new row goes right after the last product row. With
        // sumStart 5 and sumCount 2 it becomes 3 and the row lands at index 7. The same index is
        // used in values, so both lists stay aligned.
        adapter.forms.add(adapter.sumStart + adapter.sumCount - 1, row);

        FormValue rowvpeople = new CRM().new FormValue();
        adapter.values.add(adapter.sumStart + adapter.sumCount - 1, rowvpeople);
        adapter.notifyDataSetChanged();
    }
}
