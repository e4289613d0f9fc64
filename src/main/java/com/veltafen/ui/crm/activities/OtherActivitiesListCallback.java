/*
 * Parses the XML form response into field maps and has ActivitiesOtherActivity load them as
 * default values. It then calls bindAdapter, so the adapter is built after the defaults are in
 * place.
 */
package com.veltafen.ui.crm.activities;

import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlFormParser;

import java.util.List;
import java.util.Map;

class OtherActivitiesListCallback implements StringCallback{
    final ActivitiesOtherActivity activity;

    OtherActivitiesListCallback(ActivitiesOtherActivity activity){
        this.activity = activity;
    }
    @Override
    public void onResult(String result) {
        Log.i("result", result);
        XmlFormParser objPull = new XmlFormParser();
        List<Map<String, String>> formItems = objPull.getFormItems(result);
        activity.loadDefaultValues(formItems);
        activity.bindAdapter();
    }

}
