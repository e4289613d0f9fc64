package com.veltafen.ui.crm.business;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.veltafen.model.CRM.FormValue;
import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

import java.util.List;

class NoteSaveResultCallback implements StringCallback {
    final BusinessNoteActivity activity;

    NoteSaveResultCallback(BusinessNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        Log.i("result", result);
        XmlPullTool xmlPullTool = new XmlPullTool();
        // The parsed result text is toasted whatever it says, and RESULT_OK is set regardless.
        String resultCode = xmlPullTool.readMailSendResult(result);
        Toast.makeText(activity, resultCode, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        // The adapter's current values are returned as "note", and the activity then finishes.
        List<FormValue> formValues = activity.adapter.getValues();
        intent.putExtra("note", activity.gson.toJson(formValues));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
