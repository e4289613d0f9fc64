/*
 * Handles a tap in the business menu by matching the item's "name" text. Delete, reopen
 * opportunity and revise set defaultSelection and call submitDelete with a fixed action id; end
 * opportunity and transfer open their screens for a result with docId and table "opportunity".
 */
package com.veltafen.ui.crm.business;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.ui.crm.CRMTransferActivity;
import com.veltafen.ui.crm.quotation.EndQuotationActivity;

import java.util.Map;

class BusinessMenuItemClickListener implements AdapterView.OnItemClickListener {
    final BusinessActivity activity;

    BusinessMenuItemClickListener(BusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each menu item is a map whose "name" entry holds the label text that is matched below.
        String name = (String) ((Map) activity.menuItems.get(position)).get("name");

        // A label that matches none of the branches does nothing.
        if ("删除".equals(name)) {
            activity.defaultSelection = "0";
            activity.submitDelete("1287c0b0f550472cb31e8765d154b41b");
        } else if ("重新开启商机".equals(name)) {
            activity.defaultSelection = "1";
            activity.submitDelete("a4329f3254bf400680ceea153d02b2c0");
        } else if ("结束商机".equals(name)) {
            // End opportunity opens EndQuotationActivity with request code 104.
            Intent intent = new Intent(activity, EndQuotationActivity.class);
            intent.putExtra("docid", activity.docId);
            intent.putExtra("tableName", "opportunity");
            activity.startActivityForResult(intent, 104);
        } else if ("移交".equals(name)) {
            Intent intent = new Intent(activity, CRMTransferActivity.class);
            // Transfer opens CRMTransferActivity with request code 103, and only when docId is
            // non-empty.
            if(!TextUtils.isEmpty(activity.docId)){
                intent.putExtra("docid", activity.docId);
                intent.putExtra("tableName", "opportunity");
                activity.startActivityForResult(intent, 103);
            }
        } else if ("修订".equals(name)) {
            activity.defaultSelection = "3";
            activity.submitDelete("15ab5431ac154ebb8dd371ed0bc26969");
        }
    }
}
