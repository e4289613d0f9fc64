/*
 * Opens the object list screen for a lookup row, with the list chosen by the row's title. It
 * starts that screen for a result under a request code of its own per title, so the host activity
 * can tell which lookup a pick answers. Three of the four lookups pass an id taken from another
 * row as relatedid. The adapter's context is cast to Activity to start it.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.veltafen.model.CRM;
import com.veltafen.ui.crm.activities.ObjListActivity;

class RelatedClickListener implements View.OnClickListener {
    private final int position;
    private final FormAdapter9 adapter;

    RelatedClickListener(FormAdapter9 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.focusedPosition = position;
        String title = adapter.forms.get(position).name;
        Intent intent = new Intent(adapter.context, ObjListActivity.class);
        // A title that matches no branch starts nothing, and the click then only changes
        // focusedPosition.
        if ("对应商机".equals(title)) {
            intent.putExtra("parameter", "opportunity");
            intent.putExtra("title", "对应商机");
            intent.putExtra("type", "商机");
            intent.putExtra("relatedTableName", "customer");
            // The id comes from the row just below this one; when that row's stored value is
            // empty, no relatedid is sent.
            CRM.FormValue fv = adapter.values.get(position + 1);
            if (!TextUtils.isEmpty(fv.value)) {
                intent.putExtra("relatedid", fv.value);
            }
            ((Activity) adapter.context).startActivityForResult(intent, 102);
        } else if ("客户名称".equals(title)) {
            intent.putExtra("parameter", "customer");
            intent.putExtra("title", "客户");
            intent.putExtra("type", "客户");
            ((Activity) adapter.context).startActivityForResult(intent, 103);
        } else if ("联系人".equals(title)) {
            intent.putExtra("parameter", "contactMan");
            intent.putExtra("title", "联系人");
            intent.putExtra("type", "联系人");
            intent.putExtra("relatedTableName", "customer");
            // For this lookup the id comes from the row just above.
            CRM.FormValue fv = adapter.values.get(position - 1);
            if (!TextUtils.isEmpty(fv.value)) {
                intent.putExtra("relatedid", fv.value);
            }
            ((Activity) adapter.context).startActivityForResult(intent, 104);
        } else if ("报价单".equals(title)) {
            intent.putExtra("parameter", "quotation");
            intent.putExtra("title", "报价单");
            intent.putExtra("type", "报价单");
            intent.putExtra("relatedTableName", "customer");
            // Here the id always comes from row 2, wherever this row sits.
            CRM.FormValue fv = adapter.values.get(2);
            if (!TextUtils.isEmpty(fv.value)) {
                intent.putExtra("relatedid", fv.value);
            }
            ((Activity) adapter.context).startActivityForResult(intent, 105);
        }
    }
}
