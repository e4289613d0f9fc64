/*
 * Gson type token that keeps the Map<String,String> generic type available at runtime for
 * deserializing.
 */
package com.veltafen.ui.schedule;

import java.util.Map;

class CreateDetailMapTypeToken extends com.google.gson.reflect.TypeToken<Map<String,String>> {
    final ScheduleCreateActivity activity;
    CreateDetailMapTypeToken(ScheduleCreateActivity activity) { this.activity = activity; }
}
