/*
 * Handles the server reply to creating a quotation. It logs the raw response, toasts the message
 * that XmlPullTool extracts, then closes CreateQuotationActivity without setting a result.
 */
package com.veltafen.ui.crm.quotation;

import android.util.Log;
import android.widget.Toast;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

class CreateQuotationCallback implements StringCallback{
    final CreateQuotationActivity activity;

    CreateQuotationCallback( CreateQuotationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String s) {
        Log.i("result",s);
        String result = new XmlPullTool().readMailSendResult(s);
        Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
