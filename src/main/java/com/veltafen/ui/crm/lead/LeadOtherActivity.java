/*
 * Shows and edits the extra lead fields in a list driven by FormAdapter16. readIntent decodes the
 * form definitions, the current values and the whole lead from JSON extras. onCreate then either
 * fetches data through OtherDataCallback, when an actionId is given, or binds the adapter at once.
 * leadStatus drives the right title button: 0 hands the edited values back to the caller, and 1
 * rebuilds the forms and reloads them for editing. 2 posts the whole lead, merged with the edited
 * values, to the server, and SaveResultCallback closes the screen on success.
 */
package com.veltafen.ui.crm.lead;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltafen.config.EnvConfig;
import com.veltafen.form.FormAdapter16;
import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.CrmLeadValue;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;

import java.util.List;

public class LeadOtherActivity extends BaseFinishActivity implements View.OnClickListener{
	
	private TextView backText,titleText,rightText;
	private ImageView backImage,rightImage;
	/**
	 * Form definitions shown in the list, read by OtherDataCallback. buildForms clears and refills
	 * this list in place, so it must be non-null before an edit starts.
	 */
	List<CRM.Form> forms;
	FormAdapter16 adapter;
	ListView listView;
	/**
	 * Mode: 0 picks values to return, 1 is read-only with an optional edit button, and 2 is
	 * editing that saves to the server. It is passed to FormAdapter16 when the adapter is created.
	 */
	int leadStatus = 0;
	private com.google.gson.Gson gson = new com.google.gson.Gson();
	private CrmLeadValue leadValue;
	/**
	 * Values by form position, decoded from the "other" extra and handed to the adapter through
	 * setValues.
	 */
	String[] otherValues;
	/**
	 * Name of the server action that loads the data; when it is empty, onCreate skips the request.
	 */
	private String actionId;
	
	private void initViews(){
		backText = (TextView) findViewById(R.id.tv_back);
		backImage = (ImageView) findViewById(R.id.iv_back);
		titleText = (TextView) findViewById(R.id.tv_tab_middle);
		rightImage = (ImageView) findViewById(R.id.iv_tab_right);
		rightText = (TextView) findViewById(R.id.tv_tab_right);
		listView = (ListView) findViewById(R.id.lv_list);
	}
	
	/**
	 * Sends the action through HttpConnector with a loading dialog, after loading the environment
	 * config and setting its device id. The reply goes to OtherDataCallback, which fills the form
	 * values and creates or refreshes the adapter.
	 */
	private void requestOtherData(ActionDef action){
		HttpConnector connector = new HttpConnector(action,this);
		EnvConfig.getInstance().load(this);
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		try {
			connector.startServerRequest(new OtherDataCallback(this),new LoadingDialog(this,"数据加载中..."));
		} catch (Exception e) {
			// A failure to start the request is only logged, so the list keeps what it already
			// shows.
			Log.e("TodoActivity", "getNetTodo" + e.toString());
		}
	}
	
	/**
	 * Sets up the title bar for the mode, then decodes the JSON extras. Any exception, such as
	 * malformed JSON, is logged and leaves the fields after the failing step unset.
	 */
	private void readIntent(){
		try {
			Intent intent = getIntent();
			String title = intent.getStringExtra("title");
			leadStatus = intent.getIntExtra("leadStatus",0);
			String isModify = intent.getStringExtra("isModify");
			titleText.setText(TextUtils.isEmpty(title) ? "" : title);
			titleText.setVisibility(View.VISIBLE);
			// Mode 0 shows cancel and save text buttons. Mode 1 shows the back image and shows the
			// edit button only when isModify is "1". Other modes leave the bar as laid out.
			if(leadStatus == 0){
				backText.setText(R.string.cancel);
				backText.setVisibility(View.VISIBLE);
				backText.setOnClickListener(this);
				backImage.setVisibility(View.GONE);
				rightImage.setVisibility(View.GONE);
				rightText.setText(R.string.save);
				rightText.setVisibility(View.VISIBLE);
				rightText.setOnClickListener(this);
			}else if(leadStatus == 1){
				backImage.setOnClickListener(this);
				rightImage.setVisibility(View.GONE);
				rightText.setText(R.string.edit);
				if("1".equals(isModify)){
					rightText.setVisibility(View.VISIBLE);
					rightText.setOnClickListener(this);
				}else{
					rightText.setVisibility(View.GONE);
				}
			}
			String formList = intent.getStringExtra("list");
			String others = intent.getStringExtra("other");
			String lead = intent.getStringExtra("lead");
			actionId = intent.getStringExtra("actionId");
			// Each extra is decoded only when present, so a missing extra leaves its field null.
			if(formList != null){
				forms = gson.fromJson(formList, new LeadOtherFormTypeToken(this).getType());
			}
			if(others != null){
				otherValues = gson.fromJson(others, new OtherValuesType(this).getType());
			}
			if(lead != null){
				leadValue = gson.fromJson(lead, new LeadValueType(this).getType());
			}
		} catch (Exception e) {
			Log.e("CreateListActivity", "initViews:" + e.toString());
		}
	}
	
	/**
	 * Posts the filled save action. SaveResultCallback shows the reply as a toast and finishes
	 * with RESULT_OK when the text is the save success text.
	 */
	private void submitLead(ActionDef action){
		HttpConnector connector = new HttpConnector(action,this);
		EnvConfig.getInstance().load(this);
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		try {
			connector.startServerRequest(new SaveResultCallback(this),new LoadingDialog(this,"数据加载中..."));
		} catch (Exception e) {
			Log.e("TodoActivity", "getNetTodo" + e.toString());
		}
	}
	
