/*
 * Shows and edits the single remark field of a quotation, using the JSON intent extras "base",
 * "other" and "note", which Gson parses. With no "authority" extra the page is editable: the
 * remark is a textarea, and Save hands the adapter's values back as the "note" result and closes
 * the page. With an authority string, only its second character is kept, and "1" adds an edit
 * button. The button's first tap starts a load request and relabels it to submit. Its next tap
 * sends the whole quotation, built from all three lists, to the server.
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
import com.veltafen.form.FormAdapter10;
import com.veltafen.moa.R;
import com.veltafen.model.CRM;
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

/**
 * 报价单-备注页面
 */
public class QuotationNoteActivity extends BaseFinishActivity implements View.OnClickListener {
	/**
	 * bindViews fills these after setContentView, and initFromIntent writes to them, so bindViews
	 * has to run first.
	 */
	private TextView backText;
	private ImageView backIcon;
	private TextView titleText;
	private TextView rightText;
	private ListView listView;
	/**
	 * showList creates this once over the forms list, and onClick reads the edited values back
	 * from it, which needs showList to have run.
	 */
	FormAdapter10 adapter;

	/**
	 * Shared by addForm, applyValues, loadDefaultValue and the adapter. The builders only append
	 * to it, so a rebuild has to clear it first.
	 */
	private List<Form> forms = new ArrayList<Form>();
	
	Gson gson = new Gson();
	
	// 用于保存传递过来的数据
	
	/**
	 * crm报价单数据
	 */
	private String authority;
	/**
	 * Server id of the quotation. submitData builds and sends nothing when it is null or empty.
	 */
	private String docId;
	/**
	 * Each list stays null when its extra is missing or empty. submitData stops with a toast for a
	 * null base list, but sends empty strings in place of a null other or note list.
	 */
	private List<FormValue> baseValues;
	private List<FormValue> otherValues;
	private List<FormValue> noteValues;
	
	/**
	 * Number of product entries in baseValues. Read-only mode, the only mode that submits, takes
	 * it from the productCount extra, which defaults to 0.
	 */
	private int productCount = 0;
	/**
	 * Position of the first product in baseValues: with 3 products they sit at 8, 9 and 10.
	 */
	private int productStartIndex = 8;
	
	
	/**
	 * 添加表单项
	 */
	private void addForm(String name, String type, String candidate) {
		// A null or empty candidate leaves form.value as the Form constructor set it.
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
		// setIcon holds the parameter name and setPattern its value. Each call appends one entry,
		// so the call order is the parameter order.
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
			// In editable mode the values are written into the existing forms. In read-only mode
			// the text row is first replaced by the textarea row, and then filled.
			if(authority == null){
				applyValues(datas);
			}else{
				forms.clear();
				buildEditForms();
				applyValues(datas);
			}
		} catch (Exception e) {
			Log.e("QuotationNoteActivity","loadDefaultValue===" + e.toString());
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
	 * Each map's name is matched against the forms in order, and its value goes to the first form
	 * with that name. A null name or value becomes "", maps that match no form are ignored, and a
	 * later map with the same name overwrites an earlier one. Example: a map with name 注释 and
	 * value "ok" sets the remark row to "ok".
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
			// Each type token's getType gives Gson the generic list type, which a plain class
			// literal cannot carry.
			baseValues = gson.fromJson(base, new NoteFormValuesType(this).getType());
		}
		String other = intent.getStringExtra("other");
		if(!TextUtils.isEmpty(other)){
			otherValues = gson.fromJson(other, new NoteFormListType(this).getType());
		}
		String note = intent.getStringExtra("note");
		if(!TextUtils.isEmpty(note)){
			noteValues = gson.fromJson(note, new NoteValuesType(this).getType());
		}
		
		// A null authority means editable mode throughout this class. A non-null one is cut to its
		// second character below, so it needs at least two characters or substring throws.
		authority = intent.getStringExtra("authority");
		docId = intent.getStringExtra("docid");
		titleText.setText(R.string.lead_note_info);
		titleText.setVisibility(View.VISIBLE);
		
		if(authority==null){	//可编辑
			backText.setText(R.string.cancel);
			backText.setVisibility(View.VISIBLE);
			backText.setOnClickListener(this);
			backIcon.setVisibility(View.GONE);
			rightText.setText(R.string.save);
			rightText.setOnClickListener(this);
			
			buildForms();
			showList();
			
		}else{					//不可编辑
			productCount = intent.getIntExtra("productCount", 0);
			// "01" becomes "1", which sets the edit label and listener. Any other second character
			// leaves the right text without a listener, so the page stays read-only.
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
		// Appends without clearing, so each call adds the rows again.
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
		addForm("注释", "text", "");
	}
	
