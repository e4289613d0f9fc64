/*
 * Creates a new share for a document: the user picks people on CrmSharePersonActivity, toggles
 * permissions in a list, then saves. The document id and table name come from the intent, and
 * shareModel starts as a blank record with only read set, so only the 查看 row opens checked.
 * Choosing people launches the picker with request code 41 and the previous selection as JSON, and
 * onActivityResult stores the returned list in selectedPersons and shows the picked names. Saving
 * runs submitShare, which fills an ActionDef and stops early when buildSelectedUsers finds no one
 * picked.
 */
package com.veltafen.ui.crm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.veltafen.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CrmShareNewActivity extends BaseFinishActivity implements View.OnClickListener {

	private ImageView backIcon, menuIcon;
	private TextView titleText, backText, rightText, personText;
	private View selectPersonLayout;
	private ListView listView;
	private CrmShareModel shareModel;
	private CrmShareAdapter2 adapter;
	private List<CrmShareModel> shareList;
	private List<CrmShareModel> selectedPersons;
	private String docId = "";
	private List<String> permissionNames = Arrays.asList("全选", "查看", "删除", "修改", "共享", "移交");
	/**
	 * Set by buildSelectedUsers and read right after it by submitShare to decide whether to send.
	 */
	private boolean hasNoSelection = true;
	private String tableName = "";
	
	
	/**
	 * The result goes to CrmShareNewResponseHandler, and a failure while starting the request is
	 * only logged.
	 */
	private void sendRequestToServer(ActionDef action) {
		HttpConnector httpConnector = new HttpConnector(action, this);
		EnvConfig.getInstance().load(this);
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");

		try {
			LoadingDialog loadingdialog = new LoadingDialog(this, "数据加载中...");
			httpConnector.startServerRequest(new CrmShareNewResponseHandler(this), loadingdialog);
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
		selectPersonLayout = findViewById(R.id.rl_select_person);
		personText = (TextView) findViewById(R.id.tv_person_select);
	}
	
	
	public void setupViews() {
		readIntentData();
		buildPermissionList();
		
		backIcon.setVisibility(View.GONE);
		backText.setVisibility(View.VISIBLE);
		backText.setText("取消");
		backText.setOnClickListener(this);
		
		menuIcon.setVisibility(View.GONE);
		
		titleText.setText("新建共享");
		titleText.setVisibility(View.VISIBLE);
		
		rightText.setText("保存");
		rightText.setOnClickListener(this);
		
		selectPersonLayout.setOnClickListener(this);
		
		listView.setOnItemClickListener(new CrmShareNewItemListener(this));
		
		if (adapter == null) {
			adapter = new CrmShareAdapter2(this, shareList);
			listView.setAdapter(adapter);
		} 
	}
	
	
	//用户选择拼接方法
	public void buildSelectedUsers(ActionDef action) {
		// Stays empty when selectedPersons is null, and in that branch hasNoSelection is left
		// unchanged.
		String selectedUsers = "";
		if (selectedPersons != null) {
			StringBuffer accountBuffer = new StringBuffer();
			for (CrmShareModel item : selectedPersons) {
				// Only picked rows with a user id count, and the type 0 row is skipped. Each id is
				// followed by a comma, so users u1 and u2 give u1,u2, and the trailing comma is
				// cut below to leave u1,u2.
				if (!TextUtils.isEmpty(item.getUserId()) && item.getType() != 0) {
					if (item.isSelected()) {
						accountBuffer.append(item.getUserId() + ",");
					}
				}
			}

			String preString = accountBuffer.toString();
			// When no user is picked, the flag is raised, a toast asks for a choice, and no
			// selectedNodes field is added.
			if (TextUtils.isEmpty(preString)) {
				hasNoSelection = true;
				ToastUtils.showCenterToast(this, "请选择用户!");
				return;
			}
			hasNoSelection = false;
			if (!TextUtils.isEmpty(preString)) {
				selectedUsers = preString.substring(0, preString.length() - 1);
			}
		}else {
			ToastUtils.showCenterToast(this, "请选择用户!");
		}
		putParam(action, "selectedNodes", selectedUsers);
	}
	
	//拼接属性方法
	public void putParam(ActionDef action, String start, String end) {
		// The key goes to setIcon and the value to setPattern, and null or the text null becomes
		// an empty pattern.
		ViewConfig config = new ViewConfig();
		config.setIcon(start);

		if (end == null || end.equals("null")) {
			config.setPattern("");

		} else {
			config.setPattern(end);
		}
		action.addField(config);
	}
	
	//权限列表
	public void buildPermissionList() {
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
	
	// 保存方法
	public void submitShare(ActionDef action) {
		// docid and tableName are added before the user check, so an early return drops an action
		// that is only partly filled.
		action.setName("778fd7f19bb243fea6702acf66322d50");
		
		putParam(action, "docid", docId);
		putParam(action, "tableName", tableName);
		
		buildSelectedUsers(action);
		if (hasNoSelection)
			return;
		
		putParam(action, "forRead", shareModel.isRead() ? "1" : "0");
		
		// 查看已单独写入，其余权限按名称写入
		for (CrmShareModel m : shareList) {
			// Each permission row is read by name, so the flag toggled on that row is what gets
			// sent. For example, a 共享 row with share set gives forShare = 1.
			if (m.getName().equals("删除"))
				putParam(action, "forDelete", m.isDelete()?"1":"0");
			else if (m.getName().equals("修改"))
				putParam(action, "forModify", m.isEdit()?"1":"0");
			else if (m.getName().equals("共享"))
				putParam(action, "forShare", m.isShare()?"1":"0");
			else if (m.getName().equals("移交"))
				putParam(action, "forAssign", m.isAssign()?"1":"0");
		}
		
		sendRequestToServer(action);
	}
	
	public void readIntentData() {
		shareList = new ArrayList<CrmShareModel>();
		// A fresh model with read enabled supplies the starting flags for buildPermissionList.
		shareModel = new CrmShareModel();
		shareModel.setRead(true);
		
		//获取传递的值
		Intent intent = getIntent();
		// docid is also forwarded to the picker, while tableName is used only when saving.
		docId = intent.getStringExtra("docid");
		tableName = intent.getStringExtra("tableName");
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 41 matches the request code used when onClick starts the picker.
		case 41:
			if (resultCode == Activity.RESULT_OK) {
				Gson gson = new Gson();
				String resultString = data.getStringExtra("list");
				if (resultString != null) {
					StringBuffer nameBuffer = new StringBuffer();
					// The whole returned list is kept, including people left unpicked and the type
					// 0 row. buildSelectedUsers and the next picker launch filter it again.
					selectedPersons = gson.fromJson(resultString,
							new CrmShareNewListTypeToken(this).getType());
					if (selectedPersons != null) {
						for (CrmShareModel item : selectedPersons) {
							// Picked names are joined with 、 and the last separator is removed, so
							// A and B give A、B. When nobody is picked, the label keeps its
							// previous text.
							if (!TextUtils.isEmpty(item.getName()) && item.getType() != 0) {
								if (item.isSelected()) {
									nameBuffer.append(item.getName()+"、");
								}
							}
						}
						String nameString = nameBuffer.toString();
						if (!TextUtils.isEmpty(nameString)) {
							personText.setText(nameString.substring(0, nameString.length() - 1));
						}
					}
				}
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			this.finish();
			break;
		
		case R.id.tv_tab_right: 	//保存
			ActionDef action = new ActionDef();
			submitShare(action);
			break;
		case R.id.rl_select_person: 	//选择共享人
			Intent intent = new Intent(CrmShareNewActivity.this, CrmSharePersonActivity.class);
			intent.putExtra("docid", docId);					
			// Passing the current selection lets the picker restore checked rows. Before any pick,
			// selectedPersons is null and is written as JSON null.
			String selectList = new Gson().toJson(selectedPersons, new CrmShareNewSharesTypeToken(this).getType());
			intent.putExtra("personList", selectList);
			startActivityForResult(intent, 41);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crm_share_new);
		bindViews();
		setupViews();
	}
	
}
