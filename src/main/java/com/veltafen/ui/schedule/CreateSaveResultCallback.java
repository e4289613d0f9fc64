/*
 * Handles the save response by reading a result message from the XML. If there is a message, it is
 * shown as a toast, RESULT_OK is set with an isrefresh extra of true, and the activity finishes.
 * An empty or missing message shows a fixed toast and starts LoginActivity. The activity finishes
 * on both paths.
 */
package com.veltafen.ui.schedule;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.veltafen.net.StringCallback;
import com.veltafen.ui.LoginActivity;
import com.veltafen.xml.XmlPullTool;

class CreateSaveResultCallback implements StringCallback {
    final ScheduleCreateActivity activity;
    CreateSaveResultCallback(ScheduleCreateActivity activity) { this.activity = activity; }

    @Override
    public void onResult(String result) {
        Log.i("ScheduleCreateActivity", "新建日程"+result);
        XmlPullTool xmlTool = new XmlPullTool();
        String savedResult = xmlTool.readMailSendResult(result);
        // TextUtils.isEmpty treats null and "" alike, so both go to the login branch.
        if (!TextUtils.isEmpty(savedResult)) {
            Toast.makeText(activity, savedResult, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("isrefresh", true);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            Toast.makeText(activity, "身份过期", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
