/*
 * Shows and edits the note of a CRM record as a one-row form, in the same two modes as the
 * basic-info screen, chosen by the intent's "authority" extra. With no authority, saving returns
 * the adapter's values to the caller as JSON under "note". With authority the row is read-only,
 * and if the second character of authority is "1" the right tab first fetches the detail and then
 * submits the whole record. That record is built from the base, other and note lists passed in the
 * intent.
 */
package com.veltafen.ui.crm.business;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltafen.config.EnvConfig;
import com.veltafen.form.CrmFormAdapter2;
import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BusinessNoteActivity extends BaseFinishActivity implements
		View.OnClickListener {

	private TextView backText, middleTitle, rightTab;
	private ImageView backImage;
	private ListView listView;

	/**
	 * Created in bindAdapter, which initData calls in both modes, so onClick can read values from
	 * it.
	 */
	CrmFormAdapter2 adapter;

	/**
	 * Taken from the intent extras; only submit reads them, using the same positions as the
	 * basic-info screen.
	 */
	private List<CRM.FormValue> baseValues;
	private List<CRM.FormValue> otherValues;
	private List<CRM.FormValue> noteValues;

	private List<CRM.Form> forms = new ArrayList<CRM.Form>();
	com.google.gson.Gson gson = new com.google.gson.Gson();

	private String authority;
	private String docId;

	private int productCount = 0;// 已有的产品条数
	/**
	 * submit reads products starting at index 8 of baseValues as received, since this screen
	 * inserts no row in front of them.
	 */
	private int productOffset = 8; // 产品的偏移量

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_activities_base);
		bindViews();
		initData();
	}

	private void bindViews() {
		backText = (TextView) findViewById(R.id.tv_back);
		backImage = (ImageView) findViewById(R.id.iv_back);
		middleTitle = (TextView) findViewById(R.id.tv_tab_middle);
		rightTab = (TextView) findViewById(R.id.tv_tab_right);
		listView = (ListView) findViewById(R.id.lv_list);
	}

	private void initData() {
		Intent intent = this.getIntent();
		String baseStr = intent.getStringExtra("base");
		if (!TextUtils.isEmpty(baseStr)) {
			baseValues = gson.fromJson(baseStr, new NoteFormValuesToken(
					BusinessNoteActivity.this).getType());
		}
		String otherStr = intent.getStringExtra("other");
		if (!TextUtils.isEmpty(otherStr)) {
			otherValues = gson.fromJson(otherStr, new NoteFormValuesToken2(
					BusinessNoteActivity.this).getType());
		}
		String noteStr = intent.getStringExtra("note");
		if (!TextUtils.isEmpty(noteStr)) {
			noteValues = gson.fromJson(noteStr, new NoteFormValuesToken3(
					BusinessNoteActivity.this).getType());
		}
		authority = intent.getStringExtra("authority");
		docId = intent.getStringExtra("docid");
		middleTitle.setText(R.string.lead_note_info);
		middleTitle.setVisibility(View.VISIBLE);
		// Both modes bind the adapter at once, because the layout is a single note row.
		if (authority == null) {
			backText.setText(R.string.cancel);
			backText.setVisibility(View.VISIBLE);
			backText.setOnClickListener(this);
			backImage.setVisibility(View.GONE);
			rightTab.setText(R.string.save);
			rightTab.setOnClickListener(this);
			buildForms();
			bindAdapter();
		} else {
			// productCount is read only in view mode, and it stays 0 in local edit mode. Only the
			// second character of authority is kept, so "01" becomes "1" and enables the edit tab.
			productCount = intent.getIntExtra("productCount", 0);
			authority = authority.substring(1, 2);
			if ("1".equals(authority)) {
				rightTab.setText(R.string.edit);
				rightTab.setOnClickListener(this);
			}
			backImage.setOnClickListener(this);
			buildForms();
			bindAdapter();
		}
	}

	/**
	 * Each caller passes an empty value, so the row's value stays at its CRM.Form default.
	 */
	private void addForm(String label, String type, String value) {
		CRM.Form form = new CRM().new Form();
		form.name = label;
		form.type = type;
		if (!TextUtils.isEmpty(value)) {
			form.value = value;
		}
		forms.add(form);
	}

	private List<CRM.Form> buildForms() {
		if (authority == null) {
			buildEditForms();
		} else {
			buildViewForms();
		}
		return forms;
	}

	/**
	 * The view and edit layouts each hold one note row, as text or as textarea; loadDefaults
	 * replaces the first with the second.
	 */
	private void buildViewForms() {
		// 商机查看
		addForm("注释", "text", "");
	}

	private void buildEditForms() {
		// 商机创建
		addForm("注释", "textarea", "");
	}

	/**
	 * 获取详情
	 */
	private void fetchDetail() {
		try {
			ActionDef action = new ActionDef(); // 创建Action
			action.setName("711124e8ff694cf4be537fb590fb1520");
			HttpConnector http = new HttpConnector(action, this);
			// Fills the shared EnvConfig from the env_info preferences before the request; a
			// missing key becomes an empty string. Any exception is only logged.
			EnvConfig env = EnvConfig.getInstance();
			SharedPreferences envPreference = getSharedPreferences("env_info",
					MODE_PRIVATE); // 环境信息
			env.setDeviceId("as/agentServer/agentService.action");
			env.setServerUrl(envPreference.getString("serverUrl", ""));
			env.setChunnelCode(envPreference.getString("chunnelCode", ""));
			env.setSessionId(envPreference.getString("sessionId", ""));
			env.setJessionId(envPreference.getString("jessionId", ""));
			http.startServerRequest(new NoteListResultCallback(this),
					new LoadingDialog(this, "数据加载中..."));
		} catch (Exception e) {
			Log.e("QuotationNoteActivity", "getNetData:" + e.toString());
		}
	}

	/**
	 * 提交
	 */
	@SuppressLint("SimpleDateFormat")
	private void submit() {
		try {
			ActionDef action = new ActionDef(); // 创建Action
			action.setName("5797b1c34292434c9b71e04677cd731f");
			ArrayList<ViewConfig> fields = new ArrayList<ViewConfig>();
			// Without base values there is nothing to send, so the user is shown a toast and the
			// method returns.
			if (baseValues == null) {
				Toast.makeText(BusinessNoteActivity.this, "主题或者客户名称至少一项不为空！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Only a record with a docid is sent; without one the method does nothing further.
			if (!TextUtils.isEmpty(docId)) {
				addValue("docid", docId, fields);
				addValue("topic", baseValues.get(0).value, fields);
				addValue("customerId", baseValues.get(1).value, fields);
				addValue("contactManId", baseValues.get(2).value, fields);
				addValue("phase", baseValues.get(3).value, fields);
				addValue("ownerId", baseValues.get(6).value, fields);
				addValue("status", baseValues.get(4).value, fields);
				addValue("probability", baseValues.get(5).value, fields);
				addValue("desc", baseValues.get(7).value, fields);
				// The total is taken from the last base value, whatever the product count is.
				addValue("sum",
						baseValues.get(baseValues.size() - 1).value, fields);
				StringBuffer productValue = new StringBuffer();
				// With productCount 2 this reads rows 8 and 9. It joins their non-empty values
				// with "$" after turning "#c#" into "&", so "a#c#b" and "c" give "a&b$c".
				for (int i = 0; i < productCount; i++) {
					CRM.FormValue item = baseValues.get(productOffset + i);
					if (!TextUtils.isEmpty(item.value)) {
						String temp = item.value.replaceAll("#c#", "&");
						if (i == 0) {
							productValue.append(temp);
						} else {
							productValue.append("$" + temp);
						}
					}
				}
				addValue("strProduct", productValue.toString(), fields);
				// The other and note lists are optional; when one is missing its keys are still
				// sent, with empty values.
				if (otherValues == null) {
					addValue("source", "", fields);
					addValue("leadId", "", fields);
				} else {
					addValue("source", otherValues.get(0).value, fields);
					addValue("leadId", otherValues.get(1).value, fields);
				}
				if (noteValues == null) {
					addValue("note", "", fields);
				} else {
					addValue("note", noteValues.get(0).value, fields);
				}
				action.setFields(fields);
				HttpConnector http = new HttpConnector(action, this);
				EnvConfig env = EnvConfig.getInstance();
				SharedPreferences envPreference = getSharedPreferences(
						"env_info", MODE_PRIVATE); // 环境信息
				env.setDeviceId("as/agentServer/agentService.action");
				env.setServerUrl(envPreference.getString("serverUrl", ""));
				env.setChunnelCode(envPreference.getString("chunnelCode", ""));
				env.setSessionId(envPreference.getString("sessionId", ""));
				env.setJessionId(envPreference.getString("jessionId", ""));
				http.startServerRequest(new NoteSaveResultCallback(this),
						new LoadingDialog(this, "数据加载中..."));
			}
		} catch (Exception e) {
			Log.e("ActivitiesBaseActivity", "getNetData:" + e.toString());
		}
	}

	protected void bindAdapter() {
		try {
			if (adapter == null) {
				adapter = new CrmFormAdapter2(this, forms);
				// Only the note list feeds the adapter; the base and other values are kept for
				// submit.
				if (noteValues != null) {
					adapter.setValues(noteValues);
				}
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			Log.e("CreateListActivity", "handleData:" + e.toString());
		}
	}

	/**
	 * Subject, description and note are sent as typed. For other keys, a value with "=" sends only
	 * the text between the first and second "=": "id=42" becomes "42".
	 */
	private void addValue(String key, String value, List<ViewConfig> values) {
		ViewConfig val = new ViewConfig();
		val.setIcon(key);
		if (TextUtils.isEmpty(value)) {
			val.setPattern("");
		} else {
			if (value.contains("=") && !CRM.isTypedText(key)) {
				val.setPattern(value.split("=")[1]);
			} else {
				val.setPattern(value);
			}
		}
		values.add(val);
	}

	final void loadDefaults(List<Map<String, String>> defaults) {
		// In view mode the read-only row is replaced by the textarea row before values are
		// written, so the note becomes editable.
		try {
			if (authority == null) {
				applyValues(defaults);
			} else {
				forms.clear();
				buildEditForms();
				applyValues(defaults);
			}
		} catch (Exception e) {
			Log.e("QuotationNoteActivity", "loadDefaultValue===" + e.toString());
		}
	}

	private void applyValues(List<Map<String, String>> valueList) {
		// Each entry sets the first row whose name matches; a missing name becomes "", and entries
		// that match no row are ignored.
		for (Map<String, String> defValue : valueList) {
			String name = defValue.get("name") == null ? "" : defValue
					.get("name");
			for (CRM.Form form : forms) {
				if (form != null && name.equals(form.name)) {
					form.value = defValue.get("value") == null ? "" : defValue
							.get("value");
					break;
				}
			}
		}
	}

	/**
	 * 事件分发
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_tab_right:
			// Local mode hands the note rows back to the caller as JSON under "note" and closes.
			if (authority == null) {
				List<CRM.FormValue> subj = adapter.getValues();
				if (subj != null) {
					Intent intent = new Intent();
					String strValues = gson.toJson(subj);
					if (!TextUtils.isEmpty(strValues)) {
						intent.putExtra("note", strValues);
						setResult(RESULT_OK, intent);
						Toast.makeText(BusinessNoteActivity.this, "保存成功！",
								Toast.LENGTH_SHORT).show();
						finish();
					}
				}
			} else {
				// The right tab's label acts as the mode flag: 编辑 relabels it and fetches the
				// detail without clearing forms, which loadDefaults does instead in view mode. 提交
				// submits without validation, using the productCount from the intent.
				if ("编辑".equals(rightTab.getText())) {
					rightTab.setText(R.string.submit);
					fetchDetail();
				} else if ("提交".equals(rightTab.getText())) {
					List<CRM.FormValue> subj = adapter.getValues();
					if (subj != null) {
						submit();
					}
				}
			}
			break;
		default:
			break;
		}
	}

}
