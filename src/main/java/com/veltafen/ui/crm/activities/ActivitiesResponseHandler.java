/*
 * Logs the XML reply, parses its text-area values into the activity's detailMap, then calls
 * bindDetail, which has to come after the assignment to see the new map.
 */
package com.veltafen.ui.crm.activities;

import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlFormParser;

class ActivitiesResponseHandler implements StringCallback {
    final ActivitiesActivity activity;

    ActivitiesResponseHandler(ActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        Log.i("result", result);
        XmlFormParser parser = new XmlFormParser();
        activity.detailMap = parser.getTextAreaValues(result);
        activity.bindDetail();
    }
}
