package com.veltafen.ui.crm.business;

import com.veltafen.model.CRM.FormValue;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing TypeToken keeps the List<FormValue> element type available to Gson.
 */
class DetailBaseValuesToken extends TypeToken<List<FormValue>> {
    final BusinessDetailFragment fragment;

    DetailBaseValuesToken(BusinessDetailFragment fragment) {
        this.fragment = fragment;
    }
}
