/*
 * Gson type token for String[], used for the new-mode other-info values.
 */
package com.veltafen.form;

class LeadOtherValuesType extends com.google.gson.reflect.TypeToken<String[]> {
    final LeadShowAdapter adapter;

    LeadOtherValuesType(LeadShowAdapter leadShowAdapter) {
        this.adapter = leadShowAdapter;
    }
}
