/*
 * Shows and edits the basic fields of a CRM record as a list form, in one of two modes chosen by
 * the intent's "authority" extra. With no authority it is a local editor: it builds editable rows
 * and, on save, returns the edited values to the caller as JSON under "base" together with the
 * product count. With authority it starts read-only, and if the second character of authority is
 * "1" the right tab fetches the detail, switches to editable rows and submits the fields to the
 * server. forms holds the row layout and baseValues the row values, both indexed by position, so
 * the row order in buildEditForms fixes the indices that submit and onActivityResult use.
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
import com.veltafen.form.FormAdapter6;
import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.Contacts;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BusinessBaseActivity extends BaseFinishActivity implements View.OnClickListener {

	private TextView backText, middleTitle, rightTab;
	private ImageView backImage;
	private ListView listView;

	/**
	 * Created lazily in bindAdapter; onClick and onActivityResult read values through it, so
	 * bindAdapter must have run before either is used.
	 */
	FormAdapter6 adapter;

	/**
	 * submit reads these by position: 0 subject, 1 customer, 2 contact, 3 phase, 4 status, 5
	 * probability, 6 owner, 7 description, then the product rows, with the total last.
	 */
	List<CRM.FormValue> baseValues;
	private List<CRM.FormValue> otherValues;
	private List<CRM.FormValue> noteValues;

	private List<CRM.Form> forms = new ArrayList<CRM.Form>();
	com.google.gson.Gson gson = new com.google.gson.Gson();

	private String authority;
	private String docId;
	
	private int productCount = 0;//已有的产品条数
	/**
	 * 9 is the first product row in buildEditForms: eight field rows at 0 to 7, then the product
	 * button row at 8.
	 */
	int productOffset = 9;//产品的默认偏移量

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
		middleTitle.setText(R.string.basic_info);
		middleTitle.setVisibility(View.VISIBLE);
		Intent intent = this.getIntent();
		String baseStr = intent.getStringExtra("base");
		if (!TextUtils.isEmpty(baseStr)) {
			baseValues = gson.fromJson(baseStr, new BaseFormValueListToken(
					BusinessBaseActivity.this).getType());
		}
		String otherStr = intent.getStringExtra("other");
		if (!TextUtils.isEmpty(otherStr)) {
			otherValues = gson.fromJson(otherStr,
					new BaseFormValueListToken2(BusinessBaseActivity.this).getType());
		}
		String noteStr = intent.getStringExtra("note");
		if (!TextUtils.isEmpty(noteStr)) {
			noteValues = gson.fromJson(noteStr,
					new BaseFormValueListToken3(BusinessBaseActivity.this).getType());
		}
		authority = intent.getStringExtra("authority");
		docId = intent.getStringExtra("docid");
		// With no authority the screen edits locally with cancel and save tabs, and productCount
		// defaults to 1 so one empty product row appears; no adapter is bound on this path.
		if (authority == null) {
			productCount = intent.getIntExtra("productCount", 1);
			backText.setText(R.string.cancel);
			backText.setVisibility(View.VISIBLE);
			backText.setOnClickListener(this);
			backImage.setVisibility(View.GONE);
			rightTab.setText(R.string.save);
			rightTab.setOnClickListener(this);
			buildForms();
			fetchDetail();
		} else {
			productCount = intent.getIntExtra("productCount", 0);
			// Keeps only the second character, so "01" becomes "1", which is what enables the edit
			// tab.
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
	 * Every caller passes an empty value, so a row's value stays at whatever CRM.Form starts it
	 * with.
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
	 * Read-only layout has no product button row, so products start at index 8 here and the total
	 * follows them.
	 */
	private void buildViewForms() {
		// 商机查看
		addForm("主题", "text", "");
		addForm("客户名称", "text-editstyle", "");
		addForm("联系人", "text-editstyle", "");
		addForm("阶段", "text", "");
		addForm("状态", "text", "");
		addForm("可能性", "text", "");
		addForm("负责人", "text", "");
		addForm("描述", "text", "");
		for (int i = 0; i < productCount; i++) {
			addForm("产品明细", "product-text", "");
		}
		addForm("合计金额", "text", "");
	}

	/**
	 * Editable layout used both for creating and for editing. With productCount 2 it yields 12
	 * rows: eight fields, the product button at 8, products at 9 and 10, and the total at 11. The
	 * authority checks choose display-only types for customer, contact and owner when an existing
	 * record is edited.
	 */
	private void buildEditForms() {
		// 商机创建
		addForm("主题", "edit", "");
		if (authority == null) {
			addForm("客户名称", "text-delect", "");
			addForm("联系人", "text-delect", "");
		} else {
			addForm("客户名称", "text-editstyle", "");
			addForm("联系人", "text-editstyle", "");
		}
		addForm("阶段", "radio", "");
		addForm("状态", "radio", "");
		addForm("可能性", "radio", "");
		if (authority == null) {
			addForm("负责人", "dept-person", "");
		} else {
			addForm("负责人", "text", "");
		}
		addForm("描述", "textarea", "");
		addForm("产品操作", "button", "");
		for (int i = 0; i < productCount; i++) {
			addForm("产品明细", "product", "");
		}
		addForm("合计金额", "text", "");
	}

	/**
	 * 获取详情
	 */
	private void fetchDetail() {
		try {
			ActionDef action = new ActionDef(); // 创建Action
			action.setName("23e9cf4605144ba882e9d10d406df81b");
			HttpConnector http = new HttpConnector(action, this);
			// Fills the shared EnvConfig from the env_info preferences just before the request; a
			// missing key becomes an empty string. Any exception is only logged.
			EnvConfig env = EnvConfig.getInstance();
			SharedPreferences envPreference = getSharedPreferences("env_info",
					MODE_PRIVATE); // 环境信息
			env.setDeviceId("as/agentServer/agentService.action");
			env.setServerUrl(envPreference.getString("serverUrl", ""));
			env.setChunnelCode(envPreference.getString("chunnelCode", ""));
			env.setSessionId(envPreference.getString("sessionId", ""));
			env.setJessionId(envPreference.getString("jessionId", ""));
			http.startServerRequest(new BaseListResultCallback(this),
					new LoadingDialog(this, "数据加载中..."));
		} catch (Exception e) {
			Log.e("QuotationOtherActivity", "getNetData:" + e.toString());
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
			// Without values there is nothing to send, so the user is shown a toast and the method
			// returns.
			if (baseValues==null) {
				Toast.makeText(BusinessBaseActivity.this, "主题或者客户名称至少一项不为空！", Toast.LENGTH_SHORT).show();
				return;
			}
			// Only a record that has a docid is sent; without one the method ends here and nothing
			// is posted.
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
				// The total is read from the last row whatever productCount is, e.g. index 11 when
				// there are 12 rows.
				addValue("sum", baseValues.get(baseValues.size()-1).value, fields);
				StringBuffer productValue = new StringBuffer();
				// Joins the non-empty product rows with "$" after turning "#c#" into "&": rows
				// "a#c#b" and "c" give "a&b$c".
				for (int i = 0; i < productCount; i++) {
					CRM.FormValue item = baseValues.get(productOffset+i);
					if(!TextUtils.isEmpty(item.value)){
						String temp = item.value.replaceAll("#c#","&");
						if(i==0){
							productValue.append(temp);
						}else{
							productValue.append("$"+temp);
						}
					}
				}
				addValue("strProduct", productValue.toString(), fields);
				// The other and note lists are optional; when one is missing its keys are still
				// sent, with empty values.
				if (otherValues==null) {
					addValue("source", "", fields);
					addValue("leadId","", fields);
				}else{
					addValue("source", otherValues.get(0).value, fields);
					addValue("leadId", otherValues.get(1).value, fields);
				}
				if (noteValues==null) {
					addValue("note", "", fields);
				}else{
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
				http.startServerRequest(new BaseSaveResultCallback(this),
						new LoadingDialog(this, "数据加载中..."));
			}
		} catch (Exception e) {
			Log.e("ActivitiesBaseActivity", "getNetData:" + e.toString());
		}
	}
	/**
	 * The first call creates the adapter over forms and, when present, the values and product
	 * count; later calls refresh the list instead.
	 */
	protected void bindAdapter() {
		try {
			if (adapter == null) {
				adapter = new FormAdapter6(this, forms);
				if (baseValues != null) {
					adapter.setValues(baseValues);
					adapter.setProductCount(productCount);
				}
				listView.setAdapter(adapter);
			} else {
				// In view mode the values follow buildViewForms, which has no product button row.
				// Inserting an empty value at 8 shifts them into the edit layout, so products line
				// up with productOffset 9.
				if(authority!=null&&baseValues!=null){
					baseValues.add(8, new CRM().new FormValue());
				}
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			Log.e("QuotationBaseActivity", "bindAdapter:" + e.toString());
		}
	}
	/**
	 * The key is stored through setIcon and the value through setPattern. Subject, description and
	 * note are sent as typed. For other keys, a value with "=" sends only the text between the
	 * first and second "=": "id=42" becomes "42". A value ending in "=" makes split return one
	 * element, and [1] throws.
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

	//组织数据回调
	final void loadDefaults(List<Map<String, String>> defaults) {
		// Writes name/value maps into the form rows. In view mode the read-only layout is first
		// replaced by the edit layout, so after this the list shows editable rows.
		try {
			if (authority == null) {
				applyValues(defaults);
			} else {
				forms.clear();
				buildEditForms();
				applyValues(defaults);
			}
		} catch (Exception e) {
			Log.e("QuotationOtherActivity", "loadDefaultValue===" + e.toString());
		}
	}

	private void applyValues(List<Map<String, String>> valueList) {
		// Each entry sets only the first row whose name matches, so among repeated product rows
		// only the first receives a value. A missing name becomes "", and entries that match no
		// row are ignored.
		for (Map<String, String> defValue : valueList) {
			String name = defValue.get("name") == null ? "" : defValue.get("name");
			for (CRM.Form form : forms) {
				if (form != null && name.equals(form.name)) {
					form.value = defValue.get("value") == null ? "" : defValue.get("value");
					break;
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		int index;
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Owner picker: the first org picked sets the display name and id of the selected row.
			case 101:
				//负责人
				String orgListStr = data.getStringExtra("list");
				if (!TextUtils.isEmpty(orgListStr)) {
					List<Contacts.OrgTree> orgList = gson.fromJson(orgListStr,
							new OrgTreeListToken(BusinessBaseActivity.this).getType());
					if (orgList.size() > 0) {
						Contacts.OrgTree org = orgList.get(0);
						index = adapter.getSelectedPosition();
						List<CRM.FormValue>  value = adapter.getValues();
						CRM.FormValue val = value.get(index);
						val.displayName = org.getName();
						val.value = org.getOid();
						adapter.setValues(value);
						adapter.notifyDataSetChanged();
					}
				}
				break;
			case 102:
				//客户名称
				String customerStr = data.getStringExtra("entity");
				if (!TextUtils.isEmpty(customerStr)) {
					index = adapter.getSelectedPosition();
					CRM.Customer t = gson.fromJson(customerStr, CRM.Customer.class);
					List<CRM.FormValue>  value = adapter.getValues();
					CRM.FormValue val = value.get(index);
					//如果不是选择同一项，则吧下面一个联系人置空
					if(TextUtils.isEmpty(val.value)||!val.value.equals(t.oid)){
						CRM.FormValue val2 = value.get(index+1);
						val2.displayName = "";
						val2.value = "";
					}
					val.displayName = t.objname;
					val.value = t.oid;
					adapter.setValues(value);
					adapter.notifyDataSetChanged();
				}
				break;
			case 103:
				//联系人
				String customerStr2 = data.getStringExtra("entity");
				if (!TextUtils.isEmpty(customerStr2)) {
					index = adapter.getSelectedPosition();
					CRM.Customer t = gson.fromJson(customerStr2, CRM.Customer.class);
					List<CRM.FormValue>  value = adapter.getValues();
					//客户名称
					CRM.FormValue val = value.get(index-1);
					val.displayName = t.name;
					val.value = t.customerId;
					//联系人姓名
					CRM.FormValue val2 = value.get(index);
					val2.displayName = t.objname;
					val2.value = t.oid;
					adapter.setValues(value);
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Passes when the subject (row 0) or the customer (row 1) has a value; if both are empty it
	 * shows a toast and fails.
	 */
	private boolean validate(List<CRM.FormValue> subj) {
		if (TextUtils.isEmpty(subj.get(0).value) && TextUtils.isEmpty(subj.get(1).value)) {
			Toast.makeText(BusinessBaseActivity.this, "主题或者客户名称至少一项不为空！", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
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
			// Local edit mode returns the values and the adapter's product count to the caller,
			// then closes.
			if (authority == null) {
				List<CRM.FormValue> subj = adapter.getValues();
				if (subj != null) {
					Intent intent = new Intent();
					if (validate(subj)) {
						intent.putExtra("base", gson.toJson(subj));
						intent.putExtra("productCount", adapter.getProductCount());
						setResult(RESULT_OK, intent);
						Toast.makeText(BusinessBaseActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
						finish();
					}
				}
			} else {
				// The right tab's label doubles as the mode flag. A tap while it reads 编辑 relabels
				// it, clears forms and fetches the detail; a tap while it reads 提交 validates,
				// takes the adapter's product count for submit and sends.
				if("编辑".equals(rightTab.getText())) {
					rightTab.setText(R.string.submit);
					forms.clear();
					fetchDetail();
				} else if("提交".equals(rightTab.getText())) {
					List<CRM.FormValue> value = adapter.getValues();
					if (value != null) {
						if (validate(value)) {
							productCount = adapter.getProductCount();
							submit();
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

}
