/*
 * Gson TypeToken subclass that supplies HashMap<String, String> as a full generic Type through
 * getType().
 */
package com.veltafen.ui.crm.activities;

import java.util.HashMap;

class BaseActivitiesHashMapTypeToken extends com.google.gson.reflect.TypeToken<HashMap<String, String>>{
   final ActivitiesBaseActivity activity;

    BaseActivitiesHashMapTypeToken(ActivitiesBaseActivity activity){
        super();
        this.activity = activity;
    }
}
