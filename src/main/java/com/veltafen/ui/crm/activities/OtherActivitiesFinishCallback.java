/*
 * Completion callback for ActivitiesOtherActivity. It extracts the response message and serializes
 * entityMap to JSON with the activity's Gson. That JSON string goes back as the "map" extra with
 * RESULT_OK, then the message is toasted and the activity finishes.
 */
package com.veltafen.ui.crm.activities;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

class OtherActivitiesFinishCallback implements StringCallback{
    final ActivitiesOtherActivity activity;

    OtherActivitiesFinishCallback(ActivitiesOtherActivity activity){
        this.activity = activity;
    }
    @Override
    public void onResult(String result) {
        Log.i("result", result);
        XmlPullTool tool = new XmlPullTool();
        String value = tool.readMailSendResult(result);

        Intent i = new Intent();

        // Passing the SubmitMapType token's Type tells Gson the map's generic type instead of
        // relying on the runtime class alone.
        i.putExtra("map",activity.gson.toJson(activity.entityMap, new SubmitMapType(this).getType()));
        activity.setResult(Activity.RESULT_OK, i);
        Toast.makeText(activity, value, Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
