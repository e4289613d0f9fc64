/*
 * Handles the detail response. It parses the XML into a key/value map on the fragment, then
 * refreshes the menu, fills the views and builds the section lists.
 */
package com.veltafen.ui.crm.quotation;

import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlFormParser;

class DetailResponseHandler implements StringCallback {

    DetailResponseHandler(QuotationDetailFragment quotationDetailFragment) {
        fragment = quotationDetailFragment;
    }

    @Override
    public void onResult(String string) {
        Log.i("result", string);
        XmlFormParser formParser = new XmlFormParser();
        fragment.detailValues = formParser.getTextAreaValues(string);
        // The cast requires the fragment to be hosted by QuotationActivity. fillViews and
        // buildFormValues both read detailValues, so they must run after the assignment above.
        if (fragment.detailValues != null) {
            ((QuotationActivity) fragment.getActivity()).updateMenuButton();
            fragment.fillViews();
            fragment.buildFormValues();
        }
    }

    final QuotationDetailFragment fragment;
}
