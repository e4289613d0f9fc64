/*
 * Handles the server reply to a removal. It shows the message parsed by XmlPullTool, drops one
 * entry from the activity's baseValues and returns the rest to the caller as JSON. The caller also
 * gets the adapter's product count, under RESULT_OK.
 */
package com.veltafen.ui.crm.quotation;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

class BaseRemoveCallback  implements StringCallback {
    final QuotationBaseActivity activity;

    BaseRemoveCallback(QuotationBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String s) {
        Log.i("result", s);
        String result = new XmlPullTool().readMailSendResult(s);
        Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
        android.content.Intent intent = new Intent();
        // productStart is used as 1-based here, so productStart 3 removes index 2. The removal
        // runs whatever the parsed message says.
        activity.baseValues.remove(activity.productStart - 1);
        intent.putExtra("base", activity.gson.toJson(activity.baseValues));
        intent.putExtra("productCount", activity.adapter.getSumCount());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
