/*
 * Parses the reply to an option-choice request with XmlRadioParser. The radio options are stored
 * as an Object array in activity.values, which WheelSelectListener indexes by wheel position.
 */
package com.veltafen.ui;

import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlRadioParser;

import java.util.List;

class TodoDetailOptionCallback implements StringCallback {
	final TodoDetailActivity activity;

	TodoDetailOptionCallback(TodoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String results) {
		Log.i("TodoDetailActivity", "选择意见返回的数据====" + results);

		try {
			XmlRadioParser optionParser = new XmlRadioParser();
			List<String> options = optionParser.getRadioOptions(results);
			// A null list or a parse exception leaves the previous values in place; the exception
			// is only logged.
			if (options != null) {
				activity.values = options.toArray();
			}
		} catch (Exception e) {
			Log.e("TodoDetailActivity", "optionConnect====" + e.toString());
		}
	}
}
