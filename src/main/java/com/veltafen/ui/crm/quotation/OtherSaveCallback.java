/*
 * After a save reply, toasts the parsed message and returns the adapter's current form values as
 * JSON under the extra "other" with RESULT_OK. Then it finishes QuotationOtherActivity.
 */
package com.veltafen.ui.crm.quotation;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.veltafen.model.CRM;
import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

import java.util.List;

class OtherSaveCallback implements StringCallback {
    final QuotationOtherActivity activity;

    OtherSaveCallback(QuotationOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String s) {
        Log.i("result", s);
        String result = new XmlPullTool().readMailSendResult(s);
        Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
        android.content.Intent intent = new Intent();
        // The values come from the adapter, not from the reply. The caller gets whatever the
        // adapter holds at reply time, even when the message reports a problem.
        List<CRM.FormValue> valuesList = activity.adapter.getValues();
        intent.putExtra("other", activity.gson.toJson(valuesList));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
