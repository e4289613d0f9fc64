/*
 * Shows and edits the other-information section of a quotation, using the JSON intent extras
 * "base", "other" and "note", which Gson parses. Without an "authority" extra the page is
 * editable: seven editable rows are built, a load request starts, and Save hands the adapter's
 * values back as the "other" result. With authority, thirteen read-only rows are shown. When
 * authority's second character is "1", an edit button starts a load on its first tap and sends the
 * full quotation on the next. Picker screens report back through onActivityResult, which writes a
 * person or a customer into the adapter's selected row.
 */
package com.veltafen.ui.crm.quotation;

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

import com.google.gson.Gson;
import com.veltafen.config.EnvConfig;
import com.veltafen.form.CrmFormAdapter5;
import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.CRM.Customer;
import com.veltafen.model.CRM.Form;
import com.veltafen.model.CRM.FormValue;
import com.veltafen.model.Contacts.OrgTree;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 报价单-其他信息页面
 */
public class QuotationOtherActivity extends BaseFinishActivity implements View.OnClickListener {
	/**
	 * bindViews assigns these, and initFromIntent uses them, so onCreate calls bindViews first.
	 */
	private TextView backText;
	private ImageView backIcon;
	private TextView titleText;
	private TextView rightText;
	private ListView listView;
	
	/**
	 * Built once in showList around the forms list. onClick and onActivityResult read and rewrite
	 * its values and its selected position.
	 */
	CrmFormAdapter5 adapter;
	/**
	 * Only appended to by the builders, so loadDefaultValue clears it before rebuilding.
	 */
	private List<Form> forms = new ArrayList<Form>();
	
	Gson gson = new Gson();
	
	// 用于保存传递过来的数据
	/**
	 * crm报价单数据
	 */
	private String authority;
	/**
	 * Without a docid, submitData sends nothing.
	 */
	private String docId;
	/**
	 * Any of these stays null when its extra is absent or empty. A null base list blocks
	 * submitting, while null other or note lists are sent as empty strings.
	 */
	private List<FormValue> baseValues;
	private List<FormValue> otherValues;
	private List<FormValue> noteValues;
	
	/**
	 * Starts at 1, but read-only mode, the only path to submitData, replaces it with the
	 * productCount extra, which defaults to 0.
	 */
	private int productCount = 1;
	/**
	 * Products occupy baseValues from this index, for productCount entries.
	 */
	private int productStartIndex = 8;
	
	
	/**
	 * 添加表单项
	 */
	private void addForm(String name, String type, String candidate) {
		// The value is set only for a non-empty candidate.
		Form form = new CRM().new Form();
		form.name = name;
		form.type = type;
		if(!TextUtils.isEmpty(candidate))
			form.value = candidate;
		forms.add(form);
	}

	/**
	 * 参数转换
	 */
	private void addParam(String name, String filed, List<ViewConfig> maps) { // 填充请求参数
		// The name goes into the icon slot and the value into the pattern slot. Entries reach the
		// request in call order.
		ViewConfig viewConfig = new ViewConfig();
		viewConfig.setIcon(name);
		// Null or empty values are sent as "". Except for the typed name, desc, prompt,
		// shipToAddressRead and noteRead, a value containing "=" keeps only the piece after the
		// first "=": "id=42" gives "42", and "a=b=c" gives "b". A value whose only "=" is at the
		// end splits into one piece and throws, which the caller's catch logs.
		if(TextUtils.isEmpty(filed))
			viewConfig.setPattern("");
		else if(filed.contains("=") && !CRM.isTypedText(name))
			viewConfig.setPattern(filed.split("=")[1]);
		else
			viewConfig.setPattern(filed);
		maps.add(viewConfig);
	}

	/**
	 * 加载页面默认值
	 * @param datas 默认值列表
	 */
	final void loadDefaultValue(List<Map<String, String>> datas) {
		try {
			// Read-only mode clears the thirteen text rows and rebuilds the seven editable rows
			// before filling them, so the six creator, modifier and handover rows are dropped.
			if(authority == null){
				applyValues(datas);
			}else{
				forms.clear();
				buildEditForms();
				applyValues(datas);
			}
		} catch (Exception e) {
			Log.e("QuotationOtherActivity","loadDefaultValue===" + e.toString());
		}
	}

