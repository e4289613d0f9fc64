/*
 * Gson TypeToken subclass whose getType() yields Map<String, String>, for converting JSON objects
 * into string maps.
 */
package com.veltafen.ui.crm.activities;

import java.util.Map;

class ActivitiesMapTypeToken extends com.google.gson.reflect.TypeToken<Map<String, String>> {
    final ActivitiesActivity activity;

    ActivitiesMapTypeToken(ActivitiesActivity activity){
        this.activity = activity;
    }
}
