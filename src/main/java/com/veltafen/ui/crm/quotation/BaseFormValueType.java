/*
 * Marks the Gson type List<FormValue> so QuotationDetailFragment.applyBaseData can parse
 * base-section JSON into a typed list.
 */
package com.veltafen.ui.crm.quotation;

import com.veltafen.model.CRM.FormValue;

import java.util.List;

class BaseFormValueType extends com.google.gson.reflect.TypeToken<List<FormValue>> {

    BaseFormValueType(QuotationDetailFragment quotationdetailfragment) {
        super();
        fragment = quotationdetailfragment;
    }

    final QuotationDetailFragment fragment;
}
