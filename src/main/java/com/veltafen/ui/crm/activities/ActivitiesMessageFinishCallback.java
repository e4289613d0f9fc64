/*
 * Handles a server response: it logs the raw text, extracts a message with
 * XmlPullTool.readMailSendResult, and shows that message as a short toast. It then finishes the
 * activity whatever the message says.
 */
package com.veltafen.ui.crm.activities;

import android.util.Log;
import android.widget.Toast;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

class ActivitiesMessageFinishCallback implements StringCallback{
    final ActivitiesActivity activity;

    ActivitiesMessageFinishCallback(ActivitiesActivity activity){
        this.activity = activity;
    }
    @Override
    public void onResult(String result) {
        Log.i("result", result);
        XmlPullTool tool = new XmlPullTool();
        String value = tool.readMailSendResult(result);
        Toast.makeText(activity, value, Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
