/*
 * Shows a CRM lead as a form in a ListView backed by FormAdapter15, in one of three modes chosen
 * by the leadStatus extra. onCreate reads the intent's JSON extras into forms, values, moreValues
 * and lead. It then either fills the adapter directly or, when an actionId is given, asks the
 * server for data through a response callback. The right-hand tab button drives the mode: create
 * mode returns the entered values to the caller, view mode rebuilds the form and switches to edit,
 * and edit mode sends the values to the server. A picker result (request code 101) writes the
 * chosen ids back into the adapter.
 */
package com.veltafen.ui.crm.lead;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veltafen.form.FormAdapter15;
import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.CRM.Form;
import com.veltafen.model.Contacts.OrgTree;
import com.veltafen.model.CrmLeadValue;
import com.veltafen.model.CrmMoreValueModel;
import com.veltafen.config.EnvConfig;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeadListActivity extends BaseFinishActivity implements
		View.OnClickListener {
	private TextView tvBack;
	private ImageView ivBack;
	private TextView tvTabMiddle;
	private ImageView ivTabRight;
	private TextView tvTabRight;
	ListView listView;
	/**
	 * Form definitions. buildForms clears and refills this list, so it must already hold a list
	 * from the "list" extra before edit mode starts.
	 */
	List<Form> forms;
	/**
	 * Row values decoded from the "info" extra, indexed like forms; the edit-mode save check reads
	 * elements 0 and 1 of this array.
	 */
	String[] values;
	private String actionId;
	FormAdapter15 adapter;
	/**
	 * Extra display data keyed by id, handed to the adapter alongside values.
	 */
	Map<String, CrmMoreValueModel> moreValues;
	private Gson gson = new Gson();
	/**
	 * Lead decoded from the "lead" extra. Its docid and the fields that have no form row are sent
	 * back unchanged on save.
	 */
	private CrmLeadValue lead;

	/** 0:新建，1:查看，2:编辑 */
	int leadStatus = 0;
	private void findViews() {
		tvBack = (TextView) findViewById(R.id.tv_back);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		tvTabMiddle = (TextView) findViewById(R.id.tv_tab_middle);
		ivTabRight = (ImageView) findViewById(R.id.iv_tab_right);
		tvTabRight = (TextView) findViewById(R.id.tv_tab_right);
		listView = (ListView) findViewById(R.id.lv_list);
	}

	/**
	 * Each server request builds the connector, loads EnvConfig and sets its device id to the
	 * service path, then starts the request with a loading dialog. LeadListFormResponseCallback
	 * receives the reply; an exception thrown while starting is only logged.
	 */
	private void requestLeadData(ActionDef actionDef) {
		HttpConnector hc = new HttpConnector(actionDef, this);
		EnvConfig.getInstance().load(this);
		EnvConfig.getInstance().setDeviceId(
				"as/agentServer/agentService.action");
		try {
			hc.startServerRequest(new LeadListFormResponseCallback(this),
					new LoadingDialog(this, "数据加载中..."));
		} catch (Exception e) {
			Log.e("TodoActivity", "getNetTodo" + e.toString());
		}
	}
	/**
	 * A missing JSON extra leaves its field null. Any exception, including one from a malformed
	 * JSON string, is logged and stops the remaining extras from being read.
	 */
	private void initData() {
		try {
			Intent intent = getIntent();
			String title = intent.getStringExtra("title");
			leadStatus = intent.getIntExtra("leadStatus", 0);
			String isModify = intent.getStringExtra("isModify");//是否可修改线索信息
			this.tvTabMiddle.setText((TextUtils.isEmpty(title)) ? "" : title);
			this.tvTabMiddle.setVisibility(View.VISIBLE);
			// Create mode shows a cancel text button and a save button. View mode keeps the back
			// icon and shows edit only when isModify is "1". Mode 2 configures nothing here, so
			// the title bar keeps its layout defaults.
			if (leadStatus == 0) {
				tvBack.setText(R.string.cancel);
				tvBack.setVisibility(View.VISIBLE);
				tvBack.setOnClickListener(this);

				ivBack.setVisibility(View.GONE);
				ivTabRight.setVisibility(View.GONE);
				tvTabRight.setText(R.string.save);
				tvTabRight.setOnClickListener(this);
			} else if (leadStatus == 1) {
				ivBack.setOnClickListener(this);
				ivTabRight.setVisibility(View.GONE);
				tvTabRight.setText(R.string.edit);
				if("1".equals(isModify)){
					tvTabRight.setVisibility(View.VISIBLE);
					tvTabRight.setOnClickListener(this);
				}else{
					tvTabRight.setVisibility(View.GONE);
				}
			}
			String listStr = intent.getStringExtra("list");
			String infoStr = intent.getStringExtra("info");
			String moreValueStr = intent.getStringExtra("moreValue");
			String leadStr = intent.getStringExtra("lead");
			actionId = intent.getStringExtra("actionId");
			// Gson needs the TypeToken subclasses to recover generic element types such as
			// List<Form>.
			if (listStr != null) {
				forms = (List<Form>) gson.fromJson(listStr, new LeadListFormTypeToken(this)
						.getType());
			}
			if (infoStr != null) {
				values = (String[]) gson.fromJson(infoStr,
						new LeadListStringArrayTypeToken(this).getType());
			}
			if (moreValueStr != null) {
				 moreValues = (Map<String, CrmMoreValueModel>) gson.fromJson(moreValueStr,
						new LeadListMoreValueTypeToken(this).getType());
			}
			if (leadStr != null) {
				lead = (CrmLeadValue) gson.fromJson(leadStr,
						new LeadListLeadValueTypeToken(this).getType());
			}

		} catch (Exception e) {
			Log.e("CreateListActivity", "initViews:" + e.toString());
		}
	}
	
	/**
	 * 保存线索
	 */
	private void saveLead(ActionDef actionDef) {
		// Follows the same request steps as requestLeadData, but the reply goes to
		// LeadListSaveResponseCallback.
		HttpConnector hc = new HttpConnector(actionDef, this);
		EnvConfig.getInstance().load(this);
		EnvConfig.getInstance().setDeviceId(
				"as/agentServer/agentService.action");
		try {
			hc.startServerRequest(new LeadListSaveResponseCallback(this),
					new LoadingDialog(this, "数据加载中..."));
		} catch (Exception e) {
			Log.e("TodoActivity", "getNetTodo" + e.toString());
		}
	}

	/**
	 * Replaces the list contents with 23 fixed rows at positions 0 to 22; positions 6 and 15 are
	 * dividers. fillLeadParams relies on these exact indexes when reading adapter values.
	 */
	private List<Form> buildForms() {
		forms.clear();
		addFormItem("主题", "edit", "", forms, 0);
		addFormItem("客户名称", "edit", "", forms, 1);
		addFormItem("等级", "radio", "", forms, 2);
		addFormItem("状态", "radio", "", forms, 3);
		addFormItem("负责人", "text-1", "", forms, 4);
		addFormItem("下次联系时间", "date", "", forms, 5);
		addFormItem("主要联系人", "divider", "", forms, 6);
		addFormItem("姓名", "edit", "", forms, 7);
		addFormItem("性别", "radio", "", forms, 8);
		addFormItem("部门", "edit", "", forms, 9);
		addFormItem("职务", "edit", "", forms, 10);
		addFormItem("手机", "edit", "", forms, 11);
		addFormItem("电子邮件", "edit", "", forms, 12);
		addFormItem("电话", "edit", "", forms, 13);
		addFormItem("传真", "edit", "", forms, 14);
		addFormItem("地址", "divider", "", forms, 15);
		addFormItem("国家", "radio", "", forms, 16);
		addFormItem("省/直辖市", "radio", "", forms, 17);
		addFormItem("市/县", "radio", "", forms, 18);
		addFormItem("街道", "edit", "", forms, 19);
		addFormItem("邮政编码", "edit", "", forms, 20);
		addFormItem("网址", "edit", "", forms, 21);
		addFormItem("描述", "textarea", "", forms, 22);
		return forms;
	}

	/**
	 * Rebuilds the form rows, then requests data with a fixed action name; this method itself does
	 * not touch the adapter.
	 */
	public void loadFormData() {
		buildForms();
		ActionDef actionDef = new ActionDef();
		actionDef.setName("1b04ffeaaa4a47e89cbf603f9892a2b9");
		requestLeadData(actionDef);
	}

	/**
	 * 添加线索实体参数
	 */
	public void fillLeadParams(ActionDef actionDef) {
		// Indexes follow buildForms, and the divider rows 6 and 15 are skipped, so the adapter's
		// values array needs at least 23 entries.
		String[] values = adapter.getValues();
		addParam(actionDef, "docid", lead.getDocid());
		addParam(actionDef, "topic", values[0]);
		addParam(actionDef, "customerName", values[1]);
		addParam(actionDef, "rating", values[2]);
		addParam(actionDef, "status", values[3]);

		addParam(actionDef, "ownerId", values[4]);
		addParam(actionDef, "contactTime", values[5]);
		addParam(actionDef, "contactName", values[7]);
		
		addParam(actionDef, "sex", values[8]);
		addParam(actionDef, "department", values[9]);
		addParam(actionDef, "jobTitle", values[10]);
		addParam(actionDef, "mobile", values[11]);
		addParam(actionDef, "email", values[12]);
		addParam(actionDef, "phone", values[13]);
		addParam(actionDef, "fax", values[14]);
		
		addParam(actionDef, "country", values[16]);
		addParam(actionDef, "province", values[17]);
		addParam(actionDef, "city", values[18]);
		addParam(actionDef, "street", values[19]);
		addParam(actionDef, "postalcode", values[20]);
		addParam(actionDef, "website", values[21]);
		addParam(actionDef, "desc", values[22]);
		
		// Fields without a form row are copied from the lead passed in the intent, so lead must be
		// non-null here.
		addParam(actionDef, "industry", lead.getIndustry());
		addParam(actionDef, "category", lead.getCategory());
		addParam(actionDef, "employeeNum", lead.getEmployeeNum());
		addParam(actionDef, "annualRevenue", lead.getAnnualRevenue());
		addParam(actionDef, "source", lead.getSource());
		addParam(actionDef, "note", lead.getNote());
	}

	/**
	 * 添加参数
	 */
	public void addParam(ActionDef actionDef, String key, String value) {
		// Each parameter becomes a ViewConfig whose icon carries the key and whose pattern carries
		// the value. A null value or the literal text "null" is sent as an empty string, e.g.
		// addParam(def, "fax", null) adds fax with "".
		ViewConfig v = new ViewConfig();
		v.setIcon(key);
		v.setPattern((value == null || value.equals("null")) ? "" : value);
		actionDef.addField(v);
	}

	public void addFormItem(String name, String type, String value,
			List<Form> forms, int position) {
		// Form is an inner class of CRM, so a CRM instance is created just to construct it.
		Form form = new CRM().new Form();
		form.name = name;
		form.type = type;
		form.value = value;
		form.position = position;
		forms.add(form);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case 101:
			if (resultCode == RESULT_OK) {
				// Request 101 returns the picked org tree entries as JSON in the "list" extra.
				String listStr = data.getStringExtra("list");
				List<OrgTree> checkedList = (List<OrgTree>) gson.fromJson(listStr,
						new LeadListOrgTreeTypeToken(this).getType());
				String checkedNames = "";
				String checkedIds = "";
				// Joins names and oids with commas in list order; for entries (A, 1) and (B, 2),
				// names become "A,B" and ids become "1,2".
				for (int i = 0; i < checkedList.size(); i++) {
					OrgTree orgTree = checkedList.get(i);
					if (TextUtils.isEmpty(checkedNames)) {
						checkedNames = orgTree.getName();
					} else {
						checkedNames = checkedNames + ","
								+ orgTree.getName();
					}
					if(TextUtils.isEmpty(checkedIds)){
						checkedIds = orgTree.getOid();
					} else{
						checkedIds = checkedIds + "," + orgTree.getOid();
					}
				}
				
				// Only an on-screen row can be updated. ListView children are indexed from the
				// first visible row, so position 7 with first visible 5 is child 2. If the focused
				// row is scrolled off or is not a LinearLayout, nothing changes.
				int start = listView.getFirstVisiblePosition();
				int end = listView.getLastVisiblePosition();
				int position = adapter.getFocusPosition();
				if (position >= start && position <= end) {
					View view = listView.getChildAt(position
							- start);
					if (view instanceof LinearLayout) {
						View valueView = view
								.findViewById(R.id.tv_value);
						if (valueView instanceof TextView) {
							((TextView) valueView)
									.setText(checkedNames);
						}
						// 获取数据后手动设置id和name
						CrmMoreValueModel moreValue = new CrmMoreValueModel();
						moreValue.setId(checkedIds);
						moreValue.setName(checkedNames);
						// The new map holds one entry keyed by the joined id string and replaces
						// the adapter's previous moreValues. The joined ids are also stored at the
						// focused position of the values array.
						Map<String,CrmMoreValueModel> moreValues = new HashMap<String,CrmMoreValueModel>();
						moreValues.put(checkedIds,moreValue);
						adapter.setMoreValues(moreValues);
						String[] values = adapter.getValues();
						values[position] = checkedIds;
						adapter.setValues(values);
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
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_back:
			finish();
			break;
		case R.id.tv_tab_right:
			// Create mode returns the adapter's values and moreValues as JSON to the caller and
			// closes.
			if(leadStatus == 0){
				Intent intent = new Intent();
				intent.putExtra("info", gson.toJson(adapter.getValues()));
				intent.putExtra("moreValue", gson.toJson(adapter.getMoreValues()));
				setResult(RESULT_OK, intent);
				finish();
			}else if(leadStatus == 1){
				 // View mode reloads the form and relabels the same button, so the next tap takes
				 // the edit branch.
				 loadFormData();
				 tvTabRight.setText("保存");
				 leadStatus = 2;
			}else{
				// At least one of topic (index 0) or customer name (index 1) in values must be
				// non-empty before the save request is built.
				if(TextUtils.isEmpty(values[0]) && TextUtils.isEmpty(values[1])){
					ToastUtils.showCenterToast(this, "主题和客户名称必须至少有一项不为空！");
					return;
				}
				ActionDef actionDef = new ActionDef();
				actionDef.setName("af17bb08084f43548a764d3bd7be0a27");
				fillLeadParams(actionDef);
				saveLead(actionDef);
			}	
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lead_list);
		findViews();
		initData();
		// With an actionId the form is loaded from the server. Otherwise the adapter is built at
		// once from the intent data and set read-only.
		if (!TextUtils.isEmpty(actionId)) {
			ActionDef actionDef = new ActionDef();
			actionDef.setName(actionId);
			requestLeadData(actionDef);
		} else {
			adapter = new FormAdapter15(this, forms,leadStatus);
			adapter.setValues(values);
			adapter.setMoreValues(moreValues);
			adapter.setEditable(false);
			listView.setAdapter(adapter);
		}
	}
}
