/*
 * Gson type token for Map<String, String>, used to serialize FormAdapter12's valueMap.
 */
package com.veltafen.form;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class FormStringMapTypeToken extends TypeToken<Map<String, String>> {

}
