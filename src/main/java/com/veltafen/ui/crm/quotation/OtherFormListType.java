/*
 * Pins List<CRM.FormValue> through a TypeToken subclass, so Gson can rebuild form lists for
 * QuotationOtherActivity.
 */
package com.veltafen.ui.crm.quotation;

import com.veltafen.model.CRM;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class OtherFormListType extends TypeToken<List<CRM.FormValue>> {
    final QuotationOtherActivity activity;

    OtherFormListType(QuotationOtherActivity activity) {
        this.activity = activity;
    }
}
