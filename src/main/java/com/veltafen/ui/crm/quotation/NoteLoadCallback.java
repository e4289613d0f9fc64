/*
 * Passes the form items parsed from the server reply to QuotationNoteActivity.loadDefaultValue,
 * then calls showList. This order puts the defaults in place before the list is displayed.
 */
package com.veltafen.ui.crm.quotation;

import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlFormParser;

import java.util.List;
import java.util.Map;

class NoteLoadCallback implements StringCallback {
    final QuotationNoteActivity activity;

    NoteLoadCallback(QuotationNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String s) {
        Log.i("result", s);
        List<Map<String,String>> items = new XmlFormParser().getFormItems(s);
        activity.loadDefaultValue(items);
        activity.showList();
    }
}
