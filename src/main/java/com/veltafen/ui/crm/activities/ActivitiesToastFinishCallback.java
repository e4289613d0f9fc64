/*
 * Logs the server response, toasts the message XmlPullTool extracts from it, and finishes the
 * activity no matter what that message is.
 */
package com.veltafen.ui.crm.activities;

import android.util.Log;
import android.widget.Toast;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

class ActivitiesToastFinishCallback implements StringCallback{
    final ActivitiesActivity activity;

    ActivitiesToastFinishCallback(ActivitiesActivity activity){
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