	/**
	 * Refills the list in place with eleven fixed forms with empty values. Five radio forms sit at
	 * positions 0 to 4, which match the adapter value indexes and reply items used elsewhere, and
	 * six forms of type text-1 follow at positions 5 to 10.
	 */
	private List<CRM.Form> buildForms(){
		forms.clear();
		addForm("行业", "radio", "", forms, 0);
		addForm("单位性质", "radio", "", forms, 1);
		addForm("人员规模", "radio", "", forms, 2);
		addForm("年营业额", "radio", "", forms, 3);
		addForm("来源", "radio", "", forms, 4);
		addForm("创建人", "text-1", "", forms, 5);
		addForm("创建时间", "text-1", "", forms, 6);
		addForm("上次修改人", "text-1", "", forms, 7);
		addForm("上次修改时间", "text-1", "", forms, 8);
		addForm("前一负责人", "text-1", "", forms, 9);
		addForm("上次移交时间", "text-1", "", forms, 10);
		return forms;
	}
	
	/**
	 * Starts edit mode: it rebuilds the forms with empty values and requests the data again under
	 * a fixed action name. OtherDataCallback then fills positions 0 to 4 and refreshes the
	 * adapter.
	 */
	public void requestDetail(){
		buildForms();
		ActionDef action = new ActionDef();
		action.setName("ed033931b626470ebfc5acd563c91341");
		requestOtherData(action);
	}
	
	/**
	 * Builds the save request. Adapter values 0 to 4 become industry, category, employeeNum,
	 * annualRevenue and source, and every other field is copied from leadValue. It needs adapter
	 * and leadValue to be non-null and at least five values.
	 */
	public void fillLeadFields(ActionDef action){
		String[] values = adapter.getValues();
		addField(action, "docid", leadValue.getDocid());
		addField(action, "industry", values[0]);
		addField(action, "category", values[1]);
		addField(action, "employeeNum", values[2]);
		addField(action, "annualRevenue", values[3]);
		addField(action, "source", values[4]);
		addField(action, "topic", leadValue.getTopic());
		addField(action, "customerName", leadValue.getCustomerName());
		addField(action, "rating", leadValue.getRating());
		addField(action, "status", leadValue.getStatus());
		addField(action, "ownerId", leadValue.getOwnerId());
		addField(action, "contactTime", leadValue.getContactTime());
		addField(action, "contactName", leadValue.getContactName());
		addField(action, "sex", leadValue.getSex());
		addField(action, "department", leadValue.getDepartment());
		addField(action, "jobTitle", leadValue.getJobTitle());
		addField(action, "mobile", leadValue.getMobile());
		addField(action, "email", leadValue.getEmail());
		addField(action, "phone", leadValue.getPhone());
		addField(action, "fax", leadValue.getFax());
		addField(action, "country", leadValue.getCountry());
		addField(action, "province", leadValue.getProvince());
		addField(action, "city", leadValue.getCity());
		addField(action, "street", leadValue.getStreet());
		addField(action, "postalcode", leadValue.getPostalcode());
		addField(action, "website", leadValue.getWebsite());
		addField(action, "desc", leadValue.getDesc());
		addField(action, "note", leadValue.getNote());
	}
	
	/**
	 * Adds one field as a ViewConfig, with the field name stored as the icon and the value as the
	 * pattern. Null or the text "null" becomes an empty pattern, so a lead with a null fax adds
	 * fax with "".
	 */
	public void addField(ActionDef action, String name,String value){
		ViewConfig cfg  = new ViewConfig();
		cfg.setIcon(name);
		cfg.setPattern(value == null || value.equals("null") ? "" : value);
		action.addField(cfg);
	}
	
	public void addForm(String name,String type,String value,List<CRM.Form> forms,int position){
		// Form is an inner class of CRM, so a CRM instance is needed to create each form.
		CRM.Form form = new CRM().new Form();
		form.name = name;
		form.type = type;
		form.value = value;
		form.position = position;
		forms.add(form);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lead_other);
		initViews();
		readIntent();
		// With an actionId, the adapter is created later in OtherDataCallback. Without one, the
		// decoded forms and values are shown right away.
		if(!TextUtils.isEmpty(actionId)){
			ActionDef action = new ActionDef();
			action.setName(actionId);
			requestOtherData(action);
		}else{
			adapter = new FormAdapter16(this, forms,leadStatus);
			adapter.setValues(otherValues);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_back:
			finish();
			break;
		
		case R.id.iv_back:
			finish();
			break;
			
		case R.id.tv_tab_right:
			// Mode 0 returns the adapter values as a JSON array in the "other" extra. Mode 1
			// reloads for editing and relabels the button to save. Any later mode sends the whole
			// lead to the server.
			if(leadStatus == 0){
				Intent data = new Intent();
				String[] values = adapter.getValues();
				data.putExtra("other", gson.toJson(values));
				setResult(RESULT_OK, data);
				finish();
			}else if(leadStatus == 1){
				requestDetail();
				rightText.setText("保存");
				// Set after requestDetail, so the next tap saves instead of reloading.
				leadStatus = 2;
			}else{
				ActionDef action = new ActionDef();
				action.setName("af17bb08084f43548a764d3bd7be0a27");
				// fillLeadFields must run before submitLead because the action carries its fields
				// when it is sent.
				fillLeadFields(action);
				submitLead(action);
			}
			break;
		
		}
	}
}
