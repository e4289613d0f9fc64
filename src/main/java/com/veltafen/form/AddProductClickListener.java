/*
 * Handles the add button of the product-detail block. It raises the adapter's productCount, then
 * inserts a blank "product" Form and an empty FormValue at the same index, so forms and values
 * stay aligned, and refreshes the list.
 */
package com.veltafen.form;

import android.view.View;

import com.veltafen.model.CRM;
import com.veltafen.model.CRM.Form;
import com.veltafen.model.CRM.FormValue;

/**
 * 说明：添加产品明细按钮的监听器
 */
class AddProductClickListener implements View.OnClickListener {
    final FormAdapter6 adapter;

    AddProductClickListener(FormAdapter6 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The count is raised first, so productStartIndex+productCount-1 points just past the last
        // product row. For example, with start 9 and one row, the new row goes in at index 10.
        adapter.productCount++;
        Form form = new CRM().new Form();
        form.name = "产品明细";
        form.type = "product";
        adapter.forms.add(adapter.productStartIndex+adapter.productCount-1,form);
        FormValue fv = new CRM().new FormValue();
        adapter.values.add(adapter.productStartIndex+adapter.productCount-1,fv);
        adapter.notifyDataSetChanged();
    }
}
