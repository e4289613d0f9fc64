/*
 * Gson type token capturing List<FormValue> so OrderNoteActivity can deserialize form values.
 */
package com.veltafen.ui.crm.order;

import com.veltafen.model.CRM.FormValue;

import java.util.List;

class OrderNoteFormValueType extends com.google.gson.reflect.TypeToken<List<FormValue>> {

	final OrderNoteActivity activity;

	OrderNoteFormValueType(OrderNoteActivity activity) {
		this.activity = activity;
	}
}
