package com.veltafen.ui.schedule;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

/**
 * Shows the server message and always returns RESULT_OK with isrefresh true, so the calendar
 * screen reloads whatever the message says.
 */
class SaveScheduleCallback implements StringCallback {

    final ScheduleCreateActivity activity;

    SaveScheduleCallback(ScheduleCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        Log.i("ScheduleCreateActivity", "保存日程" + result);
        XmlPullTool tool = new XmlPullTool();
        String msg = tool.readMailSendResult(result);
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        Intent data = new Intent();
        data.putExtra("isrefresh", true);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
