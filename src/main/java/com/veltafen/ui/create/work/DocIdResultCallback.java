package com.veltafen.ui.create.work;

import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

import java.util.Map;

class DocIdResultCallback implements StringCallback{

	final CreateWorkActivity activity;
	
	DocIdResultCallback(CreateWorkActivity activity){
		this.activity = activity;
	}
	@Override
	public void onResult(String result) {
		Log.i("result", result);
        XmlPullTool parser = new XmlPullTool();
        Map<String, Object> map = parser.readWorkForm(result);
        // A missing docid is stored as "", and it is set before handForms runs so the
        // handler sees it.
        activity.docId = map.get("docid") == null ? "" : map.get("docid")
                .toString();
        activity.handForms(map);
	}

}
