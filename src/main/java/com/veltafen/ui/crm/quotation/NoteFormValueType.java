/*
 * Marks the Gson type List<FormValue> so QuotationDetailFragment.applyNoteData can parse
 * note-section JSON into a typed list.
 */
package com.veltafen.ui.crm.quotation;

import com.veltafen.model.CRM.FormValue;

import java.util.List;

class NoteFormValueType extends com.google.gson.reflect.TypeToken<List<FormValue>> {

    NoteFormValueType(QuotationDetailFragment quotationdetailfragment) {
        super();
        fragment = quotationdetailfragment;
    }

    final QuotationDetailFragment fragment;
}
