/*
 * Gson type token for String[], used to serialize the read-mode basic info array.
 */
package com.veltafen.form;

class LeadReadInfoStringsType extends com.google.gson.reflect.TypeToken<String[]> {
    final LeadShowAdapter adapter;

    LeadReadInfoStringsType(LeadShowAdapter leadShowAdapter) {
        this.adapter = leadShowAdapter;
    }
}
