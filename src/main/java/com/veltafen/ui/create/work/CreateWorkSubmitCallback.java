/*
 * Handles the reply to a work submission. The raw string is logged and parsed into a map, and the
 * map's type entry decides which toast the user sees.
 */
package com.veltafen.ui.create.work;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.veltafen.net.StringCallback;
import com.veltafen.ui.create.CreateMenuActivity;
import com.veltafen.xml.XmlPullTool;

import java.util.Map;

class CreateWorkSubmitCallback implements StringCallback{

	final CreateWorkActivity activity;
	CreateWorkSubmitCallback(CreateWorkActivity activity){
		this.activity = activity;
	}
	@Override
	public void onResult(String result) {
		Log.i("result", result);
        XmlPullTool parser = new XmlPullTool();
        Map<String, Object> map = parser.readWorkSubmit(result);
        // Only a non-null map whose type is exactly "success" counts as success. In that case the
        // create menu opens and this activity finishes. A null map, a missing type or any other
        // value shows the failure toast and leaves the form open.
        if (map != null && map.get("type") != null &&("success").equals(map.get("type").toString())) {
				Toast.makeText(activity, "\u65b0\u5efa\u6210\u529f", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(activity, CreateMenuActivity.class);
				activity.startActivity(intent);
				activity.finish();
		} else {
            Toast.makeText(activity, "\u65b0\u5efa\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }
	}

}
