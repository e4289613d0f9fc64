/*
 * Gson type token for CrmContactManValue, used when openReadBasicInfo serializes the contact.
 */
package com.veltafen.form;

import com.veltafen.model.CrmContactManValue;
import com.google.gson.reflect.TypeToken;

class ContactManValueTypeToken extends TypeToken<CrmContactManValue> {
}
