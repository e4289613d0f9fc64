/*
 * Shows one CRM activity as a form in one of two modes, chosen by whether the launching intent
 * carried a "map" extra. In create mode the form is editable: requestCreate fetches option data,
 * and saving returns the form as JSON in a "base" result extra. In view mode read-only fields are
 * filled from the map; users with permission can tap once to switch to edit (which refetches
 * options) and tap again to send an update request. fillFormValues and buildRequestJson both
 * address the adapter's value array by fixed positions 0 to 9, so the order in which fields are
 * added must stay in step with both.
 */
package com.veltafen.ui.crm.activities;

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

import com.google.gson.Gson;
import com.veltafen.config.EnvConfig;
import com.veltafen.form.CrmFormAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.Contacts;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks for the back text, back icon and right header button; the right button's meaning
 * depends on the mode and on its current text.
 */
public class ActivitiesBaseActivity extends BaseFinishActivity implements View.OnClickListener{
	private TextView tabLeft, tabRight, tabMiddle;// 左，中，右信息
	private CrmFormAdapter formAdapter; // 表单适配器
	private ListView formList;// 表单列表
	private Gson gson = new Gson(); // 转换工具
	private CRM.Customer customer = null; //选择的客户信息
	private ImageView tabImg; // 标题栏图标
	/** 主体参数列表 */
	private List<CRM.Form> bodyList = new ArrayList<CRM.Form>();
	/**
	 * Create-mode data taken from the "base" extra; it also collects the saved form and becomes
	 * the JSON handed back to the caller.
	 */
	private Map<String, String> mapBase; // 基础数据 -- 用于创建数据 等
	/**
	 * Non-null selects view/edit mode everywhere below; on submit it is overwritten with the
	 * edited values and then read back to build the update request.
	 */
	private Map<String, String> mapActivities; // 后台服务器数据 -- 用于显示详情数据
	String submitData;// 提交的内容
	/**
	 * Holds only one character once initData has run, the second character of the server's
	 * authority flag.
	 */
	private String authority;//权限
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activities_base);
		// Any setup failure is only logged, so the screen can stay open with empty or partial
		// fields.
		try {
			loadViews();
			initData();

		} catch (Exception e) {
			Log.e("ActivitiesBaseActivity", "onCreate" + e.toString());
		}
	}

	private void initData() {

		Intent intent = getIntent();
		String base = intent.getStringExtra("base");
		if (!TextUtils.isEmpty(base)) {
			mapBase = gson.fromJson(base, new BaseActivitiesMapTypeToken(ActivitiesBaseActivity.this).getType());

		}
		String map = intent.getStringExtra("map");
		if (!TextUtils.isEmpty(map)) {
			mapActivities = gson.fromJson(map, new BaseActivitiesMapListToken(ActivitiesBaseActivity.this).getType());

		}
		tabMiddle.setText(R.string.basic_info);
		tabMiddle.setVisibility(View.VISIBLE);
		 
		// With no detail map the header becomes Cancel/Save and option data is requested; the
		// adapter is not attached in this branch, only once refreshList runs.
		if(mapActivities == null){
			tabLeft.setText(R.string.cancel);
			tabLeft.setVisibility(View.VISIBLE);
			tabLeft.setOnClickListener(ActivitiesBaseActivity.this);
			tabImg.setVisibility(View.GONE);
			tabRight.setText(R.string.save);
			tabRight.setOnClickListener(ActivitiesBaseActivity.this);
			prepareForms();
			requestCreate();
		}else{
			authority = mapActivities.get("authority");
			// 取权限标记的第二位
			authority = authority.substring(1, 2);
			// Without a "1" the right tab gets no text and no listener, so the record stays
			// read-only.
			if("1".equals(authority)){
				tabRight.setText(R.string.edit);
				tabRight.setOnClickListener(ActivitiesBaseActivity.this);
			}
			tabImg.setOnClickListener(ActivitiesBaseActivity.this);
			prepareForms();
			refreshList();
		}
		
		
	}

	/** 实例化组件 */
	private void loadViews() {
		tabLeft = (TextView) findViewById(R.id.tv_back);
		tabImg = (ImageView) findViewById(R.id.iv_back);
		tabMiddle = (TextView) findViewById(R.id.tv_tab_middle);
		tabRight = (TextView) findViewById(R.id.tv_tab_right);
		formList = (ListView) findViewById(R.id.lv_list);
	}

	/**加载各种Type的值*/
	private List<CRM.Form> prepareForms() {
		// Both builders add the same ten labels in the same order, which is what lets positional
		// value filling work in either mode.
		if(mapActivities==null){
			addEditFields();
		}else{
			addViewFields();
		}
		return bodyList;
	}
	
	/**用于包装查看详情forms*/
	private void addViewFields(){
		addForm("主题", "text", "");
		addForm("活动类型", "text", "");
		addForm("负责人", "text", "");
		addForm("优先级", "text", "");
		addForm("活动时间", "text", "");
		addForm("关联对象", "text", "");
		addForm("状态", "text", "");
		 
		addForm("对象名称", "text-editstyle", "");
		addForm("客户名称", "text-editstyle", "");
		addForm("内容", "text", "");
		
	}
	private void addForm(String label, String classType, String value){
		CRM.Form bodyForm = new CRM().new Form();
		bodyForm.name = label;
		bodyForm.type = classType;
		// An empty value leaves the form's default value; radio fields carry their options as one
		// "$"-separated string, as the status options show.
		if (!TextUtils.isEmpty(value)) {
			bodyForm.value = value;
		}
		this.bodyList.add(bodyForm);

	}

	/**用于包装创建activities的forms*/
	private void addEditFields(){
		 
		addForm("主题", "edit", "");
		addForm("活动类型", "radio", "");
		// When loadDefaultValues rebuilds these fields for editing an existing record, the owner
		// stays plain text instead of a person picker.
		if(mapActivities==null){
			addForm("负责人", "dept-person", "");
		}else{
			addForm("负责人", "text", "");
		}
		
		addForm("优先级", "radio", "");
		addForm("活动时间", "datetime", "");
		addForm("关联对象", "radio", "");
		addForm("状态", "radio", "开启$已完成$已取消");
		
		addForm("对象名称", "href-p5-1", "");
		addForm("客户名称", "text-editstyle", "");
		addForm("内容", "textarea", "");
		
		 
	}

	protected void refreshList() {
		try {

			// Only the first call builds the adapter and fills values, from the base map in create
			// mode (if present) or the detail map; later calls just redraw.
			if (formAdapter == null) {
				formAdapter = new CrmFormAdapter(ActivitiesBaseActivity.this, bodyList);
				if(mapActivities == null){
					if (mapBase != null) {
						fillFormValues(mapBase);
					}
				}else{
					fillFormValues(mapActivities);
				}
				formList.setAdapter(formAdapter);
			} else {
				formAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			Log.e("CreateListActivity", "handleData:" + e.toString());
		}

	}

	/** 用于包装创建formList */
	private void addFormItem(String name, String json,List<ViewConfig> configList) {
		// The field key goes into the icon slot and the value into the pattern slot; a null or
		// empty value is sent as "".
		ViewConfig item = new ViewConfig();
		item.setIcon(name);
		if(TextUtils.isEmpty(json)){
			item.setPattern("");
		}else{
			if(json.contains("=") && !CRM.isTypedText(name)){
				// Except for the typed topic and content, only the part after the first "=" is
				// sent, which is the id of a "name=id" value. "A=42" sends "42".
				item.setPattern(json.split("=")[1]);
			}else{
				item.setPattern(json);
			}
		}
		configList.add(item);
	}

	/** 加载初始化值 */
	void loadDefaultValues(List<Map<String, String>> list) {
		try {
			if (mapActivities == null) {
				applyValues(list); // 创建
				 
			} else {
				// Edit mode swaps the read-only text fields for editable ones by rebuilding the
				// list, then applies option data and refills the record's values, since rebuilding
				// drops them.
				bodyList.clear();// 编辑
				addEditFields();
				applyValues(list);

				fillFormValues(mapActivities);

			}
		} catch (Exception e) {
			Log.e("ActivitiesBaseActivity", "loadDefaultValue===" + e.toString());
		}
	}

	/** 用于给form填充对应的值 */
	private void fillFormValues(Map<String, String> map) {
		// Needs at least ten forms, because indexes 0 to 9 are written directly in the order the
		// builders add labels.
		String[] values = new String[bodyList.size()];
		values[0] = map.get("topic");
		values[1] = map.get("type");
		// An owner already in "name=id" form is kept; otherwise the name is prefixed, so ownerName
		// "A" and ownerId "7" give "A=7".
		if (!TextUtils.isEmpty(map.get("ownerId")) && map.get("ownerId").contains("=")) {
			values[2] = map.get("ownerId");
		} else if(!TextUtils.isEmpty(map.get("ownerId"))){
			values[2] = map.get("ownerName") + "=" + map.get("ownerId");
		}
		values[3] = map.get("priority");
		values[4] = map.get("startTime");
		
		/**
		 * 关联对象显示
		 */
		if(mapActivities == null){
			values[5] = map.get("parentDisplay");
		}else{
			// In edit mode the related-object options are scanned for one containing the display
			// text; option "c2&B" with display "B" becomes "B=c2". The labelled break stops at the
			// first such option, while a display that already has "=" is used as is unless a later
			// option matches.
			if(bodyList.size()>5&&!TextUtils.isEmpty(bodyList.get(5).value)){
				String optionTexts = bodyList.get(5).value;
				//切割
				String[] options = optionTexts.split("\\$");
				out:{
				for(String option :options){
					if(!TextUtils.isEmpty(map.get("parentDisplay")) && option.contains(map.get("parentDisplay"))){
						String[] str = option.split("&");
						values[5]   = str[1]+"="+str[0] ;
		break out; 
					}else if(!TextUtils.isEmpty(map.get("parentDisplay")) && map.get("parentDisplay").contains("=")){
						values[5] = map.get("parentDisplay");
					}
				}
			} 
			}else{
				values[5] = map.get("parentDisplay");
			}
			
		}
		
		 
		
		if(!TextUtils.isEmpty(map.get("parentId")) && map.get("parentId").contains("=")){
			values[7] = map.get("parentId");
		} else if(!TextUtils.isEmpty(map.get("parentId"))){
			values[7] = map.get("parengTitle")+"="+map.get("parentId");
		} 
		values[6] = map.get("status");
		
		if(!TextUtils.isEmpty(map.get("parentId")) && map.get("parentId").contains("=")){
			values[7] = map.get("parentId");
		} else if(!TextUtils.isEmpty(map.get("parentId"))){
			values[7] = map.get("parengTitle")+"="+map.get("parentId");
		} 
		
		
		// The customer is shown as "name=id" when a name exists, otherwise as the bare id.
		if(!TextUtils.isEmpty(map.get("customerName"))){
			values[8]  = map.get("customerName") +"="+map.get("customerId");
		}else if(!TextUtils.isEmpty(map.get("customerId"))){
			values[8]  = map.get("customerId");
		}
		values[9] = map.get("contentRead");
		
		formAdapter.setValues(values);
	}

	private void applyValues(List<Map<String, String>> values) {
		// Options are matched to fields by label, and only the first field with that label is set;
		// a missing value becomes "".
		for (Map<String, String> map : values) {
			String name = (map.get("name") != null ? map.get("name") : "");

			for (CRM.Form form : bodyList) {
				if (null == form) {
					continue;
				}

				if (name.equals(form.name)) {
					form.value = (map.get("value") != null ? map.get("value") : "");
					break;
				}
			}
		}
	}

	private String buildRequestJson(String[] values) {
		String json = null;
		// Checks run in a fixed order and only the first failure shows a toast; any failure
		// returns null, which callers treat as "do not proceed".
		if (TextUtils.isEmpty(values[2])) {
			Toast.makeText(this, "负责人为空", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(values[4])){
			Toast.makeText(this, "活动时间为空", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(values[6])){
			Toast.makeText(this, "状态为空", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(values[0]) && TextUtils.isEmpty(values[8])){
			if(TextUtils.isEmpty(values[0])){
				Toast.makeText(this, "主题为空", Toast.LENGTH_SHORT).show();
			}else if(TextUtils.isEmpty(values[8])){
				Toast.makeText(this, "客户名称为空", Toast.LENGTH_SHORT).show();
			}
			
		}else{
			// Create mode stores the raw form strings, "name=id" pairs included, in the base map,
			// creating the map if none was passed in.
			if(mapActivities==null){
				if (mapBase == null) {
					mapBase = new HashMap<String, String>();
				}
				mapBase.put("topic", values[0]);
				mapBase.put("type", values[1]);// 类型
				mapBase.put("ownerId", values[2]);
				mapBase.put("priority", values[3]);// 优先级
				mapBase.put("startTime", values[4]);// 时间
				mapBase.put("parentDisplay", values[5]);// 关联
				mapBase.put("status", values[6]);// 状态
				mapBase.put("parentId", values[7]);
				mapBase.put("customerId", values[8]);
				mapBase.put("contentRead", values[9]);// 内容
				json = gson.toJson(mapBase, new BaseActivitiesHashMapTypeToken(ActivitiesBaseActivity.this).getType());
			}else{
				mapActivities.put("topic", values[0]);
				mapActivities.put("type", values[1]);// 类型
				mapActivities.put("ownerId", values[2]);
				mapActivities.put("priority", values[3]);// 优先级
				mapActivities.put("startTime", values[4]);// 时间
				mapActivities.put("parentDisplay", values[5]);// 关联
				mapActivities.put("status", values[6]);// 状态
				mapActivities.put("parentId", values[7]);
				if(!TextUtils.isEmpty(values[8])){
					// The customer pair is split into its parts, so "A=42" stores name "A" and id
					// "42"; a value without "=" is used for both, and an empty one clears both.
					if(values[8].contains("=")){
						String[] str = values[8].split("=");
						mapActivities.put("customerId", str[1]);
						mapActivities.put("customerName", str[0]);
					} else {
						mapActivities.put("customerId", values[8]);
						mapActivities.put("customerName", values[8]);
					}
				}else{
					mapActivities.put("customerId", "");
					mapActivities.put("customerName", "");
				}
				mapActivities.put("contentRead", values[9]);// 内容
				json = gson.toJson(mapActivities, new BaseActivitiesHashMapToken(ActivitiesBaseActivity.this).getType());
			}
			
			
		} 
		return json;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
		case R.id.tv_back:
			finish();
			break;
		case R.id.tv_tab_right:
			//创建
			if(mapActivities==null){
				String[] values = formAdapter.getValues();
				if (null == values) {
					break;
				}
				Intent intent = new Intent();
				String data = buildRequestJson(values);
				if (!TextUtils.isEmpty(data)) {
					intent.putExtra("base", data);
					setResult(RESULT_OK, intent);
					Toast.makeText(ActivitiesBaseActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
					finish();
				}
				break;
			}else{
				// The mode switch compares the tab's displayed text to these literals, so the edit
				// and submit string resources must show exactly this text.
				if ("编辑".equals(tabRight.getText())) {
					tabRight.setText(R.string.submit);
					//初始化一下界面数据
					requestCreate();
				}else if("提交".equals(tabRight.getText())){
					String[] values = formAdapter.getValues();
					// buildRequestJson also writes the form into the detail map, and requestUpdate
					// reads its fields from that map rather than from this string.
					submitData = buildRequestJson(values);
					if(!TextUtils.isEmpty(submitData)){
						requestUpdate();
					}
				}
				break;
			}
		default:
			break;
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void requestUpdate() {
		try {
			ActionDef actionDef = new ActionDef();
			actionDef.setName("5f06e438441b4aeea60987ad71de459e");
			// 添加参数
			ArrayList<ViewConfig> configList = new ArrayList<ViewConfig>();
			// Each field passes through addFormItem, which sends only the id part of "name=id"
			// values, except for typed text fields.
			addFormItem("docid", mapActivities.get("docId"), configList);
			addFormItem("topic", mapActivities.get("topic"), configList);
			addFormItem("type", mapActivities.get("type"), configList);
			addFormItem("ownerId", mapActivities.get("ownerId"), configList);
			addFormItem("priority", mapActivities.get("priority"), configList);
			
			//时间格式转换
			String activitiesTime = mapActivities.get("startTime");
			// Start time must match "yyyy-MM-dd HH:mm"; otherwise parse throws and the update is
			// only logged, not sent.
			DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date startTime = df1.parse(activitiesTime);   
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startTime);
            DateFormat date = new SimpleDateFormat("yyyy-MM-dd");
            String starDate = date.format(startTime);
            // Hour and minute are sent as plain numbers without padding, so "09:05" yields "9" and
            // "5".
            int starHour = calendar.get(Calendar.HOUR_OF_DAY);
            int starMinue = calendar.get(Calendar.MINUTE);
            //时间转换结束
            addFormItem("startDate", starDate, configList);
            addFormItem("startHour", starHour+"", configList);
            addFormItem("startMinute", starMinue+"", configList);
			
			addFormItem("parentDisplay", mapActivities.get("parentDisplay"), configList);
			addFormItem("status", mapActivities.get("status"), configList);
			addFormItem("parentId", mapActivities.get("parentId"), configList);
			addFormItem("customerId", mapActivities.get("customerId"), configList);
			addFormItem("contentRead", mapActivities.get("contentRead"), configList);
			addFormItem("msgId", mapActivities.get("msgId"), configList);
			addFormItem("mailId", mapActivities.get("mailId"), configList);
            actionDef.setFields(configList);
			// 请求接口，加载数据
			HttpConnector connector = new HttpConnector(actionDef, this);

			// The shared config singleton is refilled from the "env_info" preferences before every
			// request; missing entries become empty strings.
			EnvConfig config = EnvConfig.getInstance();
			SharedPreferences preferences = getSharedPreferences("env_info", MODE_PRIVATE);
			config.setDeviceId("as/agentServer/agentService.action");
			config.setServerUrl(preferences.getString("serverUrl", ""));
			config.setChunnelCode(preferences.getString("chunnelCode", ""));
			config.setSessionId(preferences.getString("sessionId", ""));
			config.setJessionId(preferences.getString("jessionId", ""));
			// 参数：回调类，loading框
			connector.startServerRequest(new BaseActivitiesFinishCallback(this), new LoadingDialog(this, "数据加载中..."));
		} catch (Exception e) {
			Log.e("ActivitiesBaseActivity", "getNetData:" + e.toString());
		}
	}

	private void requestCreate() {
		try {
			// Sends no fields; its result supplies the option data for the editable form in both
			// create and edit mode.
			ActionDef actionDef = new ActionDef();
			actionDef.setName("af03d08f2bd34e56b22314518fde6446");
			// 请求接口，加载数据
			HttpConnector connector = new HttpConnector(actionDef, this);

			EnvConfig config = EnvConfig.getInstance();
			SharedPreferences preferences = getSharedPreferences("env_info", MODE_PRIVATE);
			config.setDeviceId("as/agentServer/agentService.action");
			config.setServerUrl(preferences.getString("serverUrl", ""));
			config.setChunnelCode(preferences.getString("chunnelCode", ""));
			config.setSessionId(preferences.getString("sessionId", ""));
			config.setJessionId(preferences.getString("jessionId", ""));
			// 参数：回调类，loading框
			connector.startServerRequest(new BaseActivitiesListCallback(this), new LoadingDialog(this, "数据加载中..."));
		} catch (Exception e) {
			Log.e("ActivitiesBaseActivity", "getNetData:" + e.toString());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Only the first person returned is used, written into whichever field has focus as
			// "name=oid".
			case 101:// 负责人
				String responseData = data.getStringExtra("list");
				if (!TextUtils.isEmpty(responseData)) {
					List<Contacts.OrgTree> lsResponsePersonList = gson.fromJson(responseData,
							new BaseActivitiesOrgTreeListToken(ActivitiesBaseActivity.this).getType());
					if (lsResponsePersonList.size() > 0) {
						// 焦点定位
						Contacts.OrgTree orgTree = lsResponsePersonList.get(0);
						int position = formAdapter.getFocusedPosition();
						String[] values = formAdapter.getValues();

						values[position] = orgTree.getName() + "=" + orgTree.getOid();
						formAdapter.setValues(values);
						formAdapter.notifyDataSetChanged();
					}
				}
				break;
			// The picked object goes into the focused field as "objname=oid" and its customer into
			// the next field. From the object-name field this fills customer name, which gets
			// "=customerId" only when that id is present.
			case 110:
				String customerValues = data.getStringExtra("entity");
				if (!TextUtils.isEmpty(customerValues)) {
					customer = gson.fromJson(customerValues, CRM.Customer.class);
					String[] values = formAdapter.getValues();
					int position = formAdapter.getFocusedPosition();
					if (null != values && position != -1) {
						values[position] = customer.objname+ "=" + customer.oid;
						values[position + 1] = customer.name + (TextUtils.isEmpty(customer.customerId) ? ""
								: "=" + customer.customerId);
						formAdapter.setValues(values);
						formAdapter.notifyDataSetChanged();
					}
				}
				break;
			default:
				break;
			}
		}
		// Called for every result, including cancelled ones and unhandled request codes.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
