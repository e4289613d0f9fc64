/*
 * Ends CRMTransferActivity once the server replies. The reply is read with
 * XmlPullTool.readMailSendResult and returned to the calling activity as the "result" extra with
 * RESULT_OK. The activity then finishes, so the caller gets the extra in onActivityResult.
 */
package com.veltafen.ui.crm;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

class TransferResultListener implements StringCallback {
    final CRMTransferActivity activity;

    TransferResultListener(CRMTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        Log.i("result",result);
        XmlPullTool pullTool = new XmlPullTool();
        String value = pullTool.readMailSendResult(result);
        Intent intent = new Intent();
        intent.putExtra("result", value);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
