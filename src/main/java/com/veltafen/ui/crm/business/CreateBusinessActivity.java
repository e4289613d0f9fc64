/*
 * Create screen for a new business record. It collects three sections, base, other and note, and
 * each is edited in its own child activity started for result with request codes 100, 101 and 102.
 * Each child returns its values as a JSON list of FormValue; the list is stored, and summary
 * labels show its display names. Reopening a section passes the stored values back to its child,
 * so editing picks up where it left off. Save builds a field list from the stored values by
 * position and sends it, and CreateSubmitCallback shows the reply and closes the screen.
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
import android.widget.TextView;
import android.widget.Toast;

import com.veltafen.config.EnvConfig;
import com.veltafen.moa.R;
import com.veltafen.model.CRM.FormValue;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class CreateBusinessActivity extends BaseFinishActivity implements
		View.OnClickListener {
	private ImageView backImage;
	private TextView middleText;
	private TextView rightText;
	private TextView baseText;
	private TextView otherText;
	private TextView noteText;
	private TextView subjectText;
	private TextView customerText;
	private TextView contactsText;
	private TextView stageText;
	private TextView stateText;
	private TextView sourceText;
	private TextView clueText;
	private TextView creatorText;
	private TextView createTimeText;
	private TextView modifyTimeText;
	private TextView contentText;

	/**
	 * Each list stays null until its section returns a result. Only baseValues is required to
	 * submit.
	 */
	private List<FormValue> baseValues;
	private List<FormValue> otherValues;
	private List<FormValue> noteValues;
	
	private com.google.gson.Gson gson = new com.google.gson.Gson();
	/**
	 * productCount comes from the base section's result. Product entries start at index 9; for
	 * example, a count of 3 reads indexes 9, 10 and 11.
	 */
	private int productCount = 1;
	private int productOffset = 9;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_create);
		initViews();
		initListeners();
	}

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.iv_back);
		middleText = (TextView) findViewById(R.id.tv_tab_middle);
		rightText = (TextView) findViewById(R.id.tv_tab_right);
		baseText = (TextView) findViewById(R.id.tv_base);
		otherText = (TextView) findViewById(R.id.tv_other);
		noteText = (TextView) findViewById(R.id.tv_note);
		subjectText = (TextView) findViewById(R.id.tv_subject);
		customerText = (TextView) findViewById(R.id.tv_crm_customer);
		stageText = (TextView) findViewById(R.id.tv_stage);
		contactsText = (TextView) findViewById(R.id.tv_contacts);
		stateText = (TextView) findViewById(R.id.tv_state);
		sourceText = (TextView) findViewById(R.id.tv_source);
		clueText = (TextView) findViewById(R.id.tv_original_clue);
		creatorText = (TextView) findViewById(R.id.tv_creater);
		createTimeText = (TextView) findViewById(R.id.tv_creat_time);
		modifyTimeText = (TextView) findViewById(R.id.tv_last_modify_time);
		contentText = (TextView) findViewById(R.id.tv_content);
	}
	/**
	 * A null or empty value is sent as "", and any other value is sent unchanged.
	 */
	private void addFormValue(String name, String pattern, List<ViewConfig> formValues) {
		ViewConfig formValue = new ViewConfig();
		formValue.setIcon(name);
		if(TextUtils.isEmpty(pattern)){
			formValue.setPattern("");
		}else{
			formValue.setPattern(pattern);
		}
		formValues.add(formValue);
	}
	
	private void initListeners() {
		backImage.setOnClickListener(this);
		middleText.setText(R.string.business);
		middleText.setVisibility(View.VISIBLE);
		rightText.setText(R.string.save);
		rightText.setOnClickListener(this);
		baseText.setOnClickListener(this);
		otherText.setOnClickListener(this);
		noteText.setOnClickListener(this);
	}
	
	@SuppressLint("SimpleDateFormat")
	private void submitData() {
		try {
			ActionDef action = new ActionDef();
			action.setName("f47026b8e6c742eea16f7e977cb97c5d");
			List<ViewConfig> fields = new ArrayList<ViewConfig>();
			// Without the base section there is nothing to create, so the user gets a toast and no
			// request is made.
			if(baseValues == null){
				Toast.makeText(this, "主题或者客户名称至少一项不为空！", Toast.LENGTH_SHORT).show();
				return;
			}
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
			// Non-empty product values are joined with "$", and each "#c#" becomes "&". For
			// example, "x" and "y#c#z" give "x$y&z". If the first entry is empty, the result
			// starts with "$".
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
			// Sections that were never filled are sent as empty fields.
			if(otherValues != null){
				addFormValue("source", otherValues.get(0).value, fields);
				addFormValue("leadId", otherValues.get(1).value, fields);
			}else{
				addFormValue("source", "", fields);
				addFormValue("leadId", "", fields);
			}
			if(noteValues != null){
				addFormValue("note", noteValues.get(0).value, fields);
			}else{
				addFormValue("note", "", fields);
			}
			action.setFields(fields);
			HttpConnector client = new HttpConnector(action, this);
			// EnvConfig is refreshed from the env_info preferences right before the request, so it
			// carries the currently stored server URL and session.
			EnvConfig config = EnvConfig.getInstance();
			SharedPreferences sp = getSharedPreferences("env_info", Context.MODE_PRIVATE);
			config.setDeviceId("as/agentServer/agentService.action");
			config.setServerUrl(sp.getString("serverUrl", ""));
			config.setChunnelCode(sp.getString("chunnelCode", ""));
			config.setSessionId(sp.getString("sessionId", ""));
			config.setJessionId(sp.getString("jessionId", ""));
			client.startServerRequest(new CreateSubmitCallback(this),
					new LoadingDialog(this, "数据加载中..."));
		} catch (Exception e) {
			Log.e("ActivitiesBaseActivity", "getNetData:" + e.toString());
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			String result;
			try {
				switch (requestCode) {
				case 100:
					result = data.getStringExtra("base");
					// The count is updated before the JSON is checked, and it falls back to 1 when
					// the child sends none.
					productCount = data.getIntExtra("productCount", 1);
					if(!TextUtils.isEmpty(result)){
						// The TypeToken subclass gives Gson the full List<FormValue> type, so the
						// JSON decodes into typed entries.
						baseValues = gson.fromJson(result, new BaseValuesType(this).getType());
						// A null or empty display name is shown as blank text.
						subjectText.setText(TextUtils.isEmpty(baseValues.get(0).displayName)?"":baseValues.get(0).displayName);
						customerText.setText(TextUtils.isEmpty(baseValues.get(1).displayName)?"":baseValues.get(1).displayName);
						contactsText.setText(TextUtils.isEmpty(baseValues.get(2).displayName)?"":baseValues.get(2).displayName);
						stageText.setText(TextUtils.isEmpty(baseValues.get(3).displayName)?"":baseValues.get(3).displayName);
						stateText.setText(TextUtils.isEmpty(baseValues.get(4).displayName)?"":baseValues.get(4).displayName);
					}
					break;
				case 101:
					result = data.getStringExtra("other");
					if(!TextUtils.isEmpty(result)){
						otherValues = gson.fromJson(result, new OtherValuesType(this).getType());
						sourceText.setText(TextUtils.isEmpty(otherValues.get(0).displayName)?"":otherValues.get(0).displayName);
						clueText.setText(TextUtils.isEmpty(otherValues.get(1).displayName)?"":otherValues.get(1).displayName);
						// The creator, creation time and modification time labels are always
						// blanked when the other section returns.
						creatorText.setText("");
						createTimeText.setText("");
						modifyTimeText.setText("");
					}
					break;
				case 102:
					result = data.getStringExtra("note");
					if(!TextUtils.isEmpty(result)){
						noteValues = gson.fromJson(result, new NoteValuesType(this).getType());
						contentText.setText(TextUtils.isEmpty(noteValues.get(0).displayName)?"":noteValues.get(0).displayName);
					}
					break;
				}
			} catch (Exception e) {
				Log.e("CreateOrderActivity", "onActivityResult==" + e.toString());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_tab_right:
			submitData();
			break;
		// 基本信息
		case R.id.tv_base:
			Intent base = new Intent(this, BusinessBaseActivity.class);
			if(baseValues != null){
				base.putExtra("base", gson.toJson(baseValues));
			}
			// The product count is passed only when it is above 1.
			if(productCount>1){
				base.putExtra("productCount", productCount);
			}
			startActivityForResult(base, 100);
			break;
		case R.id.tv_other:
			Intent other = new Intent(this, BusinessOtherActivity.class);
			// No authority extra is passed, so BusinessOtherActivity opens in its create mode and
			// returns its values under "other".
			if(otherValues != null){
				other.putExtra("other", gson.toJson(otherValues));
			}
			startActivityForResult(other, 101);
			break;
		case R.id.tv_note:
			Intent note = new Intent(this, BusinessNoteActivity.class);
			if(noteValues != null){
				note.putExtra("note", gson.toJson(noteValues));
			}
			startActivityForResult(note, 102);
			break;
		}
	}
}
