/*
 * Gson TypeToken subclass whose getType() yields Map<String, String> for JSON string-map
 * conversion.
 */
package com.veltafen.ui.crm.activities;

import java.util.Map;

class BaseActivitiesMapListToken  extends com.google.gson.reflect.TypeToken<Map<String, String>>{
    final ActivitiesBaseActivity activity;

    BaseActivitiesMapListToken(ActivitiesBaseActivity activity){
        super();
       this.activity = activity;
    }
}
