/*
 * Gson TypeToken subclass that captures the Map<String, String> type for FormSaveClickListener's
 * JSON conversion.
 */
package com.veltafen.form;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken2 extends TypeToken<Map<String, String>> {
	final FormSaveClickListener listener;

	MapTypeToken2(FormSaveClickListener listener) {
		this.listener = listener;
	}
}
