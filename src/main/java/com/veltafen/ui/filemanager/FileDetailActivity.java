/*
 * Shows one file's details. It reads the file id, action id, database name and a combined title
 * string from the launching intent, fills the header, and then asks the server for the file's
 * detail list. FileDetailCallback receives the reply and reads the package-private oid, dbName and
 * listView fields to build the adapter, so those fields are set before the request starts.
 * FileDetailClickListener handles the back button.
 */
package com.veltafen.ui.filemanager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltafen.config.EnvConfig;
import com.veltafen.moa.R;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class FileDetailActivity extends BaseFinishActivity {

	private TextView titleView;
	private ImageView backButton;
	String oid;
	ListView listView;
	private String actionId;
	String dbName = "";
	private TextView nameView;
	private TextView dateView;
	
	private void initViews() {
		// 页面标题
		titleView = (TextView) findViewById(R.id.tv_tab_middle);
		// 左边按钮
		backButton = (ImageView) findViewById(R.id.iv_back);
		// 文件列表
		listView = (ListView) findViewById(R.id.lv_list);
		nameView = (TextView) findViewById(R.id.tv_name);
		dateView = (TextView) findViewById(R.id.tv_date);
	}
	
	private View.OnClickListener backClickListener = new FileDetailClickListener(this);

	/**
	 * 初始化页面数据
	 */
	private void initData() {
		Intent intent = getIntent();
		oid = intent.getStringExtra("oid");
		actionId = intent.getStringExtra("actionid");
		dbName = intent.getStringExtra("DbName");
		String nameDate = intent.getStringExtra("name");
		if(!TextUtils.isEmpty(nameDate)){
			// The extra holds up to three parts joined by "#c#". For "A#c#(B)#c#C", the title is
			// "A", the date view shows "B" with its parentheses removed, and "C" goes to the name
			// view.
			String[] strs = nameDate.split("#c#");
			titleView.setText(strs[0]);
			dateView.setText(strs[1].replace("(", "").replace(")", ""));
			if(strs.length==3){
				nameView.setText(strs[2]);
			}
		}

		titleView.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(backClickListener);
		loadDetail();
	}

	/**
	 * 请求服务器文件详情
	 */
	private void loadDetail() {
		try {
			ActionDef actions = new ActionDef();
			// The remote method name is the second ';'-separated part of the action id; for
			// example, "x;getInfo" gives "getInfo".
			actions.setName(actionId.split(";")[1]);// 远程访问方法名

			// Without a file id, no request is sent and the list stays empty.
			if (!TextUtils.isEmpty(oid)) {
				List<ViewConfig> viewFields = new ArrayList<ViewConfig>();
				ViewConfig itemid = new ViewConfig();
				itemid.setIcon("docid");
				itemid.setPattern(oid);
				viewFields.add(itemid);
				actions.setFields(viewFields);
				String platform = getSharedPreferences("env_info",MODE_PRIVATE).getString("platform", "A8");
				if ("IOA".equals(platform)) {// IOA平台还得传递DbName
					if (TextUtils.isEmpty(dbName)) {
						// On the IOA platform the server also needs DbName, so an empty value ends
						// the load with no request and no message.
						return;// 有错误
					}
					ViewConfig tableName = new ViewConfig();
					tableName.setIcon("DbName");
					tableName.setPattern(dbName);
					viewFields.add(tableName);
				}
				HttpConnector connector = new HttpConnector(actions, this);
				EnvConfig envConfig = EnvConfig.getInstance();
				SharedPreferences settings = getSharedPreferences("env_info", MODE_PRIVATE);
				// The shared EnvConfig singleton is refilled from the env_info preferences just
				// before each request, using empty strings for missing keys.
				envConfig.setDeviceId("as/agentServer/agentService.action");
				envConfig.setServerUrl(settings.getString("serverUrl", ""));
				envConfig.setChunnelCode(settings.getString("chunnelCode",""));
				envConfig.setSessionId(settings.getString("sessionId",""));
				envConfig.setJessionId(settings.getString("jessionId",""));
				connector.startServerRequest(
						new FileDetailCallback(this),
						new LoadingDialog(this, "数据加载中..."));
			}
		} catch (Exception ex) {
			Log.e("FileDetailActivity", (new StringBuilder("mRunnable:")).append(ex.toString()).toString());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_detail);
		initViews();
		initData();
	}
}
