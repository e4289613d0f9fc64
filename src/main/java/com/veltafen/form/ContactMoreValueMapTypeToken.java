/*
 * Gson type token for a map of CrmMoreValueModel by string key, used by openReadBasicInfo.
 */
package com.veltafen.form;

import com.veltafen.model.CrmMoreValueModel;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class ContactMoreValueMapTypeToken extends TypeToken<Map<String, CrmMoreValueModel>> {
}
