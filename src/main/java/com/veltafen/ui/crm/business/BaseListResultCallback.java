/*
 * Handles the server's XML reply for BusinessBaseActivity's form by parsing it into a list of
 * field maps with XmlFormParser.
 */
package com.veltafen.ui.crm.business;

import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlFormParser;

import java.util.List;
import java.util.Map;

class BaseListResultCallback implements StringCallback {
    final BusinessBaseActivity activity;

    BaseListResultCallback(BusinessBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        Log.i("result", result);
        XmlFormParser parser = new XmlFormParser();
        List<Map<String, String>> formItems = parser.getFormItems(result);
        // Defaults are loaded before bindAdapter so the adapter is built over them.
        activity.loadDefaults(formItems);
        activity.bindAdapter();
    }
}
