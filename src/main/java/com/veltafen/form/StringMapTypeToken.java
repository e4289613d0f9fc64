/*
 * Gson type token describing Map<String, String>, so generic maps keep their value type.
 */
package com.veltafen.form;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeToken extends TypeToken<Map<String, String>> {

}
