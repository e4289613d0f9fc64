/*
 * Subclass of TypeToken that gives Gson the full List<CRM.FormValue> type when it parses values
 * for QuotationBaseActivity.
 */
package com.veltafen.ui.crm.quotation;

import com.veltafen.model.CRM;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BaseValuesType extends TypeToken<List<CRM.FormValue>> {
    final QuotationBaseActivity activity;

    BaseValuesType(QuotationBaseActivity activity) {
        this.activity = activity;
    }
}
