/*
 * Handles a tap in the customer detail screen's action menu, where the tapped entry's "name" value
 * picks the operation. Delete, deactivate and activate each build a request with a fixed action
 * name, the document id and table name "customer", then send it with codes 0, 1 and 2. The reply
 * handler uses these codes to choose its messages. Transfer opens the transfer screen for a result
 * instead.
 */
package com.veltafen.ui.crm.customer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.request.ActionDef;
import com.veltafen.ui.crm.CRMTransferActivity;

import java.util.Map;

class CustomerReadMenuClickListener implements AdapterView.OnItemClickListener {
    final CustomerReadActivity activity;
    
    CustomerReadMenuClickListener(CustomerReadActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes menuItems directly, so the menu's adapter must list the same entries in
        // the same order.
        Map menuItem = (Map)this.activity.menuItems.get(position);
        String name = (String)menuItem.get("name");
        ActionDef action;
        if("删除".equals(name)) {
            action = new ActionDef();
            action.setName("1287c0b0f550472cb31e8765d154b41b");
            this.activity.addParam(action, "docid", this.activity.docId);
            this.activity.addParam(action, "tableName", "customer");
            this.activity.sendRequest(action, 0);
        } else if("移交".equals(name)) {
            Intent intent = new Intent(this.activity, CRMTransferActivity.class);
            intent.putExtra("docid", this.activity.docId);
            intent.putExtra("tableName", "customer");
            // Request code 50 comes back with the transfer screen's result, which lets the
            // activity tell that result apart.
            this.activity.startActivityForResult(intent, 50);
        } else if("停用客户".equals(name)) {
            action = new ActionDef();
            action.setName("dcd2b8bb1c6b45f1a0cae4026c2c6f8f");
            this.activity.addParam(action, "docid", this.activity.docId);
            this.activity.addParam(action, "tableName", "customer");
            this.activity.sendRequest(action, 1);
        } else if("激活客户".equals(name)) {
            action = new ActionDef();
            action.setName("a4329f3254bf400680ceea153d02b2c0");
            this.activity.addParam(action, "docid", this.activity.docId);
            this.activity.addParam(action, "tableName", "customer");
            this.activity.sendRequest(action, 2);
        }

        // Unknown names send nothing but still reach this step, so any tap closes the popup when
        // it exists.
        if(this.activity.actionPopup != null) {
            this.activity.actionPopup.dismiss();
        }

    }
}
