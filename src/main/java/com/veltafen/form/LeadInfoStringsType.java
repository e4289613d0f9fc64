/*
 * Gson type token for String[], used to serialize the new-mode basic info array.
 */
package com.veltafen.form;

class LeadInfoStringsType extends com.google.gson.reflect.TypeToken<String[]> {
    final LeadShowAdapter adapter;

    LeadInfoStringsType(LeadShowAdapter leadShowAdapter) {
        this.adapter = leadShowAdapter;
    }
}
