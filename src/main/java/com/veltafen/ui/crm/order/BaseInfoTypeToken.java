/*
 * Captures the generic type List<FormValue> so Gson can read a JSON list; setBaseData uses it and
 * passes the fragment in.
 */
package com.veltafen.ui.crm.order;

import com.veltafen.model.CRM.FormValue;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BaseInfoTypeToken extends TypeToken<List<FormValue>> {

	final OrderDetailFragment orderFragment;

	BaseInfoTypeToken(OrderDetailFragment orderFragment) {
		this.orderFragment = orderFragment;
	}
}
