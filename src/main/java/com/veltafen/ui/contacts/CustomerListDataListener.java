/*
 * Receives the raw customer list response as text, logs it, parses it with readCustomerList and
 * hands the map to the activity's handleResult as is, with no null check of its own.
 */
package com.veltafen.ui.contacts;

import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

import java.util.Map;

class CustomerListDataListener implements StringCallback {

    final CustomerListActivity activity;

    CustomerListDataListener( CustomerListActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onResult( String result ) {
        Log.i("CustomerListActivity", "getNetData:" + result);
        XmlPullTool tool = new XmlPullTool();
        Map<String,Object> results = tool.readCustomerList( result );
        activity.handleResult( results );
    }
}
