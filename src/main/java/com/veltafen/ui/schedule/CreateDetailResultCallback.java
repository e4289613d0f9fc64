/*
 * Parses the response into form field values with XmlPullTool, stores them in initialMap, and
 * fills the form only when a map came back.
 */
package com.veltafen.ui.schedule;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

class CreateDetailResultCallback implements StringCallback {
    final ScheduleCreateActivity activity;
    CreateDetailResultCallback(ScheduleCreateActivity activity) { this.activity = activity; }

    @Override
    public void onResult(String result) {
        XmlPullTool xmlTool = new XmlPullTool();
        activity.initialMap = xmlTool.readFormFields(result);
        // A null parse result leaves the form fields untouched.
        if (activity.initialMap != null) {
            activity.fillFields();
        }
    }
}
