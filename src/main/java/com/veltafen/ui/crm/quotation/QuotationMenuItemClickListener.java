/*
 * Dispatches a tap in the quotation menu by the row's "name" label. Four labels set
 * QuotationActivity.mode and call deleteRecord with a fixed action id. Two others start
 * EndQuotationActivity or CRMTransferActivity for a result, with request codes 104 and 103.
 * QuotationActionCallback later reads the mode string to choose its toast.
 */
package com.veltafen.ui.crm.quotation;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.ui.crm.CRMTransferActivity;

import java.util.Map;

class QuotationMenuItemClickListener implements AdapterView.OnItemClickListener {
    final QuotationActivity activity;
    QuotationMenuItemClickListener(QuotationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // menuItems rows are raw Maps. A row with no name, or with a label not matched below,
        // falls through every branch and does nothing.
        String itemName = (String) ((Map) activity.menuItems.get(i)).get("name");
        if ("删除".equals(itemName)) {
            // mode is set before the request so that the reply handler sees the matching value.
            activity.mode = "0";
            activity.deleteRecord("1287c0b0f550472cb31e8765d154b41b");
        } else if ("激活报价单".equals(itemName)) {
            activity.mode = "1";
            activity.deleteRecord("d89d09c5a68c448698d56e32bed24c1b");
        } else if ("创建订单".equals(itemName)) {
            activity.mode = "2";
            activity.deleteRecord("5d7aeddb9f8441dea35ab763dda4c196");
        }  else if ("结束报价单".equals(itemName)) {
            // Unlike the transfer branch, this one starts even when docId is empty.
            Intent intent = new Intent(activity, com.veltafen.ui.crm.quotation.EndQuotationActivity.class);
            intent.putExtra("docid", activity.docId);
            intent.putExtra("tableName", "quotation");
            // Request code 104 identifies this screen's result in the activity's result handling.
            activity.startActivityForResult(intent, 104);
        }  else if ("移交".equals(itemName)) {
            Intent intent = new Intent(activity, CRMTransferActivity.class);
            // Without a docId the transfer screen is never started, and the tap has no visible
            // effect.
            if (!TextUtils.isEmpty(activity.docId)) {
                intent.putExtra("docid", activity.docId);
                intent.putExtra("tableName", "quotation");
                activity.startActivityForResult(intent, 103);
            }
        } else if ("修订".equals(itemName)) {
            // Mode "3" selects the third success message in QuotationActionCallback.
            activity.mode = "3";
            activity.deleteRecord("15ab5431ac154ebb8dd371ed0bc26969");
        }
    }
}
