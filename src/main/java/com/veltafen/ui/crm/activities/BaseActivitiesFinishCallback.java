/*
 * Completion callback for ActivitiesBaseActivity. After logging the response and extracting its
 * message, it returns the activity's submitData to the caller under the "map" extra with
 * RESULT_OK. It then toasts the message and finishes.
 */
package com.veltafen.ui.crm.activities;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

class BaseActivitiesFinishCallback implements StringCallback{
    final ActivitiesBaseActivity activity;
    BaseActivitiesFinishCallback(ActivitiesBaseActivity activity){
        this.activity = activity;
    }
    @Override
    public void onResult(String result) {
        Log.i("result", result);
        XmlPullTool tool = new XmlPullTool();
        String value = tool.readMailSendResult(result);
        Intent l_Intent = new Intent();
        l_Intent.putExtra("map", activity.submitData);
        // The result is set before finish() so the caller's onActivityResult receives the map.
        activity.setResult(Activity.RESULT_OK, l_Intent);
        Toast.makeText(activity, value, Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
