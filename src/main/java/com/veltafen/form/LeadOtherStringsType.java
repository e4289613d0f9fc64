/*
 * Gson type token for String[], used for the read-mode other-info values.
 */
package com.veltafen.form;

class LeadOtherStringsType extends com.google.gson.reflect.TypeToken<String[]> {
    final LeadShowAdapter adapter;

    LeadOtherStringsType(LeadShowAdapter leadShowAdapter) {
        this.adapter = leadShowAdapter;
    }
}
