/*
 * Shows an order's note as a one-row form, and either returns the note to the caller or resubmits
 * the whole order to the server. readIntent uses Gson to decode the JSON extras "base", "other"
 * and "note" into lists, and the "authority" extra picks the mode. Without authority the row is an
 * editable textarea, and the save tab sends the adapter's values back through setResult under
 * "note". With authority the row is read-only, and the right tab offers edit and then submit. Edit
 * calls fetchFormTemplate, and submit calls submitForm, which flattens the base, other and note
 * lists into named ViewConfig fields for one server action.
 */
package com.veltafen.ui.crm.order;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.veltafen.form.CrmFormAdapter3;
import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.config.EnvConfig;
import com.veltafen.net.HttpConnector;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderNoteActivity extends BaseFinishActivity implements
		View.OnClickListener {

	private TextView backText, titleText, rightTabText;
	private ImageView backImage;
	private ListView listView;

	/**
	 * Row definitions appended by the build methods, filled by fillFormValues and handed to the
	 * adapter when it is created.
	 */
	private List<CRM.Form> forms = new ArrayList<CRM.Form>();
	private CrmFormAdapter3 adapter;

	List<CRM.FormValue> noteValues;
	private List<CRM.FormValue> otherValues,baseValues;
	private String authority,docId;
	com.google.gson.Gson gson=new com.google.gson.Gson();
	/**
	 * Number of product rows submitForm reads from baseValues, starting at productStartIndex.
	 * Stays 0 unless the detail-mode intent carries "productCount".
	 */
	private int productCount =0;
	// index of the first product row in the base values
	private int productStartIndex=8;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_activities_base);

		findViews();
		readIntent();
	}
	/**
	 * A null or empty value leaves the new Form's value at its default instead of storing "".
	 */
	private void addForm(String name, String type,
						 String value) {
		CRM.Form field = new CRM().new Form();
		field.name = name;
		field.type = type;
		if (!TextUtils.isEmpty(value)) {
			field.value = value;
		}
		forms.add(field);
	}

	/**
	 * Null or empty patterns are sent as "". Except for the typed name, desc, prompt,
	 * shipToAddressRead and noteRead, a pattern containing '=' sends only the text between the
	 * first and second '=', so "k=v" and "k=v=w" both send "v".
	 */
	private void addParam(String name, String pattern,
						  List<ViewConfig> args) {
		ViewConfig param = new ViewConfig();
		param.setIcon(name);
		if (TextUtils.isEmpty(pattern)) {
			param.setPattern("");
		} else if (pattern.contains("=") && !CRM.isTypedText(name)) {
			String[] array = pattern.split("=");
			param.setPattern(array[1]);
		} else {
			param.setPattern(pattern);
		}
		args.add(param);
	}

	/**
	 * Fills rows from name/value maps. In detail mode the read-only row is cleared and replaced by
	 * the textarea row first, so the values land on the editable layout. In create mode the
	 * existing rows are filled in place. Any exception is only logged.
	 */
	final void loadDefaultValues(List<Map<String, String>> values) {


		try {
			if(authority==null){
				fillFormValues(values);
			}else{
				forms.clear();
				buildEditForms();
			  fillFormValues(values);
			}
		} catch (Exception e) {

			Log.e("ActivitiesBaseActivity", "loadDefaultValue===" + e.toString());
		}

	}

	private void findViews() {
		backText = (TextView) findViewById(R.id.tv_back);
		backImage = (ImageView) findViewById(R.id.iv_back);
		titleText = (TextView) findViewById(R.id.tv_tab_middle);
		rightTabText = (TextView) findViewById(R.id.tv_tab_right);
		listView = (ListView) findViewById(R.id.lv_list);

	}

	/**
	 * For each map, copies "value" into the first form whose name equals the map's "name"; a null
	 * value is stored as "". A null name becomes "" and can only match a form named "". Maps with
	 * no matching form are ignored, and a later map for the same name overwrites an earlier one.
	 */
	private void fillFormValues(List<Map<String, String>> values) {

		for (Map<String, String> item : values) {
			String key = item.get("name") == null ? "" : item.get("name");
			for (CRM.Form field : forms) {
				if (field != null && key.equals(field.name)) {
					field.value = item.get("value") == null ? "" : item
							.get("value");

					break;
				}
			}
		}

	}

	private void readIntent() {

		Intent it = getIntent();
		// Each extra is parsed only when present and non-empty; otherwise its list stays null, and
		// submitForm sends blank fields for a null other or note list.
		String baseData=it.getStringExtra("base");
		if(!TextUtils.isEmpty(baseData)){
			Type basetype=new NoteActivityTypeToken(this).getType();
			baseValues=gson.fromJson(baseData, basetype);
		}
		String orderOther=it.getStringExtra("other");
		if(!TextUtils.isEmpty(orderOther)){
			Type orderOtherType=new OrderNoteFormValueType(this).getType();
			otherValues=gson.fromJson(orderOther,orderOtherType);
		}
		String orderNote=it.getStringExtra("note");
		if(!TextUtils.isEmpty(orderNote)){
			Type noteType=new OrderNoteFormValuesType(this).getType();
			noteValues=gson.fromJson(orderNote, noteType);
		}
		// A null authority means create mode. Any non-null value means detail mode, and the field
		// is cut down to its second character below.
		authority=it.getStringExtra("authority");
		docId=it.getStringExtra("docid");
		titleText.setText(R.string.lead_note_info);
		titleText.setVisibility(View.VISIBLE);
		if (authority == null) {
			//新建
			backText.setText(R.string.cancel);
			backText.setVisibility(View.VISIBLE);
			backText.setOnClickListener(this);
			backImage.setVisibility(View.GONE);
			rightTabText.setText(R.string.save);
			rightTabText.setOnClickListener(this);
			buildForms();
			setupAdapter();
		} else {
			//详情
			productCount=it.getIntExtra("productCount",0);
			// the second character of the authority string is the edit flag
			authority = authority.substring(1, 2);
			// Only "1" enables the edit tab. Any other flag leaves the right tab without a label
			// from this code and without a click listener.
			if ("1".equals(authority)) {
				rightTabText.setText(R.string.edit);
				rightTabText.setOnClickListener(this);
			}
			backImage.setOnClickListener(this);
			buildForms();
			setupAdapter();
		}
	}

	/**
	 * Appends to forms without clearing it and returns that same list.
	 */
	private List<CRM.Form> buildForms() {

		if (authority==null) {
			//新建
			buildEditForms();
		} else {
			//浏览加载表单数据
			buildViewForms();
		}
		return forms;
	}

	private void buildViewForms() {
		addForm("注释", "text",  "");
	}

	private void buildEditForms() {

		addForm("注释", "textarea",  "");
	}

	/**
	 * Before starting the request, refreshes the shared EnvConfig from the "env_info" preferences;
	 * a missing key is set as "". No fields are set on this action. The reply goes to
	 * OrderNoteListResultHandler while a loading dialog shows.
	 */
	private void fetchFormTemplate() {

		try {
			ActionDef action = new ActionDef();
			action.setName("711124e8ff694cf4be537fb590fb1520");


			final HttpConnector conn = new HttpConnector(action,
					OrderNoteActivity.this);

			EnvConfig env = EnvConfig.getInstance();
			SharedPreferences sp=getSharedPreferences("env_info", Context.MODE_PRIVATE);
			env.setDeviceId("as/agentServer/agentService.action");
			env.setServerUrl(sp.getString("serverUrl", ""));
			env.setChunnelCode(sp.getString("chunnelCode", ""));
			env.setSessionId(sp.getString("sessionId", ""));
			env.setJessionId(sp.getString("jessionId", ""));

			conn.startServerRequest(new OrderNoteListResultHandler(this),
					new LoadingDialog(this, "数据加载中..."));
		} catch (Exception e) {

			Log.e("ActivitiesBaseActivity", "getNetData:" + e.toString());
		}

	}

	@SuppressLint("SimpleDateFormat")
	private void submitForm() {


		try {
			ActionDef action = new ActionDef();
			action.setName("3d0817bf3ef84b6ba2d485fee97af2c4");
			List<ViewConfig> args = new ArrayList<ViewConfig>();
			// Without a docid the method returns before anything is sent.
			if(TextUtils.isEmpty(docId)){
				return;
			}
			addParam("docid", docId, args);
			// baseValues is read by position. Indices 0–6 are name, opportunity, customer,
			// contact, owner, status and desc. The last five, counted from the end, are sum,
			// freight, tax, sumTotal and quotationId. Example: with 15 values and productCount 2,
			// products come from indices 8 and 9, sum from 10, freight 11, tax 12, sumTotal 13 and
			// quotationId 14.
			addParam("name", baseValues.get(0).value, args);
			addParam("opportunityId", baseValues.get(1).value, args);
			addParam("customerId", baseValues.get(2).value, args);
			addParam("contactManId", baseValues.get(3).value, args);
			addParam("ownerId", baseValues.get(4).value, args);
			addParam("quotationId", baseValues.get(baseValues.size()-1).value, args);
			addParam("status", baseValues.get(5).value, args);
			addParam("desc", baseValues.get(6).value, args);
			addParam("freight", baseValues.get(baseValues.size()-4).value, args);
			addParam("tax", baseValues.get(baseValues.size()-3).value, args);
			addParam("sumTotal", baseValues.get(baseValues.size()-2).value, args);
			addParam("sum", baseValues.get(baseValues.size()-5).value, args);
			StringBuffer productValue=new StringBuffer();
			// Each "#c#" becomes "&" and products are joined with "$". An empty product is
			// skipped, but only index 0 skips the separator. So products "a", "", "b" give "a$b",
			// while "", "b" give "$b".
			for(int i=0;i<productCount;i++){
				CRM.FormValue product=baseValues.get(productStartIndex+i);
				if(!TextUtils.isEmpty(product.value)){
					String str=product.value;
					str=str.replaceAll("#c#","&");
					if(i==0){
						productValue.append(str);
					}else{
						productValue.append("$"+str);
					}
				}

			}
			addParam("strProduct", productValue.toString(), args);

			if(otherValues==null){
				addParam("paymentMethod", "", args);
				addParam("shippingMethod", "", args);
				addParam("prompt", "", args);
				addParam("shipToAddressRead", "", args);
				addParam("requestTime", "", args);
				addParam("startTime", "", args);
				addParam("endTime", "", args);
				addParam("customerSignerId", "", args);
				addParam("signerId", "", args);
				addParam("customerSignTime", "", args);
				addParam("signTime", "", args);
			}else{
				// otherValues is read by position, 0 through 10, so it needs at least eleven
				// entries.
				addParam("paymentMethod", otherValues.get(0).value, args);
				addParam("shippingMethod", otherValues.get(1).value, args);
				addParam("prompt", otherValues.get(2).value, args);
				addParam("shipToAddressRead", otherValues.get(3).value, args);
				addParam("requestTime", otherValues.get(4).value, args);
				addParam("startTime", otherValues.get(5).value, args);
				addParam("endTime", otherValues.get(6).value, args);
				addParam("customerSignerId", otherValues.get(7).value, args);
				addParam("signerId", otherValues.get(8).value, args);
				addParam("customerSignTime", otherValues.get(9).value, args);
				addParam("signTime", otherValues.get(10).value, args);
			}

			if(noteValues==null){
				addParam("noteRead", "", args);
			}else{
				// Only the first note value is sent.
				addParam("noteRead", noteValues.get(0).value, args);
			}
			action.setFields(args);
			final HttpConnector conn = new HttpConnector(action,
					OrderNoteActivity.this);
			// Same environment refresh as fetchFormTemplate; the save reply goes to
			// OrderNoteSaveResultHandler.
			EnvConfig env = EnvConfig.getInstance();
			SharedPreferences sp=getSharedPreferences("env_info", Context.MODE_PRIVATE);
			env.setDeviceId("as/agentServer/agentService.action");
			env.setServerUrl(sp.getString("serverUrl", ""));
			env.setChunnelCode(sp.getString("chunnelCode", ""));
			env.setSessionId(sp.getString("sessionId", ""));
			env.setJessionId(sp.getString("jessionId", ""));
			conn.startServerRequest(new OrderNoteSaveResultHandler(this),
					new LoadingDialog(this, "数据加载中..."));
		} catch (Exception e) {

			Log.e("ActivitiesBaseActivity", "getNetData:" + e.toString());
		}

	}

	/**
	 * The first call creates the adapter over forms and seeds it with the intent's note values.
	 * Later calls only notify the adapter, so noteValues are applied once.
	 */
	protected void setupAdapter() {

		try {
			if (adapter == null) {
				adapter = new CrmFormAdapter3(this, forms);
				if (noteValues != null) {
					adapter.setFormValues(noteValues);
				}
				listView.setAdapter(adapter);
			}  else {
				adapter.notifyDataSetChanged();
			}

		} catch (Exception e) {

			Log.e("CreateListActivity", "handleData:" + e.toString());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_back:
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_tab_right:

			//新建后保存数据
			if(authority==null){
				List<CRM.FormValue> values=adapter.getFormValues();
				if(values!=null){
					Intent it=new Intent();
					String list=gson.toJson(values);
					if(!TextUtils.isEmpty(list)){
						it.putExtra("note", list);
						setResult(Activity.RESULT_OK, it);
						Toast.makeText(this, "保存成功！", Toast.LENGTH_SHORT).show();
						finish();

					}
				}
				break;
			}
			if("编辑".equals(rightTabText.getText())){
				rightTabText.setText(R.string.submit);
				fetchFormTemplate();
			}else if("提交".equals(rightTabText.getText())){
				//获取最新数据
				List<CRM.FormValue> values=adapter.getFormValues();
				if(values!=null){
					submitForm();
				}
			}

			break;

		default:
			break;
		}
	}


}
