/*
 * Gson type token for List<OfficeWork.Form>, used to serialize the basic form field list in read
 * mode.
 */
package com.veltafen.form;

import com.veltafen.model.OfficeWork;

import java.util.List;

class LeadReadFormListType extends com.google.gson.reflect.TypeToken<List<OfficeWork.Form>> {
    final LeadShowAdapter adapter;

    LeadReadFormListType(LeadShowAdapter leadShowAdapter) {
        this.adapter = leadShowAdapter;
    }
}
