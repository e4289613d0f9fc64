/*
 * Shows and edits the "other info" section of a business record, which holds its source and
 * original lead, as a list drawn by FormAdapter7. The mode depends on whether an "authority" extra
 * is present. Without it, the screen is a create-time editor: it loads default values from the
 * server and returns the edited values to its caller as JSON. With it, the screen starts
 * read-only; an edit button reloads the editable fields from the server, and submit sends the
 * whole record back, built from the base, other and note values passed in as JSON extras.
 * OtherDataCallback feeds server results through applyValues and then refreshList.
 * OtherSubmitCallback returns the adapter's values to the caller.
 */
package com.veltafen.ui.crm.business;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.veltafen.form.FormAdapter7;
import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.CRM.Customer;
import com.veltafen.model.CRM.Form;
import com.veltafen.model.CRM.FormValue;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BusinessOtherActivity extends BaseFinishActivity implements View.OnClickListener{
	private TextView backText;
	private ImageView backImage;
	private TextView middleText;
	private TextView rightText;
	private ListView listView;
    
	/**
	 * Each list is decoded from the matching JSON extra and stays null when that extra is missing
	 * or empty. submitData reads these lists by position.
	 */
	private List<FormValue> baseValues;
	private List<FormValue> otherValues;
	private List<FormValue> noteValues;
	/**
	 * This list is shared with the adapter. applyValues clears and refills it in place rather than
	 * reassigning it, so the adapter keeps working on the same list.
	 */
	private List<Form> forms = new ArrayList<Form>();

	private String authority;
	private String docId;
	
	FormAdapter7 adapter;
	com.google.gson.Gson gson = new com.google.gson.Gson();
	
	/**
	 * Product entries occupy baseValues indexes productOffset to productOffset+productCount-1. For
	 * example, a count of 2 reads indexes 8 and 9.
	 */
	private int productCount = 1;
	private int productOffset = 8;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activities_base);
		initViews();
		initData();
	}
	
	private void initViews() {
		backText = (TextView)findViewById(R.id.tv_back);
		backImage = (ImageView)findViewById(R.id.iv_back);
		middleText = (TextView)findViewById(R.id.tv_tab_middle);
		rightText = (TextView) findViewById(R.id.tv_tab_right);
		listView = (ListView) findViewById(R.id.lv_list);
	}

	@SuppressWarnings("unchecked")
	private void initData() {
		Intent intent = getIntent();
		String base = intent.getStringExtra("base");
		if(!TextUtils.isEmpty(base)){
			baseValues = gson.fromJson(base, new com.google.gson.reflect.TypeToken<List<FormValue>>(){}.getType());
		}
		String other = intent.getStringExtra("other");
		if(!TextUtils.isEmpty(other)){
			otherValues = gson.fromJson(other, new com.google.gson.reflect.TypeToken<List<FormValue>>(){}.getType());
		}
		String note = intent.getStringExtra("note");
		if(!TextUtils.isEmpty(note)){
			noteValues = gson.fromJson(note, new com.google.gson.reflect.TypeToken<List<FormValue>>(){}.getType());
		}
		authority = intent.getStringExtra("authority");
		docId = intent.getStringExtra("docid");
		middleText.setText(R.string.other_info);
		middleText.setVisibility(View.VISIBLE);
		// A null authority means create mode: the screen shows cancel and save, and its defaults
		// come from the server.
		if(authority == null){
			backText.setText(R.string.cancel);
			backText.setVisibility(View.VISIBLE);
			backText.setOnClickListener(this);
			backImage.setVisibility(View.GONE);
			rightText.setText(R.string.save);
			rightText.setOnClickListener(this);
			getForms();
			loadNetData();
		}else{
			// If the caller passes no count, the default of 0 makes submitData read no product
			// entries and send an empty strProduct.
			productCount = intent.getIntExtra("productCount", 0);
			// Only the second character is kept, so the extra must be at least two characters
			// long; a shorter one throws out of initData. For example, "01" becomes "1", which
			// enables the edit button.
			authority = authority.substring(1, 2);
			if("1".equals(authority)){
				rightText.setText(R.string.edit);
				rightText.setOnClickListener(this);
			}
			backImage.setOnClickListener(this);
			getForms();
			refreshList();
		}
	}

	/**
	 * 将表单内容加入表单集合
	 */
	private void addForm(String name, String type, String value){
		// Form is an inner class of CRM, so each new Form needs an enclosing CRM instance.
		Form form = new CRM().new Form();
		form.name = name;
		form.type = type;
		// An empty value leaves form.value at whatever default Form gives it.
		if(!TextUtils.isEmpty(value)){
			form.value = value;
		}
		forms.add(form);
	}
	
	private List<Form> getForms() {
		if(authority == null){
			addNewForms();
		}else{
			addViewForms();
		}
		return forms;
	}

	/**
	 * Read-only mode starts with eight plain text rows. applyValues later replaces them with the
	 * two editable rows from addNewForms.
	 */
	private void addViewForms() {
		addForm("来源", "text", "");
		addForm("原始线索", "text-editstyle", "");
		addForm("创建人", "text", "");
		addForm("创建时间", "text", "");
		addForm("上次修改人", "text", "");
		addForm("上次修改时间", "text", "");
		addForm("前一负责人", "text", "");
		addForm("上次移交时间", "text", "");
	}

	/**
	 * Rows for the editable mode: a radio choice for the source and an editable text row for the
	 * original lead.
	 */
	private void addNewForms() {
		addForm("来源", "radio", "");
		addForm("原始线索", "text-delect", "");
	}
	
	/**
	 * Except for topic, desc and note, which are sent as typed, a pattern containing "=" keeps the
	 * text between the first and second "=". For example, "docid=42" sends "42". A null or empty
	 * pattern sends "".
	 */
	private void addFormValue(String name, String pattern, List<ViewConfig> formValues) {
		ViewConfig formValue = new ViewConfig();
		formValue.setIcon(name);
		if(TextUtils.isEmpty(pattern)){
			formValue.setPattern("");
		}else if(pattern.contains("=") && !CRM.isTypedText(name)){
			formValue.setPattern(pattern.split("=")[1]);
		}else{
			formValue.setPattern(pattern);
		}
		formValues.add(formValue);
	}
	
	/**
	 * Requests this section's values from the server. EnvConfig is refilled from the env_info
	 * preferences before each request, so the request uses the currently stored server URL and
	 * session.
	 */
	private void loadNetData() {
		try {
			ActionDef action = new ActionDef();
			action.setName("b97a41145a3e4a97ab4bf8bb74468474");
			HttpConnector client = new HttpConnector(action, this);
			EnvConfig config = EnvConfig.getInstance();
			SharedPreferences sp = getSharedPreferences("env_info", Context.MODE_PRIVATE);
			config.setDeviceId("as/agentServer/agentService.action");
			config.setServerUrl(sp.getString("serverUrl", ""));
			config.setChunnelCode(sp.getString("chunnelCode", ""));
			config.setSessionId(sp.getString("sessionId", ""));
			config.setJessionId(sp.getString("jessionId", ""));
			client.startServerRequest(new OtherDataCallback(this),
					new LoadingDialog(this, "数据加载中..."));
		} catch (Exception e) {
			Log.e("QuotationOtherActivity", "getNetData:" + e.toString());
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	private void submitData() {
		try {
			ActionDef action = new ActionDef();
			action.setName("5797b1c34292434c9b71e04677cd731f");
			List<ViewConfig> fields = new ArrayList<ViewConfig>();
			// Submitting requires the base section; without it, the user gets a toast and nothing
			// is sent.
			if(baseValues == null){
				Toast.makeText(this, "主题或者客户名称至少一项不为空！", Toast.LENGTH_SHORT).show();
				return;
			}
			// With no document id there is no record to update, so the method returns without any
			// message.
			if(TextUtils.isEmpty(docId)){
				return;
			}
			addFormValue("docid", docId, fields);
			// Fields are read from fixed positions: 0 topic, 1 customer, 2 contact, 3 phase, 4
			// status, 5 probability, 6 owner and 7 description. The sum comes from the last entry.
			addFormValue("topic", baseValues.get(0).value, fields);
			addFormValue("customerId", baseValues.get(1).value, fields);
			addFormValue("contactManId", baseValues.get(2).value, fields);
			addFormValue("phase", baseValues.get(3).value, fields);
			addFormValue("ownerId", baseValues.get(6).value, fields);
			addFormValue("status", baseValues.get(4).value, fields);
			addFormValue("probability", baseValues.get(5).value, fields);
			addFormValue("desc", baseValues.get(7).value, fields);
			addFormValue("sum", baseValues.get(baseValues.size()-1).value, fields);
			StringBuffer sb = new StringBuffer();
			// Product values are joined with "$", and each "#c#" becomes "&". For example, "a#c#b"
			// and "c" give "a&b$c". Empty entries are skipped.
			for(int i=0;i<productCount;i++){
				FormValue pro = baseValues.get(productOffset+i);
				if(!TextUtils.isEmpty(pro.value)){
					String productValue = pro.value.replaceAll("#c#", "&");
					if(i == 0){
						sb.append(productValue);
					}else{
						sb.append("$"+productValue);
					}
				}
			}
			addFormValue("strProduct", sb.toString(), fields);
			// Missing other or note sections are sent as empty fields.
			if(otherValues == null){
				addFormValue("source", "", fields);
				addFormValue("leadId", "", fields);
			}else{
				addFormValue("source", otherValues.get(0).value, fields);
				addFormValue("leadId", otherValues.get(1).value, fields);
			}
			if(noteValues == null){
				addFormValue("note", "", fields);
			}else{
				addFormValue("note", noteValues.get(0).value, fields);
			}
			action.setFields(fields);
			HttpConnector client = new HttpConnector(action, this);
			EnvConfig config = EnvConfig.getInstance();
			SharedPreferences sp = getSharedPreferences("env_info", Context.MODE_PRIVATE);
			config.setDeviceId("as/agentServer/agentService.action");
			config.setServerUrl(sp.getString("serverUrl", ""));
			config.setChunnelCode(sp.getString("chunnelCode", ""));
			config.setSessionId(sp.getString("sessionId", ""));
			config.setJessionId(sp.getString("jessionId", ""));
			client.startServerRequest(new OtherSubmitCallback(this),
					new LoadingDialog(this, "数据加载中..."));
		} catch (Exception e) {
			Log.e("ActivitiesBaseActivity", "getNetData:" + e.toString());
		}
	}
    
    
	/**
	 * 列表显示
	 */
	@SuppressWarnings("unchecked")
	protected void refreshList() {
		try {
			// The adapter is created once, and otherValues are applied only at that point. Later
			// calls just redraw the shared forms list.
			if(adapter == null){
				adapter = new FormAdapter7(this, forms);
				if(otherValues != null){
					adapter.setValues(otherValues);
				}
				listView.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			Log.e("CreateListActivity", "handleData:" + e.toString());
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			String result;
			switch (requestCode) {
			// The focused row's display name and value are replaced with the picked customer's
			// name and id.
			case 101:
				result = data.getStringExtra("entity");
				if(!TextUtils.isEmpty(result)){
					int offset = adapter.getFocusPosition();
					Customer entity = gson.fromJson(result, Customer.class);
					List<FormValue> values = adapter.getValues();
					FormValue base = values.get(offset);
					base.displayName = entity.objname;
					base.value = entity.oid;
					adapter.setValues(values);
					adapter.notifyDataSetChanged();
				}
				break;

			default:
				break;
			}
		}
		// The superclass receives every result, whatever the result code.
		super.onActivityResult(requestCode, resultCode, data);
	}

    @SuppressWarnings("unchecked")
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_back:
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_tab_right:
			// Create mode returns the adapter's values as the "other" extra instead of calling the
			// server.
			if(authority == null){
				List<FormValue> values = adapter.getValues();
				if(values == null){
					return;
				}
				Intent intent = new Intent();
			    String saveValues = gson.toJson(values);
				if(!TextUtils.isEmpty(saveValues)){
					intent.putExtra("other", saveValues);
					setResult(RESULT_OK, intent);
					Toast.makeText(this, "保存成功！", Toast.LENGTH_SHORT).show();
					finish();
				}
			}else{
				// The button's role is found by comparing its shown text with these literals, so
				// this only works while R.string.edit and R.string.submit display exactly these
				// texts. The first click switches the button to submit and reloads the editable
				// values from the server.
				if("编辑".equals(rightText.getText())){
					rightText.setText(R.string.submit);
					loadNetData();
				}else if("提交".equals(rightText.getText()) && adapter.getValues() != null){
					submitData();
				}
			}
			break;
		}
	}

	final void applyValues(List<Map<String, String>> values) {
		try {
			if(authority == null){
				fillValues(values);
			}else{
				// The eight read-only rows are replaced by the two editable ones before the server
				// values are written in.
				forms.clear();
				addNewForms();
				fillValues(values);
			}
		} catch (Exception e) {
			Log.e("QuotationOtherActivity", "loadDefaultValue===" + e.toString());
		}
	}

	private void fillValues(List<Map<String, String>> values) {
		// Each map sets the value of the first form whose name matches its "name". Maps that match
		// no form are ignored, and a missing name or value is treated as "".
		for (Map<String, String> map : values) {
				String name = map.get("name") == null ? "" : map.get("name");
				for(Form form : forms){
					if(form == null || !name.equals(form.name))continue;
					String value = map.get("value") == null ? "" : map.get("value");
					form.value = value;
					break;
				}
		}
	}
}
