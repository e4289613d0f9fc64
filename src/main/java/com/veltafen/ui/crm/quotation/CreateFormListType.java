/*
 * Pins the generic type List<CRM.FormValue> through a TypeToken subclass, so Gson can deserialize
 * form lists for CreateQuotationActivity.
 */
package com.veltafen.ui.crm.quotation;

import com.veltafen.model.CRM;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CreateFormListType  extends TypeToken<List<CRM.FormValue>> {
    final CreateQuotationActivity activity;

    CreateFormListType( CreateQuotationActivity activity) {
        this.activity = activity;
    }
}
