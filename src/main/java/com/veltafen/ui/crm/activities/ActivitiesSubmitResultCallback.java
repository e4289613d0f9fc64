/*
 * Handles a submit response. It extracts a result string from the XML with XmlPullTool. Only an
 * exact "success" gives the success toast; anything else gives the failure toast. The activity
 * finishes in both cases.
 */
package com.veltafen.ui.crm.activities;

import android.util.Log;
import android.widget.Toast;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

class ActivitiesSubmitResultCallback implements StringCallback{
    final ActivitiesActivity activity;

    ActivitiesSubmitResultCallback(ActivitiesActivity activity){
        this.activity = activity;
    }
    @Override
    public void onResult(String result) {
        Log.i("result", result);
        XmlPullTool tool = new XmlPullTool();
        String rs = tool.readMailSendResult(result);
        // The literal comes first, so a null result also falls to the failure branch.
        if("success".equals(rs)){
            Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(activity, "提交失败", Toast.LENGTH_SHORT).show();
        }
        activity.finish();
    }
}
