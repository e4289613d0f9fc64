/*
 * Captures Map<String, String> for Gson through getType() and keeps the ActivitiesActivity passed
 * in.
 */
package com.veltafen.ui.crm.activities;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class ActivitiesListMapType extends TypeToken<Map<String, String>> {
    final ActivitiesActivity owner;

    ActivitiesListMapType(ActivitiesActivity owner) {
        this.owner = owner;
    }

}
