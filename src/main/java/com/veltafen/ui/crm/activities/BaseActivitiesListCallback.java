/*
 * Parses the XML form response into a list of field maps with XmlFormParser. It hands that list to
 * the activity's loadDefaultValues and then calls refreshList, so the redraw sees the loaded
 * defaults.
 */
package com.veltafen.ui.crm.activities;

import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlFormParser;

import java.util.List;
import java.util.Map;

class BaseActivitiesListCallback implements StringCallback{
    final ActivitiesBaseActivity activity;

    BaseActivitiesListCallback(ActivitiesBaseActivity activity){
        this.activity = activity;
    }
    @Override
    public void onResult(String result) {
        Log.i("result", result);
        XmlFormParser parser = new XmlFormParser();
        List<Map<String, String>> formItems = parser.getFormItems(result);
        activity.loadDefaultValues(formItems);
        activity.refreshList();
    }
}
