/*
 * Subclassing TypeToken keeps List<CRM.FormValue> available at runtime for Gson when it reads form
 * values in CreateQuotationActivity.
 */
package com.veltafen.ui.crm.quotation;

import com.veltafen.model.CRM;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CreateFormValuesType extends TypeToken<List<CRM.FormValue>> {
    final CreateQuotationActivity activity;

    CreateFormValuesType( CreateQuotationActivity activity) {
        this.activity = activity;
    }
}
