/*
 * Turns the option response into the activity's options array using XmlRadioParser. A null option
 * list keeps the earlier array, and a parse exception is only logged, so options keep whatever
 * value they had before.
 */
package com.veltafen.ui;

import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlRadioParser;

import java.util.List;

class OptionResponseCallback implements StringCallback {
	final BedoDetailActivity activity;

    OptionResponseCallback(BedoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onResult(String result) {
        Log.i("BedoDetailActivity", "选择意见返回的数据====" + result);
        try {
            XmlRadioParser parse = new XmlRadioParser();
            List<String> options = parse.getRadioOptions(result);
            if (options != null) {
                activity.options = options.toArray();
            }
        } catch (Exception e) {
            Log.e("TodoDetailActivity", "optionConnect======" + e.toString());
        }
    }
}
