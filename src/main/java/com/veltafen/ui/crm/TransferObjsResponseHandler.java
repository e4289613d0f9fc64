/*
 * Fills TransferObjsActivity's list from a server reply. XmlFormParser turns the reply into
 * FormSelect entries, which replace activity.items, and a new FormSelectAdapter over them is set
 * on the list view on each reply.
 */
package com.veltafen.ui.crm;

import android.util.Log;

import com.veltafen.form.FormSelectAdapter;
import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlFormParser;

class TransferObjsResponseHandler implements StringCallback {
    final TransferObjsActivity activity;

    TransferObjsResponseHandler(TransferObjsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        Log.i("result",result);
        XmlFormParser xmlFormParser = new XmlFormParser();
        activity.items = xmlFormParser.getFormSelects(result);
        activity.adapter = new FormSelectAdapter(activity,activity.items);
        activity.listView.setAdapter(activity.adapter);
    }
}
