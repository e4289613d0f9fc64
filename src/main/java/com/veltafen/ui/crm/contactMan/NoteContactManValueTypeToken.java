/*
 * Gson TypeToken subclass that captures CrmContactManValue, telling Gson which type to build from
 * JSON.
 */
package com.veltafen.ui.crm.contactMan;

import com.veltafen.model.CrmContactManValue;
import com.google.gson.reflect.TypeToken;

class NoteContactManValueTypeToken extends TypeToken<CrmContactManValue> {
    final ContactManNoteActivity activity;

    NoteContactManValueTypeToken(ContactManNoteActivity activity) {
		this.activity = activity;
	}
}
