/*
 * Marks the Gson type List<FormValue> so QuotationDetailFragment.applyOtherData can parse
 * other-section JSON into a typed list.
 */
package com.veltafen.ui.crm.quotation;

import com.veltafen.model.CRM.FormValue;

import java.util.List;

class OtherFormValueType extends com.google.gson.reflect.TypeToken<List<FormValue>> {

    OtherFormValueType(QuotationDetailFragment quotationdetailfragment) {
        super();
        fragment = quotationdetailfragment;
    }

    final QuotationDetailFragment fragment;
}
