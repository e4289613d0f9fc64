/*
 * Handles the server reply after the base form is saved: shows the result text, returns the edited
 * base list and product count to the caller as RESULT_OK, and closes the activity.
 */
package com.veltafen.ui.crm.business;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

class BaseSaveResultCallback implements StringCallback {
    final BusinessBaseActivity activity;

    BaseSaveResultCallback(BusinessBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        Log.i("result", result);
        XmlPullTool xmlPullTool = new XmlPullTool();
        // The parsed text is only shown in a toast; RESULT_OK is set whatever it says.
        String resultCode = xmlPullTool.readMailSendResult(result);
        Toast.makeText(activity, resultCode, Toast.LENGTH_SHORT).show();
        //更新基本信息的“基本信息”值
        Intent intent = new Intent();
        // Removes the entry at productOffset - 1 before serializing; with productOffset 9, index 8
        // is dropped and later entries shift down one.
        activity.baseValues.remove(activity.productOffset - 1);
        intent.putExtra("base", activity.gson.toJson(activity.baseValues));
        // The count comes from the adapter, so the caller receives the count after any edits.
        intent.putExtra("productCount", activity.adapter.getProductCount());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
