/*
 * Clears the value chosen through a lookup row when its icon is tapped, then refreshes the list.
 * It records the row as the adapter's selectedPosition. For the row titled "客户名称" it also clears
 * the next row, for "联系人" only that row, and for any other title it clears nothing.
 */
package com.veltafen.form;

import android.view.View;

import com.veltafen.model.CRM.Form;
import com.veltafen.model.CRM.FormValue;

/**
 * 说明：放大镜取消按钮的监听器
 */
class ClearClickListener implements View.OnClickListener {
    final FormAdapter6 adapter;
    private final int position;

    ClearClickListener(FormAdapter6 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        Form form = adapter.forms.get(position);
        String title = form.name;

        if("客户名称".equals(title)){
            FormValue fv1 = adapter.values.get(position);
            fv1.displayName="";
            fv1.value="";
            // Clearing the customer row also clears the row after it. This matches
            // LookupClickListener, which reads the row before a contact row as that contact's
            // customer.
            FormValue fv2 = adapter.values.get(position+1);
            fv2.displayName="";
            fv2.value="";
        }else if("联系人".equals(title)){
            FormValue fv = adapter.values.get(position);
            fv.displayName="";
            fv.value="";
        }
        adapter.notifyDataSetChanged();
    }
}
