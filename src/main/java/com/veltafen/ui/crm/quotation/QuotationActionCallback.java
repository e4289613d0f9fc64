/*
 * Reports the outcome of a menu action on QuotationActivity. It reads the activity's mode field,
 * which QuotationMenuItemClickListener sets before the request, to pick the success toast. The
 * screen closes in every case.
 */
package com.veltafen.ui.crm.quotation;

import android.util.Log;
import android.widget.Toast;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

class QuotationActionCallback implements StringCallback {
    final QuotationActivity activity;

    QuotationActionCallback( QuotationActivity  activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String s) {
        Log.i("result", s);
        String result = new XmlPullTool().readMailSendResult(s);
        // On "success", modes "1", "2" and "3" each get their own toast. Mode "0", which the menu
        // sets for deletion, shows nothing in this branch.
        if ("success".equals(result)) {
            if ("1".equals(activity.mode)) {
                Toast.makeText(activity, "激活成功", Toast.LENGTH_SHORT).show();
            } else if ("2".equals(activity.mode)) {
                Toast.makeText(activity, "创建成功", Toast.LENGTH_SHORT).show();
            } else if ("3".equals(activity.mode)) {
                Toast.makeText(activity, "修订成功", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Any other result shows the deletion message only when the server text equals it
            // exactly. Otherwise a generic failure toast appears.
            Toast.makeText(activity, "删除成功".equals(result) ? "删除成功" : "操作失败", Toast.LENGTH_SHORT).show();
        }
        activity.finish();
    }
}