	/**
	 * 绑定控件
	 */
	private void bindViews() {
		backText = (TextView) findViewById(R.id.tv_back);
		backIcon = (ImageView) findViewById(R.id.iv_back);
		titleText = (TextView) findViewById(R.id.tv_tab_middle);
		rightText = (TextView) findViewById(R.id.tv_tab_right);
		listView = (ListView) findViewById(R.id.lv_list);
	}
	
	/**
	 * A map whose name matches no form is skipped, and only the first form with a given name is
	 * filled. Null names and values count as "". A later map with the same name overwrites an
	 * earlier one.
	 */
	private void applyValues(List<Map<String, String>> datas) {
		String name = null;
		for (Map<String, String> d : datas) {
			name = (null == d.get("name") ? "" : d.get("name"));
			for (Form f : forms) {
				if (null == f) {
					continue;
				}
				if (name.equals(f.name)) {
					f.value = (null == d.get("value") ? "" : d.get("value"));
					break;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_activities_base);
		// 初始化控件
		bindViews();
		// 初始化参数
		initFromIntent();
		
	}
	
	/**
	 * 初始化参数
	 */
	private void initFromIntent() {
		Intent intent = getIntent();
		//获取传递过来的数据
		String base = intent.getStringExtra("base");
		if(!TextUtils.isEmpty(base)){
			// The type token's getType gives Gson the generic list type, which erasure would
			// otherwise lose.
			baseValues = gson.fromJson(base, new OtherFormValuesType(this).getType());
		}
		String other = intent.getStringExtra("other");
		if(!TextUtils.isEmpty(other)){
			otherValues = gson.fromJson(other, new OtherValuesListType(this).getType());
		}
		String note = intent.getStringExtra("note");
		if(!TextUtils.isEmpty(note)){
			noteValues = gson.fromJson(note, new OtherFormListType(this).getType());
		}
		
		// Null selects editable mode. A non-null value is cut to its second character below, so it
		// needs at least two characters.
		authority = intent.getStringExtra("authority");
		docId = intent.getStringExtra("docid");
		titleText.setText(R.string.other_info);
		titleText.setVisibility(View.VISIBLE);
		
		if(authority==null){	//可编辑
			backText.setText(R.string.cancel);
			backText.setVisibility(View.VISIBLE);
			backText.setOnClickListener(this);
			backIcon.setVisibility(View.GONE);
			rightText.setText(R.string.save);
			rightText.setOnClickListener(this);
			
			buildForms();
			// Editable mode starts the load request here rather than calling showList.
			fetchNetData();
			
		}else{					//不可编辑
			productCount = intent.getIntExtra("productCount", 0);
			// Keeps only the second character: "01" gives "1", which enables the edit button.
			authority = authority.substring(1,2);
			if("1".equals(authority)){
				rightText.setText(R.string.edit);
				rightText.setOnClickListener(this);
			}
			backIcon.setOnClickListener(this);
			//填充集合
			buildForms();
			//展示
			showList();
			
		}
	}

	/**
	 * 创建报价单表单
	 */
	private List<Form> buildForms() {
		if(authority == null)	//可编辑
			buildEditForms();
		else
			buildTextForms();
		return forms;
	}

	/**
	 * 只读
	 */
	private void buildTextForms(){
		// Thirteen text rows: the seven editable fields in the same order, plus creator, creation
		// time, last modifier, last modification time, previous owner and last handover time.
		addForm("付款方式", "text", "");
		addForm("运送方式", "text", "");
		addForm("付款期限", "text", "");
		addForm("发货地址", "text", "");
		addForm("要求交付日期", "text", "");
		addForm("有效起始日期", "text", "");
		addForm("有效截止日期", "text", "");
		addForm("创建人", "text", "");
		addForm("创建时间", "text", "");
		addForm("上次修改人", "text", "");
		addForm("上次修改时间", "text", "");
		addForm("前一负责人", "text", "");
		addForm("上次移交时间", "text", "");
	}
	
	/**
	 * 可编辑
	 */
	private void buildEditForms(){
		// Two radio rows, two edit boxes and three date rows, in the order of the first seven
		// read-only rows.
		addForm("付款方式", "radio", "");
		addForm("运送方式", "radio", "");
		addForm("付款期限", "edit", "");
		addForm("发货地址", "edit", "");
		addForm("要求交付日期", "date", "");
		addForm("有效起始日期", "date", "");
		addForm("有效截止日期", "date", "");
	}
	
	
	/**
	 * 请求服务器数据
	 */
	private void fetchNetData() {
		// The request carries only the action name. EnvConfig is refilled from env_info, with ""
		// for missing keys, before it starts, and failures are only logged.
		try {
			ActionDef actionDef = new ActionDef();
			actionDef.setName("711124e8ff694cf4be537fb590fb1520");
			HttpConnector connector = new HttpConnector(actionDef, this);
			EnvConfig evc = EnvConfig.getInstance();
			SharedPreferences spf = getSharedPreferences("env_info",Context.MODE_PRIVATE);
			evc.setDeviceId("as/agentServer/agentService.action");
			evc.setServerUrl(spf.getString("serverUrl", ""));
			evc.setChunnelCode(spf.getString("chunnelCode", ""));
			evc.setSessionId(spf.getString("sessionId", ""));
			evc.setJessionId(spf.getString("jessionId", ""));
			connector.startServerRequest(new OtherLoadCallback(this),
					new LoadingDialog(this, "数据加载中..."));
		} catch (Exception e) {
			Log.e("QuotationOtherActivity", "getNetData:" + e.toString());
		}
	}
	
	
	/**
	 * 提交数据
	 */
	@SuppressLint("SimpleDateFormat") 
	private void submitData(){
		try {
			ActionDef actionDef = new ActionDef();
			actionDef.setName("c662061a3a3b4eb3acb4faa54930f401");
			List<ViewConfig> maps = new ArrayList<ViewConfig>();
			
			// A missing base list ends the submit with a toast before anything is built.
			if(baseValues == null){
				Toast.makeText(QuotationOtherActivity.this, "主题或者客户名称至少一项不为空！", Toast.LENGTH_SHORT).show();;
				return;
			}
			
			if(!TextUtils.isEmpty(docId)){
				addParam("docid", docId, maps);		//id
				// baseValues slots 0 to 6 supply these fields, and slot 7 is skipped.
				addParam("name", baseValues.get(0).value, maps);
				addParam("opportunityId", baseValues.get(1).value, maps);
				addParam("customerId", baseValues.get(2).value, maps);
				addParam("contactManId", baseValues.get(3).value, maps);
				addParam("ownerId", baseValues.get(4).value, maps);				//所有者id
				addParam("status", baseValues.get(5).value, maps);
				addParam("desc", baseValues.get(6).value, maps);
				// The four totals count back from the end: size-5 is sum, size-4 freight, size-3
				// tax and size-2 sumTotal. For 16 entries with 3 products (at 8, 9 and 10), sum is
				// at 11 and sumTotal at 14.
				addParam("freight", baseValues.get(baseValues.size() - 4).value, maps);
				addParam("tax", baseValues.get(baseValues.size() - 3).value, maps);				//税金
				addParam("sumTotal", baseValues.get(baseValues.size() - 2).value, maps);		//总计
				addParam("sum", baseValues.get(baseValues.size() - 5).value, maps);			//商品小计
				//取出产品集合
				StringBuffer sb = new StringBuffer();
				// Non-empty products have "#c#" turned into "&" and are joined with "$", so
				// "x#c#y" and "z" give "x&y$z". Only index 0 skips the "$", even when it was
				// empty.
				for(int i = 0; i < productCount; i++){
					FormValue fv = baseValues.get(productStartIndex + i);
					if(!TextUtils.isEmpty(fv.value)){
						String value = fv.value.replaceAll("#c#", "&");
						if(i == 0){
							sb.append(value);
						}else{
							sb.append("$" + value);
						}
					}
				}
				addParam("strProduct", sb.toString(), maps);						//产品列表
				//其他值
				if(otherValues == null){
					addParam("paymentMethod", "", maps);
					addParam("shippingMethod", "", maps);
					addParam("prompt", "", maps);
					addParam("shipToAddressRead", "", maps);
					addParam("requestTime", "", maps);
					addParam("startTime", "", maps);
					addParam("endTime", "", maps);
					addParam("customerSignerId", "", maps);
					addParam("signerId", "", maps);
					addParam("customerSignTime", "", maps);
					addParam("signTime", "", maps);
				}else{
					addParam("paymentMethod", otherValues.get(0).value, maps);
					addParam("shippingMethod", otherValues.get(1).value, maps);
					addParam("prompt", otherValues.get(2).value, maps);
					addParam("shipToAddressRead", otherValues.get(3).value, maps);
					addParam("requestTime", otherValues.get(4).value, maps);
					addParam("startTime", otherValues.get(5).value, maps);
					addParam("endTime", otherValues.get(6).value, maps);
					addParam("customerSignerId", otherValues.get(7).value, maps);
					addParam("signerId", otherValues.get(8).value, maps);
					addParam("customerSignTime", otherValues.get(9).value, maps);
					addParam("signTime", otherValues.get(10).value, maps);
				}
				//备注表单
				if(noteValues == null){
					addParam("noteRead", "", maps);
				}else{
					// Only the first note entry is sent as noteRead.
					addParam("noteRead", noteValues.get(0).value, maps);
					
				}
				//设置顶层参数
				actionDef.setFields(maps);
				
				// The same EnvConfig refill as fetchNetData is done, with the save callback taking
				// the reply.
				HttpConnector connector = new HttpConnector(actionDef, this);
				EnvConfig evc = EnvConfig.getInstance();
				SharedPreferences spf = getSharedPreferences("env_info",Context.MODE_PRIVATE);
				evc.setDeviceId("as/agentServer/agentService.action");
				evc.setServerUrl(spf.getString("serverUrl", ""));
				evc.setChunnelCode(spf.getString("chunnelCode", ""));
				evc.setSessionId(spf.getString("sessionId", ""));
				evc.setJessionId(spf.getString("jessionId", ""));
				connector.startServerRequest(new OtherSaveCallback(this),
						new LoadingDialog(this, "数据加载中..."));
			}
		} catch (Exception e) {
			Log.e("ActivitiesBaseActivity", "getNetData:" + e.toString());
		}
		
	}
	
	/**
	 * 展示表单
	 */
	protected void showList() {
		try {
			// The first call builds the adapter over forms and seeds it with otherValues when
			// present. Later calls just notify it of changes.
			if(null == adapter) {
				adapter = new CrmFormAdapter5(this, forms);
				if(otherValues != null){
					adapter.setValues(otherValues);
				}
				listView.setAdapter(adapter);
			}else {
				adapter.notifyDataSetChanged();
			}
		}catch(Exception e) {
			Log.e("CreateListActivity", "handleData:" + e.toString());
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled, and super is called in every case.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			// Request 101 returns a JSON list of OrgTree entries. The first entry's name becomes
			// the display name, and its oid the value, of the row at the adapter's selected
			// position; an empty list changes nothing.
			case 101:
				String list = data.getStringExtra("list");
				if(!TextUtils.isEmpty(list)){
					List<OrgTree> result = gson.fromJson(list, new OrgTreeListType(this).getType());
					if(result.size() > 0){
						OrgTree orgTree = result.get(0);
						int index = adapter.getSelectedPosition();
						List<FormValue> values = adapter.getValues();
						FormValue fv = values.get(index);
						fv.displayName = orgTree.getName();
						fv.value = orgTree.getOid();
						// The edited list is set back and the adapter notified so the row shows
						// the new name.
						adapter.setValues(values);
						adapter.notifyDataSetChanged();
					}
				}
				break;
			// Request 102 returns a JSON Customer, whose objname and oid fill the selected row the
			// same way.
			case 102:
				String client = data.getStringExtra("entity");
				if(!TextUtils.isEmpty(client)){
					int index = adapter.getSelectedPosition();
					Customer customer = gson.fromJson(client, Customer.class);
					List<FormValue> values = adapter.getValues();
					FormValue fv = values.get(index);
					fv.displayName = customer.objname;
					fv.value = customer.oid;
					adapter.setValues(values);
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:	//返回
		case R.id.tv_back:	//取消
			QuotationOtherActivity.this.finish();
			break;
		case R.id.tv_tab_right:
			if(authority == null){
				// Editable mode returns the values as JSON in the "other" extra with RESULT_OK and
				// closes the page. A null list leaves the page open.
				List<FormValue> values = adapter.getValues();
				if(values != null){
					Intent intent = new Intent();
					String jsonValues = gson.toJson(values);
					if(!TextUtils.isEmpty(jsonValues)){
						intent.putExtra("other", jsonValues);
						setResult(RESULT_OK, intent);
						Toast.makeText(QuotationOtherActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();;
						QuotationOtherActivity.this.finish();
					}
				}
			}else{
				// In read-only mode the current label decides the action. 编辑 switches the label
				// and starts the load, and 提交 submits when the adapter has values.
				if("编辑".equals(rightText.getText())){
					rightText.setText(R.string.submit);
					fetchNetData();
				}else if("提交".equals(rightText.getText())){
					if(adapter.getValues() != null){
						submitData();
					}
				}
			}
			break;
		default:
			break;
		}
		
	}
	
}
