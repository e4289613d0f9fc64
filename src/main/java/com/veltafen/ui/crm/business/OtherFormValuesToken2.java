package com.veltafen.ui.crm.business;

import com.veltafen.model.CRM.FormValue;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing TypeToken keeps the List<FormValue> element type available to Gson.
 */
class OtherFormValuesToken2 extends TypeToken<List<FormValue>> {
    final BusinessOtherActivity activity;

    OtherFormValuesToken2(BusinessOtherActivity activity) {
        this.activity = activity;
    }
}
