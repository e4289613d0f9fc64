/*
 * Shows one customer's note and, depending on the leadStatus extra, runs in one of three modes. In
 * mode 0 the edited note is returned to the caller through setResult. In mode 1 the note is
 * read-only with an edit button that switches to mode 2. In mode 2 the save button sends the whole
 * customer from the "customer" extra, plus the edited note, to the server. readIntentData sets the
 * mode and header, and onClick moves between modes.
 */
package com.veltafen.ui.crm.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veltafen.config.EnvConfig;
import com.veltafen.moa.R;
import com.veltafen.model.CrmCustomerValue;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;

public class CustomerNoteActivity extends BaseFinishActivity implements OnClickListener {
private ImageView backIcon,rightIcon;
private TextView titleText,backText,saveText;
private EditText noteEdit;
private CrmCustomerValue customerValue;
private Gson gson = new Gson();
/**
 * 0 and 1 come from the intent; 2 is reached only by pressing the right button in mode 1.
 */
private int leadStatus=0;

private void bindViews(){
	 backText = (TextView) findViewById(R.id.tv_back);
	 backIcon = (ImageView) findViewById(R.id.iv_back);
	 titleText = (TextView)findViewById(R.id.tv_tab_middle);
	 rightIcon = (ImageView)findViewById(R.id.iv_tab_right);
	 saveText = (TextView)findViewById(R.id.tv_tab_right);
	 noteEdit = (EditText)findViewById(R.id.et_note);
}

/**
 * Exceptions are logged and swallowed; the server's reply goes to CustomerNoteSaveListener.
 */
private void submitRequest(ActionDef action) {
	HttpConnector connector = new HttpConnector(action, this);
	EnvConfig.getInstance().load(this);
	EnvConfig.getInstance().setDeviceId(
			"as/agentServer/agentService.action");

	try {
		connector.startServerRequest(new CustomerNoteSaveListener(this),
				new LoadingDialog(this, "数据加载中..."));
		
	} catch (Exception e) {
		Log.e("TodoActivity", "getNetTodo" + e.toString());
	}
}

/**
 * Configures views, so it must run after bindViews. customerValue stays unset when there is no
 * "customer" extra.
 */
private void readIntentData(){
	Intent intent = getIntent();
	String title = intent.getStringExtra("title");
	String note = intent.getStringExtra("note");
	leadStatus = intent.getIntExtra("leadStatus", 0);
	String customerJson =intent.getStringExtra("customer");
	String isEdit =intent.getStringExtra("isModify");
	if(customerJson != null){
		customerValue = gson.fromJson(customerJson, new CustomerNoteValueToken(this).getType());
	}
	titleText.setText(TextUtils.isEmpty(title) ? "" : title);
	titleText.setVisibility(View.VISIBLE);
	if(leadStatus == 0){
		backText.setText(R.string.cancel);
		backText.setVisibility(View.VISIBLE);
		backText.setOnClickListener(this);
		backIcon.setVisibility(View.GONE);
		rightIcon.setVisibility(View.GONE);
		saveText.setText(R.string.save);
		saveText.setVisibility(View.VISIBLE);
		saveText.setOnClickListener(this);
	}else if(leadStatus == 1){
		backIcon.setOnClickListener(this);
		rightIcon.setVisibility(View.GONE);
		saveText.setText(R.string.edit);
		// In mode 1 the edit button appears only when isModify is exactly "1".
		if("1".equals(isEdit)){
			saveText.setVisibility(View.VISIBLE);
			saveText.setOnClickListener(this);
		}else{
			saveText.setVisibility(View.GONE);
		}
	}
	
	
	if(leadStatus == 1){
		// The note cannot be typed into in mode 1 until enableEditing restores focus.
		noteEdit.setFocusable(false);
	}
	noteEdit.setText(note == null ? "" : note);
	// Puts the cursor after the last character of the loaded note.
	if(note != null){
		noteEdit.setSelection(note.length());
	}
	
	
}

/**
 * setFocusable(false) also clears touch-mode focusability, so both flags are restored before the
 * cursor moves to the end of the text.
 */
public void enableEditing(){
	noteEdit.setFocusable(true);
	noteEdit.setFocusableInTouchMode(true);
	noteEdit.setSelection(noteEdit.getText().toString().length());
}

/**
 * The note comes from the edit box and not from customerValue; every other field, including docid,
 * comes from the decoded customer.
 */
public void packCustomerParams(ActionDef action){
	String note = noteEdit.getText().toString();
	addParam(action, "docid", customerValue.getDocid());
	addParam(action, "customerName", customerValue.getCustomerName());
	addParam(action, "type", customerValue.getType());
	addParam(action, "mainSort", customerValue.getMainSort());
	addParam(action, "subSort", customerValue.getSubSort());
	addParam(action, "ownerId", customerValue.getOwnerId());
	addParam(action, "importance", customerValue.getImportance());
	addParam(action, "phase", customerValue.getPhase());
	addParam(action, "status", customerValue.getStatus());
	addParam(action, "contactTime", customerValue.getContactTime());
	addParam(action, "contactName", customerValue.getContactName());
	addParam(action, "sex", customerValue.getSex());
	addParam(action, "department", customerValue.getDepartment());
	addParam(action, "jobTitle", customerValue.getJobTitle());
	addParam(action, "mobile", customerValue.getMobile());
	addParam(action, "email", customerValue.getEmail());
	addParam(action, "phone", customerValue.getPhone());
	addParam(action, "fax", customerValue.getFax());
	addParam(action, "country", customerValue.getCountry());
	addParam(action, "province", customerValue.getProvince());
	addParam(action, "city", customerValue.getCity());
	addParam(action, "street", customerValue.getStreet());
	addParam(action, "postalcode", customerValue.getPostalcode());
	addParam(action, "website", customerValue.getWebsite());
	addParam(action, "desc", customerValue.getDesc());

	addParam(action, "industry", customerValue.getIndustry());
	addParam(action, "category", customerValue.getCategory());
	addParam(action, "employeeNum", customerValue.getEmployeeNum());
	addParam(action, "annualRevenue", customerValue.getAnnualRevenue());
	addParam(action, "industryCode", customerValue.getIndustryCode());
	addParam(action, "bank", customerValue.getBank());
	addParam(action, "vatNum", customerValue.getVatNum());
	addParam(action, "account", customerValue.getAccount());
	addParam(action, "source", customerValue.getSource());	
	
	addParam(action, "note", note);
}

/**
 * Same conversion as in CustomerNewActivity: null or the text "null" becomes an empty pattern.
 */
public void addParam(ActionDef action,String key,String value){
	ViewConfig config = new ViewConfig();
	config.setIcon(key);
	String str;
	if(value == null || value.equals("null")){
		str = "";
	}else{
		str = value;
	}
	config.setPattern(str);
	action.addField(config);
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
    	if(leadStatus == 0){
    		Intent intent = new Intent();
    		intent.putExtra("note", noteEdit.getText().toString());
    		setResult(RESULT_OK, intent);
    		finish();
    	}else if(leadStatus == 1){
    		enableEditing();
    		saveText.setText("保存");
    		leadStatus = 2;
    	}else{
    		// The request is named with a fixed action identifier, then filled by
    		// packCustomerParams before submitRequest sends it.
    		ActionDef action =new ActionDef();
    		action.setName("c1d3060d09204b74a3c60915284e7f3c");
    		packCustomerParams(action);
    		submitRequest(action);
    	}
   
    	break;
    	
	}
}


/**
 * Views are bound before readIntentData configures them.
 */
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_customer_note);
	bindViews();
	readIntentData();
}

}
