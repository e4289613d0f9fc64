/*
 * Edits the permissions of one existing share record that arrives as JSON, and saves or deletes it
 * on the server. onCreate binds views, then setupViews parses the intent into shareModel, builds
 * one list row per entry of permissionNames from it, and gives that list to CrmShareAdapter2. The
 * save and delete buttons each build an ActionDef whose fields are added through putParam.
 * sendRequestToServer then posts it with a type code that tells CrmShareModifyResponseHandler
 * which request finished.
 */
package com.veltafen.ui.crm;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veltafen.config.EnvConfig;
import com.veltafen.form.CrmShareAdapter2;
import com.veltafen.moa.R;
import com.veltafen.model.CrmShareModel;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CrmShareModifyActivity extends BaseFinishActivity implements View.OnClickListener {
	
	private ImageView backIcon, menuIcon;
	private TextView titleText, backText, rightText;
	private Button deleteButton;
	private ListView listView;
	private CrmShareModel shareModel;
	private CrmShareAdapter2 adapter;
	private List<CrmShareModel> shareList;
	/**
	 * The order here fixes the row order: the first entry becomes the type 0 row and the rest
	 * become type 1 rows.
	 */
	private List<String> permissionNames = Arrays.asList("全选", "查看", "删除", "修改", "共享", "移交");
	
	/**
	 * type is handed unchanged to the response handler, and onClick passes 0 for save and 1 for
	 * delete. EnvConfig is loaded before the request starts, and an exception while starting is
	 * only logged, so the screen stays open.
	 */
	private void sendRequestToServer(ActionDef action, int type) {
		HttpConnector httpConnector = new HttpConnector(action, this);
		EnvConfig.getInstance().load(this);
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");

		try {
			LoadingDialog loadingdialog = new LoadingDialog(this, "数据加载中...");
			httpConnector.startServerRequest(
					new CrmShareModifyResponseHandler(this, type), loadingdialog);
		} catch (Exception e) {
			Log.e("TodoActivity", "getNetTodo" + e.toString());
		}
	}
	
	private void bindViews() {
		backIcon = (ImageView) findViewById(R.id.iv_back);
		backText = (TextView) findViewById(R.id.tv_back);
		menuIcon = (ImageView) findViewById(R.id.iv_menu);
		titleText = (TextView) findViewById(R.id.tv_tab_middle);
		rightText = (TextView) findViewById(R.id.tv_tab_right);
		listView = (ListView) findViewById(R.id.lv_list);
		deleteButton = (Button) findViewById(R.id.btn_delete);
	}
	
	
	public void setupViews() {
		// readIntentData has to run first because it creates shareList and fills shareModel, and
		// buildPermissionList uses both.
		readIntentData();
		buildPermissionList();
		
		backIcon.setVisibility(View.GONE);
		backText.setVisibility(View.VISIBLE);
		backText.setText("取消");
		backText.setOnClickListener(this);
		
		menuIcon.setVisibility(View.GONE);
		
		titleText.setText(shareModel.getName()+"");
		titleText.setVisibility(View.VISIBLE);
		
		rightText.setText("保存");
		rightText.setOnClickListener(this);
		
		deleteButton.setOnClickListener(this);
		
		listView.setOnItemClickListener(new CrmShareModifyItemListener(this));
		
		if (adapter == null) {
			adapter = new CrmShareAdapter2(this, shareList);
			listView.setAdapter(adapter);
		} 
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			this.finish();
			break;
		
		case R.id.tv_tab_right: 	//保存
			ActionDef action = new ActionDef();
			action.setName("1e1baec259de4dd6bb622b696003ff09");

			// Save sends the record id, its user id and the read flag taken from shareModel, then
			// the loop below adds one field for each matching row.
			putParam(action, "docid", shareModel.getId());
			putParam(action, "selectedNodes", shareModel.getUserId());
			putParam(action, "forRead", shareModel.isRead()?"1":"0");
			
			// 查看已单独写入，其余权限按名称写入
			for (CrmShareModel m : shareList) {
				// Each row holds only its own flag, so the row name decides which getter is read.
				// For example, a 修改 row with edit set yields forModify = 1. The 全选 and 查看 rows
				// match no branch.
				if (m.getName().equals("删除"))
					putParam(action, "forDelete", m.isDelete()?"1":"0");
				else if (m.getName().equals("修改"))
					putParam(action, "forModify", m.isEdit()?"1":"0");
				else if (m.getName().equals("共享"))
					putParam(action, "forShare", m.isShare()?"1":"0");
				else if (m.getName().equals("移交"))
					putParam(action, "forAssign", m.isAssign()?"1":"0");
			}
			
			sendRequestToServer(action, 0);
			break;
			
		case R.id.btn_delete:
			ActionDef action2 = new ActionDef();
			action2.setName("a5fbebabc4874f0b91a9e45bfccdc857");
			// Delete sends only the record id, under the same selectedNodes key that save fills
			// with the user id.
			putParam(action2, "selectedNodes", shareModel.getId());
			sendRequestToServer(action2, 1);
			break;

		default:
			break;
		}
	}
	
	//属性拼接方法
	public void putParam(ActionDef action, String key, String value) {
		// The key is stored through setIcon and the value through setPattern. A null value or the
		// literal text null is stored as an empty pattern, so putParam(a, "docid", null) adds
		// docid with pattern "".
		ViewConfig config = new ViewConfig();
		config.setIcon(key);
		if (value == null || value.equals("null")) {
			config.setPattern("");
		} else {
			config.setPattern(value);
		}
		action.addField(config);
	}
	
	public void buildPermissionList() {
		// Rows are built in permissionNames order. 全选 becomes type 0 with its all flag cleared,
		// and each other name becomes a type 1 row that copies only its matching flag from
		// shareModel.
		for(String name:permissionNames) {
			CrmShareModel model = new CrmShareModel();
			model.setName(name);
			
			if(name.equals("全选")) {
				model.setType(0);
				model.setAll(false);
			}else if(name.equals("查看")) {
				model.setType(1);
				model.setRead(shareModel.isRead());
			}else if(name.equals("删除")) {
				model.setType(1);
				model.setDelete(shareModel.isDelete());
			}else if(name.equals("修改")) {
				model.setType(1);
				model.setEdit(shareModel.isEdit());
			}else if(name.equals("共享")) {
				model.setType(1);
				model.setShare(shareModel.isShare());
			}else if(name.equals("移交")) {
				model.setType(1);
				model.setAssign(shareModel.isAssign());
			}
			
			shareList.add(model);
		}
	}
	
	
	public void readIntentData() {
		shareList = new ArrayList<CrmShareModel>();
		
		Gson gson = new Gson();
		Intent intent = getIntent();
		String shareModelString = intent.getStringExtra("crmShareModel");
		if (shareModelString != null) {
			shareModel = gson.fromJson(shareModelString, new CrmShareModifyTypeToken(this).getType());
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crm_share_modify);
		// Views must be bound before setupViews, which sets text and listeners on them.
		bindViews();
		setupViews();
	}
	
}
