/*
 * Opens a read screen for a linked record when a link-styled row is tapped, passing that row's
 * FormValue.value as the "docid" extra. The target depends only on the position fixed at
 * construction: 1 opens BusinessActivity, 2 CustomerReadActivity and 3 ContactManReadActivity, and
 * any other position does nothing. The adapter's context must be an Activity for the cast to
 * succeed.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.ui.crm.business.BusinessActivity;
import com.veltafen.ui.crm.contactMan.ContactManReadActivity;
import com.veltafen.ui.crm.customer.CustomerReadActivity;

class LinkClickListener implements View.OnClickListener {
    final FormAdapter8 adapter;
    private final int position;

    LinkClickListener(FormAdapter8 formAdapter8, int position) {
        this.adapter = formAdapter8;

        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (position == 1) {//关联商机
            Intent intent = new Intent(adapter.context, BusinessActivity.class);
            intent.putExtra("docid", adapter.values.get(position).value);
            ((Activity) adapter.context).startActivity(intent);
        } else if (position == 2) {//客户名称
            Intent intent = new Intent(adapter.context, CustomerReadActivity.class);
            intent.putExtra("docid", adapter.values.get(position).value);
            ((Activity) adapter.context).startActivity(intent);
        }
        if (position == 3) {//联系人
            Intent intent = new Intent(adapter.context, ContactManReadActivity.class);
            intent.putExtra("docid", adapter.values.get(position).value);
            ((Activity) adapter.context).startActivity(intent);
        }
    }
}
