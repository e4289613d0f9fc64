/*
 * Shows one level of the folder tree with paging. loadFolder sends a request built from actionId,
 * oid, the IOA dbName and the nextPageStart cursor. FolderCallback hands the parsed reply to
 * showFolders or showFiles, which fill or extend the shared folders list and store the next
 * cursor. FolderPullListener clears or reuses that cursor for refresh and load-more, and
 * FolderItemClickListener reads folders to open a file or push a child level. Constructor values
 * are mirrored into the arguments so a recreated fragment gets them back in onCreateView.
 */
package com.veltafen.ui.filemanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.veltafen.config.EnvConfig;
import com.veltafen.form.FileListAdapter;
import com.veltafen.form.FolderAdapter;
import com.veltafen.model.Files;
import com.veltafen.moa.R;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.ui.view.XListView;
import com.veltafen.ui.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FolderFragment extends Fragment {
	
	XListView listView;

	private FolderAdapter folderAdapter;// 文件夹adapter
	private FileListAdapter fileAdapter;// 文件adapter
	/**
	 * Holds the rows as shown and is read by FolderItemClickListener. It stays null until the
	 * first reply, which is how showFolders and showFiles tell a first load apart from a refresh.
	 */
	List<Files.Folder> folders;
	private String actionId;
	String dbName = "";
	private String oid;
	/**
	 * Paging cursor from the last reply, or null when that reply had none; FolderPullListener
	 * clears it before a refresh and sends it on load-more.
	 */
	String nextPageStart;
	/**
	 * Shared with FolderCallback, which also creates it lazily if it is still null.
	 */
	SharedPreferences prefs = null;
	String platform = "A8";
	private XListViewListener refreshListener = new FolderPullListener(this);

	/**
	 * The system makes a fragment again with this constructor after a rotation or a restore;
	 * onCreateView then reads the level from the arguments.
	 */
	public FolderFragment() {
	}

	public FolderFragment(String actionId, String oid,String dbname) {
		this.actionId = actionId;
		this.oid = oid;
		this.dbName = dbname;
		Bundle bundle = new Bundle();
		bundle.putString("actionId", actionId);
		bundle.putString("oid", oid);
		bundle.putString("dbName", dbname);
		setArguments(bundle);
	}

	/**
	 * 请求服务器文件夹内容
	 */
	final void loadFolder() {
		ActionDef actions = new ActionDef();
		actions.setName(actionId);// 远程访问方法名
		
		// Fields are sent only when there is an oid or a cursor. The root level's first request
		// has neither, so it carries no fields, not even DbName on IOA.
		if (!TextUtils.isEmpty(oid) || !TextUtils.isEmpty(nextPageStart)) {
			List<ViewConfig> viewFields = new ArrayList<ViewConfig>();
			if (!TextUtils.isEmpty(oid)) {
				ViewConfig itemid = new ViewConfig();
				itemid.setIcon("id");
				itemid.setPattern(oid);
				viewFields.add(itemid);
			}
			if(prefs == null){
				prefs = getActivity().getSharedPreferences("env_info", Context.MODE_PRIVATE);
			}
			platform = prefs.getString("platform", "A8");
			if ("IOA".equals(platform)) {// IOA平台还得传递DbName
				ViewConfig tableName = new ViewConfig();
				tableName.setIcon("DbName");
				tableName.setPattern(dbName);
				viewFields.add(tableName);
			}
			if (!TextUtils.isEmpty(nextPageStart)) {
				ViewConfig pageStart = new ViewConfig();
				pageStart.setIcon("pageStart");
				pageStart.setPattern(nextPageStart);
				viewFields.add(pageStart);
			}
			actions.setFields(viewFields);
		}
		HttpConnector connector = new HttpConnector(actions, getActivity());
		EnvConfig envConfig = EnvConfig.getInstance();
		SharedPreferences settings = getActivity().getSharedPreferences("env_info", Context.MODE_PRIVATE);
		envConfig.setDeviceId("as/agentServer/agentService.action");
		envConfig.setServerUrl(settings.getString("serverUrl", ""));
		envConfig.setChunnelCode(settings.getString("chunnelCode",""));
		envConfig.setSessionId(settings.getString("sessionId",""));
		envConfig.setJessionId(settings.getString("jessionId",""));
		try {
			connector.startServerRequest(
					new FolderCallback(this),
					new LoadingDialog(getActivity(), "数据加载中..."));
		} catch (Exception ex) {
			Log.e("FolderFrament",
					(new StringBuilder("mRunnable:")).append(ex.toString())
							.toString());
		}
	}

	/**
	 * 设置文件夹列表适配器
	 */
	final void showFolders(Map<String, Object> currentObject) {
		@SuppressWarnings("unchecked")
		List<Files.Folder> list = (List<Files.Folder>) currentObject.get("list");
		if (folders == null) {
			folders = list;
			folderAdapter = new FolderAdapter(getActivity(), folders);
			listView.setAdapter(folderAdapter);
		}else if(nextPageStart==null) {
			folders = list;
			listView.stopHeaderRefresh();
			folderAdapter = new FolderAdapter(getActivity(), folders);
			listView.setAdapter(folderAdapter);
			Toast.makeText(getActivity(), "刷新成功！", Toast.LENGTH_SHORT).show();
		} else {
			listView.stopFooterRefresh();
			listView.setPullGetNextEnable(true);
			folders.addAll(list);
			folderAdapter.notifyDataSetChanged();
		}
		// The cursor is stored only after the branch above has used the old value; a missing key
		// sets null, which FolderPullListener treats as the last page.
		if (currentObject.get("NextPageStart") != null) {
			nextPageStart = currentObject.get("NextPageStart").toString();
		} else {
			nextPageStart = null;
		}
	}

	/**
	 * 设置文件列表适配器
	 */
	final void showFiles(Map<String, Object> currentObject) {
		@SuppressWarnings("unchecked")
		List<Files.Folder> list = (List<Files.Folder>) currentObject.get("list");
		if (folders == null) {
			folders = list;
			fileAdapter = new FileListAdapter(getActivity(), folders);
			listView.setAdapter(fileAdapter);
		}else if(nextPageStart==null) {
			folders = list;
			listView.stopHeaderRefresh();
			fileAdapter = new FileListAdapter(getActivity(), folders);
			listView.setAdapter(fileAdapter);
			Toast.makeText(getActivity(), "刷新成功！", Toast.LENGTH_SHORT).show();
		} else {
			listView.stopFooterRefresh();
			folders.addAll(list);
			fileAdapter.notifyDataSetChanged();
		}
		if (currentObject.get("NextPageStart") != null) {
			nextPageStart = currentObject.get("NextPageStart").toString();
		} else {
			nextPageStart = null;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// listView was bound in onCreateView, which runs before this method, so the listeners and
		// the first load can use it.
		listView.setXListViewListener(refreshListener);// 刷新与加载更多
		listView.setOnItemClickListener(new FolderItemClickListener(this));
		loadFolder();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frament_file_folder, container,
				false);
		listView = (XListView) view.findViewById(R.id.lv_list);
		Bundle bundle = getArguments();
		actionId = bundle.getString("actionId");
		oid = bundle.getString("oid");
		dbName = bundle.getString("dbName");
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (folders == null) {
			onDestroy();
		}
	}
}
