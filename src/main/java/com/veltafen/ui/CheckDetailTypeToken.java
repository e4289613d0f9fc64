/*
 * Gson type token capturing the generic type List<CheckDetailModel>, so a JSON array can be read
 * as a list of check detail records.
 */
package com.veltafen.ui;

import com.veltafen.model.CheckDetailModel;

import java.util.List;

class CheckDetailTypeToken extends
		com.google.gson.reflect.TypeToken<List<CheckDetailModel>> {
	final ImagePageActivity activity;

	CheckDetailTypeToken(ImagePageActivity activity) {
		super();
		this.activity = activity;
	}
}
