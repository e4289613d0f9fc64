/*
 * Routes taps on the menu popup's list to ActivitiesActivity. The tapped row's "name" entry in
 * menuItems picks the action: "删除" deletes, "结束活动" opens the status dialog, and "移交" starts
 * CRMTransferActivity. A name matching none of these labels does nothing.
 */
package com.veltafen.ui.crm.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.ui.crm.CRMTransferActivity;

class ActivitiesItemClickListener implements AdapterView.OnItemClickListener{
    final ActivitiesActivity activity;

    ActivitiesItemClickListener(ActivitiesActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int postion,long id) {
        String name = activity.menuItems.get(postion).get("name");
        if("删除".equals(name)){
            activity.deleteActivity();
        }else if ("结束活动".equals(name)) {
            activity.showStatusDialog();
        }else if ("移交".equals(name)) {
            Intent intent = new Intent(activity, CRMTransferActivity.class);
            // The transfer screen gets the record's "docId" from detailMap and the fixed table
            // name "activity". Its result comes back to the activity under request code 102.
            intent.putExtra("docid", activity.detailMap
                    .get("docId"));
            intent.putExtra("tableName", "activity");
            activity.startActivityForResult(intent, 102);
        }
    }
}
