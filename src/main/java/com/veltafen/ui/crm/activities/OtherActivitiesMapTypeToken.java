/*
 * Gson TypeToken subclass supplying Map<String, String> as a generic Type through getType().
 */
package com.veltafen.ui.crm.activities;

import java.util.Map;

class OtherActivitiesMapTypeToken extends com.google.gson.reflect.TypeToken<Map<String, String>>{
    final ActivitiesOtherActivity activity;

    OtherActivitiesMapTypeToken(ActivitiesOtherActivity activity){
        super();
        this.activity = activity;
    }
}
