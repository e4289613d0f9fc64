/*
 * Captures List<FormValue> for Gson deserialization, holding an OrderNoteActivity rather than the
 * detail fragment.
 */
package com.veltafen.ui.crm.order;

import com.veltafen.model.CRM.FormValue;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class NoteActivityTypeToken extends TypeToken<List<FormValue>> {

	final OrderNoteActivity noteActivity;

	NoteActivityTypeToken(OrderNoteActivity activity) {
		this.noteActivity = activity;
	}
}
