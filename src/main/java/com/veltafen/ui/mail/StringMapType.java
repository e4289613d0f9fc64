/*
 * Gson TypeToken that captures Map<String, String>, for reading JSON into a string-to-string map.
 */
package com.veltafen.ui.mail;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Map类型
 * @ClassName: StringMapType 
 */
class StringMapType extends TypeToken<Map<String, String>> {
	final MailCreateActivity activity ;

	StringMapType(MailCreateActivity activity) {
		this.activity = activity;
	}
}
