/*
 * Click handler for the department-person row: it marks the row as selected in the adapter, then
 * opens SelectOrgActivity with display set to "person" and isRadio and isPerson set to true, using
 * request code 101. The context must be an Activity.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.ui.contacts.SelectOrgActivity;

class OrgSelectClickListener4 implements View.OnClickListener {
    final CrmFormAdapter3 adapter;
    private final int position;
    OrgSelectClickListener4( CrmFormAdapter3 adapter, int position){

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        //将选择的位置修改为当前的位置
        adapter.selectedPosition = position;
        Intent intent = new Intent(adapter.context, SelectOrgActivity.class);
        intent.putExtra("display", "person");
        intent.putExtra("isRadio", true);
        intent.putExtra("isPerson", true);
        ((Activity)adapter.context).startActivityForResult(intent, 101);
    }
}
