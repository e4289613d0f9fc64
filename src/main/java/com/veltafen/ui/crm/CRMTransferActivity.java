/*
 * Screen for handing over a CRM record, named by the docid and tableName extras, either to a
 * picked person or with an empty assignee when the "my" box is checked. It also offers an optional
 * message alert. Picking a person opens TransferObjsActivity for a result. The submit tab
 * validates the choice, then submitTransfer builds the fields, loads connection settings into
 * EnvConfig and sends the request, with TransferResultListener handling the reply.
 */
package com.veltafen.ui.crm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltafen.config.EnvConfig;
import com.veltafen.moa.R;
import com.veltafen.model.FormView.FormSelect;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CRMTransferActivity extends BaseFinishActivity implements
		View.OnClickListener {
	private ImageView backButton;
	private TextView middleTitle;
	private TextView checkObjView;
	private TextView nameView;
	private TextView checkMyView;
	private ImageView addButton;
	private CheckBox myCheckBox;
	private CheckBox objCheckBox;
	private CheckBox remindCheckBox;
	private Gson gson = new Gson();
	private FormSelect selectedObj;
	private TextView rightTab;

	/**
	 * Each request field is a ViewConfig whose icon holds the key and whose pattern holds the
	 * value, appended to params.
	 */
	private void addParam(String key, String value, List<ViewConfig> params) {
		ViewConfig vc = new ViewConfig();
		vc.setIcon(key);
		vc.setPattern(value);
		params.add(vc);
	}

	private String docId;
	private String tableName;

	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		middleTitle = (TextView) findViewById(R.id.tv_tab_middle);
		rightTab = (TextView) findViewById(R.id.tv_tab_right);
		checkObjView = (TextView) findViewById(R.id.tv_check_obj);
		nameView = (TextView) findViewById(R.id.tv_name);
		checkMyView = (TextView) findViewById(R.id.tv_check_my);
		addButton = (ImageView) findViewById(R.id.iv_add);
		myCheckBox = (CheckBox) findViewById(R.id.cb_my);
		objCheckBox = (CheckBox) findViewById(R.id.cb_obj);
		remindCheckBox = (CheckBox) findViewById(R.id.cb_remind);
	}

	private void initData() {
		Intent intent = getIntent();
		docId = intent.getStringExtra("docid");
		tableName = intent.getStringExtra("tableName");

		backButton.setOnClickListener(this);
		middleTitle.setText(R.string.transfer);
		middleTitle.setVisibility(View.VISIBLE);
		rightTab.setText(R.string.submit);
		rightTab.setOnClickListener(this);
		checkObjView.setOnClickListener(this);
		checkMyView.setOnClickListener(this);
		myCheckBox.setOnClickListener(this);
		objCheckBox.setOnClickListener(this);
		addButton.setOnClickListener(this);
	}

	private void submitTransfer() {
		try {
			// If either extra is null or empty, nothing is sent.
			if (TextUtils.isEmpty(docId) || TextUtils.isEmpty(tableName)) {
				// 选中项数据不正确
			} else {
				ActionDef actionDef = new ActionDef();
				actionDef.setName("b83ad47cb88c49c7a695605bde63e5a6");
				List<ViewConfig> fields = new ArrayList<ViewConfig>();
				addParam("docid", docId, fields);
				addParam("tableName", tableName, fields);
				// The picked person's parameter becomes assignToUserid. If that path is not usable
				// and the my box is unchecked, the method returns before any request. Otherwise
				// the assignee is sent empty.
				if (objCheckBox.isChecked() && selectedObj != null) {
					addParam("assignToUserid", selectedObj.parameter, fields);
				} else {
					if (!myCheckBox.isChecked()) {
						return;
					}
					addParam("assignToUserid", "", fields);
				}
				// msgAlert is sent as "on" or as an empty string, so the field is always present.
				if (remindCheckBox.isChecked()) {
					addParam("msgAlert", "on", fields);
				} else {
					addParam("msgAlert", "", fields);
				}
				actionDef.setFields(fields);

				HttpConnector httpRequest = new HttpConnector(actionDef, this);
				EnvConfig envConfig = EnvConfig.getInstance();
				// Connection settings come from the private env_info preferences, each defaulting
				// to an empty string, and are written into the shared EnvConfig before the request
				// starts.
				SharedPreferences envSettings = getSharedPreferences(
						"env_info", Context.MODE_PRIVATE);
				envConfig.setDeviceId("as/agentServer/agentService.action");
				envConfig.setServerUrl(envSettings
						.getString("serverUrl", ""));
				envConfig.setChunnelCode(envSettings.getString("chunnelCode",
						""));
				envConfig.setSessionId(envSettings
						.getString("sessionId", ""));
				envConfig.setJessionId(envSettings
				        .getString("jessionId", ""));
				httpRequest.startServerRequest(new TransferResultListener(
						this), new LoadingDialog(this, "数据加载中..."));
			}
		} catch (Exception e) {
			// Any exception while building or starting the request is only logged, so the user
			// sees no message.
			Log.e("ActivitiesBaseActivity", "getNetData:" + e.toString());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request code 100 matches the picker started from the add button. The returned entity
			// is JSON for a FormSelect, whose value is shown as the name.
			case 100:
				try {
					String entity = data.getStringExtra("entity");
					selectedObj = gson.fromJson(entity, FormSelect.class);
					nameView.setText(selectedObj.value);
				} catch (Exception e) {
					Log.e("CRMTransferActivity", "onActivityResult=="
							+ e.toString());
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		// The label and the checkbox share this branch, which reads the box's current state.
		// Checking the object box reveals the name and add views and unchecks the my box.
		case R.id.tv_check_obj:
		case R.id.cb_obj:
			if (objCheckBox.isChecked()) {
				nameView.setVisibility(View.VISIBLE);
				addButton.setVisibility(View.VISIBLE);
				myCheckBox.setChecked(false);
			} else {
				nameView.setVisibility(View.GONE);
				addButton.setVisibility(View.GONE);
			}
			break;
		case R.id.tv_check_my:
		case R.id.cb_my:
			// Checking the my box hides the person views and unchecks the object box. Unchecking
			// it changes nothing else.
			if (myCheckBox.isChecked()) {
				nameView.setVisibility(View.GONE);
				addButton.setVisibility(View.GONE);
				objCheckBox.setChecked(false);
			}
			break;
		case R.id.iv_add:
			Intent intent = new Intent(this, TransferObjsActivity.class);
			startActivityForResult(intent, 100);
			break;
		case R.id.tv_tab_right:
			// These checks mirror submitTransfer: a type must be chosen, and the object type needs
			// a picked person.
			if (!objCheckBox.isChecked() && !myCheckBox.isChecked()) {
				Toast.makeText(CRMTransferActivity.this, "选择类型为空!",
						Toast.LENGTH_SHORT).show();
			} else if (objCheckBox.isChecked() && selectedObj == null) {
				Toast.makeText(CRMTransferActivity.this, "移交对象为空!",
						Toast.LENGTH_SHORT).show();
			} else {
				submitTransfer();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crm_transfer);
		// Views must be bound before initData attaches listeners to them.
		bindViews();
		initData();
	}
}
