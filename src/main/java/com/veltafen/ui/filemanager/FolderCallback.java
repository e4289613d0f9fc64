/*
 * Routes a folder request reply to FolderFragment. The reply is parsed into a map whose "isFile"
 * flag chooses between the file list and the folder list. On the IOA platform, the reply's DbName
 * (or an empty string if absent) becomes the fragment's dbName, which later requests and child
 * levels pass on. A null parse result opens the login screen without closing this one.
 */
package com.veltafen.ui.filemanager;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.ui.LoginActivity;
import com.veltafen.xml.XmlPullTool;

import java.util.Map;

/**
 * 文件夹请求监听器
 */
class FolderCallback implements StringCallback {

	final FolderFragment fragment;
	
	FolderCallback(FolderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(String result) {
		Log.i("文件夹报文", result);
		XmlPullTool pullTool = new XmlPullTool();
		Map<String, Object> currentObject = pullTool.readFolderList(result);
		if(currentObject != null){
			if(fragment.prefs == null){
				fragment.prefs = fragment.getActivity().getSharedPreferences("env_info", Context.MODE_PRIVATE);
			}
			fragment.platform = fragment.prefs.getString("platform", "A8");
			if ("IOA".equals(fragment.platform)) {
				fragment.dbName = currentObject.get("DbName")==null?"":currentObject.get("DbName").toString();// 获取表名
			}
			boolean isFile = (Boolean) currentObject.get("isFile");
			if(isFile){
				fragment.showFiles(currentObject);
			}else{
				fragment.showFolders(currentObject);
			}
		}else{
			Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
			fragment.startActivity(intent);
		}
	}
}
