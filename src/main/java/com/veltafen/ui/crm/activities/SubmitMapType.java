/*
 * Captures Map<String, String> for Gson and keeps the OtherActivitiesFinishCallback passed in.
 */
package com.veltafen.ui.crm.activities;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class SubmitMapType extends TypeToken<Map<String, String>> {
    final OtherActivitiesFinishCallback owner;

    SubmitMapType(OtherActivitiesFinishCallback owner) {
        this.owner = owner;
    }
}
