/*
 * Opens ObjListActivity for a lookup row, choosing the request by the row's title: the "客户名称"
 * title uses request code 102 and "联系人" uses 103, and any other title starts nothing. The row is
 * first recorded as selectedPosition. The adapter's context is cast to Activity to start the
 * activity for a result.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.veltafen.model.CRM.Form;
import com.veltafen.model.CRM.FormValue;
import com.veltafen.ui.crm.activities.ObjListActivity;

/**
 * 说明：文本值点击的放大镜监听器
 */
class LookupClickListener implements View.OnClickListener {
    final FormAdapter6 adapter;
    private final int position;

    LookupClickListener(FormAdapter6 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        //点击时获得焦点，并进行点击处理
        adapter.selectedPosition = position;
        Form form = adapter.forms.get(position);
        String title = form.name;

        Intent intent = new Intent(adapter.context, ObjListActivity.class);
        if("客户名称".equals(title)){
            intent.putExtra("parameter", "customer");
            intent.putExtra("title", "客户");
            intent.putExtra("type", "客户");
            ((Activity) adapter.context).startActivityForResult(intent, 102);
        }else if("联系人".equals(title)){
            intent.putExtra("parameter","contactMan");
            intent.putExtra("title", "联系人");
            intent.putExtra("type", "联系人");
            intent.putExtra("relatedTableName", "customer");
            // The contact lookup reads the row just before it as its customer, so a contact row
            // cannot be the first row. If that row holds a stored value, it is passed on as
            // relatedid.
            FormValue fv = adapter.values.get(position-1);
            if(!TextUtils.isEmpty(fv.value)){
                intent.putExtra("relatedid", fv.value);
            }
            ((Activity) adapter.context).startActivityForResult(intent, 103);
        }
    }
}
