/*
 * Gson type token for CrmContactManValue, used when openReadNote serializes the contact.
 */
package com.veltafen.form;

import com.veltafen.model.CrmContactManValue;
import com.google.gson.reflect.TypeToken;

class ContactManValueNoteTypeToken extends TypeToken<CrmContactManValue> {
}