	/**
	 * 可编辑
	 */
	private void buildEditForms(){
		addForm("注释", "textarea", "");
	}
	
	
	/**
	 * 请求服务器数据
	 */
	private void fetchNetData() {
		// Only the action name is set, with no fields. The shared EnvConfig singleton is refilled
		// from the env_info preferences, with "" for absent keys, before the request starts. Any
		// exception is only logged.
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
			connector.startServerRequest(new NoteLoadCallback(this),
					new LoadingDialog(this, "数据加载中..."));
		} catch (Exception e) {
			Log.e("QuotationNoteActivity", "getNetData:" + e.toString());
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
			
			// Without a base list the submit stops with this toast.
			if(baseValues == null){
				Toast.makeText(QuotationNoteActivity.this, "主题或者客户名称至少一项不为空！", Toast.LENGTH_SHORT).show();;
				return;
			}
			
			if(!TextUtils.isEmpty(docId)){
				addParam("docid", docId, maps);		//id
				// Slots 0 to 6 of baseValues map to these fields in order. Slot 7 is not read.
				addParam("name", baseValues.get(0).value, maps);
				addParam("opportunityId", baseValues.get(1).value, maps);
				addParam("customerId", baseValues.get(2).value, maps);
				addParam("contactManId", baseValues.get(3).value, maps);
				addParam("ownerId", baseValues.get(4).value, maps);				//所有者id
				addParam("status", baseValues.get(5).value, maps);
				addParam("desc", baseValues.get(6).value, maps);
				// Totals are read from the end of the list: sum is at size-5, freight at size-4,
				// tax at size-3 and sumTotal at size-2. With 2 products and 15 entries, the
				// products are at 8 and 9, sum at 10, freight at 11, tax at 12 and sumTotal at 13.
				addParam("freight", baseValues.get(baseValues.size() - 4).value, maps);
				addParam("tax", baseValues.get(baseValues.size() - 3).value, maps);				//税金
				addParam("sumTotal", baseValues.get(baseValues.size() - 2).value, maps);		//总计
				addParam("sum", baseValues.get(baseValues.size() - 5).value, maps);			//商品小计
				//取出产品集合
				StringBuffer sb = new StringBuffer();
				// In each non-empty product, "#c#" becomes "&", and entries after index 0 get a
				// "$" prefix, so "a#c#b" then "c" gives "a&b$c". The prefix depends only on the
				// index, so an empty first product makes the string start with "$".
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
					// Only the first note value, the remark, is sent.
					addParam("noteRead", noteValues.get(0).value, maps);
					
				}
				//设置顶层参数
				actionDef.setFields(maps);
				
				// The EnvConfig refill matches fetchNetData, and the save callback receives the
				// response.
				HttpConnector connector = new HttpConnector(actionDef, this);
				EnvConfig evc = EnvConfig.getInstance();
				SharedPreferences spf = getSharedPreferences("env_info",Context.MODE_PRIVATE);
				evc.setDeviceId("as/agentServer/agentService.action");
				evc.setServerUrl(spf.getString("serverUrl", ""));
				evc.setChunnelCode(spf.getString("chunnelCode", ""));
				evc.setSessionId(spf.getString("sessionId", ""));
				evc.setJessionId(spf.getString("jessionId", ""));
				connector.startServerRequest(new NoteSaveCallback(this),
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
			// The adapter is built once over the forms list and seeded with noteValues when they
			// exist. Later calls only notify it, so in-place changes to forms appear without a new
			// adapter.
			if(null == adapter) {
				adapter = new FormAdapter10(this, forms);
				if(noteValues != null){
					adapter.setValues(noteValues);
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:	//返回
		case R.id.tv_back:	//取消
			QuotationNoteActivity.this.finish();
			break;
		case R.id.tv_tab_right:
			if(authority == null){
				// Editable mode sends the values back as JSON in the "note" extra with RESULT_OK
				// and closes the page. A null value list makes the tap do nothing.
				List<FormValue> values = adapter.getValues();
				if(values != null){
					Intent intent = new Intent();
					String jsonValues = gson.toJson(values);
					if(!TextUtils.isEmpty(jsonValues)){
						intent.putExtra("note", jsonValues);
						setResult(RESULT_OK, intent);
						Toast.makeText(QuotationNoteActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();;
						QuotationNoteActivity.this.finish();
					}
				}
			}else{
				// In read-only mode the label text chooses the step. A tap on 编辑 relabels the
				// button and starts the load, and a tap on 提交 sends the quotation.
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
