/*
 * Receives the business-detail XML from the server, stores its text-area values in the fragment's
 * dataMap and, when parsing gives a map, loads the menu, fills the views and builds the form
 * lists.
 */
package com.veltafen.ui.crm.business;

import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlFormParser;

class BusinessDetailDataCallback implements StringCallback {
    final BusinessDetailFragment fragment;

    BusinessDetailDataCallback(BusinessDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String result) {
        Log.i("result", result);
        XmlFormParser xmlFormParser = new XmlFormParser();
        fragment.dataMap = xmlFormParser.getTextAreaValues(result);
        // A null map ends the handling here, so the menu, views and form lists stay unfilled;
        // fillViews and prepareFormValues both read dataMap.
        if(fragment.dataMap !=null){
            ((BusinessActivity)fragment.getActivity()).loadMenuItems();
            fragment.fillViews();
            fragment.prepareFormValues();
        }
    }
}
