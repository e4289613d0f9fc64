/*
 * Gives Gson the generic Map<String, String> type it needs to serialize the adapter's option map.
 */
package com.veltafen.form;

import java.util.Map;

/**
 * Map<String, String> 字符串形式的map
 */
class OptionTypeToken extends com.google.gson.reflect.TypeToken<Map<String, String>>{
	DialogClickListener dialogListener;
	OptionTypeToken(DialogClickListener dialogListener){
		this.dialogListener = dialogListener;
	}
}
