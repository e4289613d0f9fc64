/*
 * Gson type token that captures List<FormValue> so the note-section JSON decodes into a typed
 * list.
 */
package com.veltafen.ui.crm.business;

import com.veltafen.model.CRM.FormValue;

import java.util.List;

class NoteValuesType extends com.google.gson.reflect.TypeToken<List<FormValue>> {
	final CreateBusinessActivity activity;

	NoteValuesType(CreateBusinessActivity activity) {
		this.activity = activity;
	}
}
