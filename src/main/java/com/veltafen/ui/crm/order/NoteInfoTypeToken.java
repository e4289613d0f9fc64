/*
 * Captures List<FormValue> so Gson can read a JSON list; setNoteData uses it and passes the
 * fragment in.
 */
package com.veltafen.ui.crm.order;

import com.veltafen.model.CRM.FormValue;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class NoteInfoTypeToken extends TypeToken<List<FormValue>> {

	final OrderDetailFragment orderFragment;

	NoteInfoTypeToken(OrderDetailFragment orderFragment) {
		this.orderFragment = orderFragment;
	}
}
