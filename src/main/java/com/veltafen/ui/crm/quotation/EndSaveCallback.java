/*
 * After a save reply, returns the message parsed by XmlPullTool to the caller under the extra
 * "result" and finishes EndQuotationActivity. Unlike the other save callbacks in this package, it
 * shows no toast.
 */
package com.veltafen.ui.crm.quotation;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

class EndSaveCallback implements StringCallback {

    final EndQuotationActivity activity;

    EndSaveCallback(EndQuotationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String s) {
        Log.i("result", s);
        String result = new XmlPullTool().readMailSendResult(s);
        Intent intent = new Intent();
        intent.putExtra("result", result);
        // RESULT_OK is set whatever the parsed message says, so the caller has to read the extra
        // to learn the outcome.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
