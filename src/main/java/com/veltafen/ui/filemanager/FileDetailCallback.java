/*
 * Receives the file detail reply, parses it with XmlPullTool, and shows it in the activity's list
 * through a FileDetailAdapter that is also given the file id and database name. A null parse
 * result is treated as an expired session: a toast is shown, the login screen opens, and the
 * detail screen finishes.
 */
package com.veltafen.ui.filemanager;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.veltafen.form.FileDetailAdapter;
import com.veltafen.model.Files;
import com.veltafen.net.StringCallback;
import com.veltafen.ui.LoginActivity;
import com.veltafen.xml.XmlPullTool;

import java.util.List;

class FileDetailCallback implements StringCallback {

	final FileDetailActivity activity;

	FileDetailCallback(FileDetailActivity filedetailactivity) {
		activity = filedetailactivity;
	}

	@Override
	public void onResult(String result) {
		Log.i("FileDetailActivity", (new StringBuilder("文件详细："))
				.append(result).toString());
		XmlPullTool pullTool = new XmlPullTool();
		List<Files.FileDetail> files = pullTool.readFileDetail(result);
		if (files != null) {
			FileDetailAdapter adapter = new FileDetailAdapter(
					activity, files, activity.oid,activity.dbName);
			activity.listView.setAdapter(adapter);
		}else{
			Toast.makeText(activity, "身份过期", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
