/*
 * Takes the server's reply string, logs it, parses it with readWorkSubmit into a map and passes
 * that map to the activity's handleResult, which decides what happens next.
 */
package com.veltafen.ui.create.work;

import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

import java.util.Map;

class CreateWorkResultCallback implements StringCallback{

	final CreateWorkActivity activity;
	CreateWorkResultCallback(CreateWorkActivity activity){
		this.activity = activity;
	}
	@Override
	public void onResult(String result) {
		Log.i("result", result);
        XmlPullTool parser = new XmlPullTool();
        Map<String, Object> map = parser.readWorkSubmit(result);
        activity.handleResult(map);
	}

}
