/*
 * Runs the screen for creating a new customer, holding three summary sections (basic info, other
 * info, note) in a list backed by showModels. Each section is edited on another screen, and its
 * answer comes back through onActivityResult with request code 10, 11 or 12. The answer is decoded
 * from JSON into a string array, copied into the shared customerValue by setBasicFields or
 * setOtherFields, and echoed into the matching summary model before the adapter redraws. The row
 * positions built by customerForms and otherForms are the same indices that the setter and fill
 * methods use. packCustomerParams flattens customerValue into ActionDef fields for submitRequest.
 */
package com.veltafen.ui.crm.customer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veltafen.config.EnvConfig;
import com.veltafen.form.CrmShowAdapter2;
import com.veltafen.moa.R;
import com.veltafen.model.CrmCustomerValue;
import com.veltafen.model.CrmMoreValueModel;
import com.veltafen.model.CrmShowModel;
import com.veltafen.model.OfficeWork;
import com.veltafen.model.OfficeWork.Form;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerNewActivity extends BaseFinishActivity {
/**
 * Single record that collects every section's values; each result overwrites only the fields of
 * its own section.
 */
CrmCustomerValue customerValue;
private CrmShowAdapter2 adapter;
private List<CrmShowModel> showModels;
private TextView backText,titleText,saveText;
private ImageView backIcon;
private ListView listView;
/**
 * Replaced wholesale, not merged, on each result from request codes 10 and 11; the basic-info
 * result looks it up by the owner id to get a display name.
 */
private Map<String,CrmMoreValueModel> moreValues;
private CustomerNewClickListener clickListener = new CustomerNewClickListener(this);
private Gson gson =new Gson();
/**
 * 26 equals the number of rows customerForms builds (positions 0–25).
 */
public final int itemsPerPage = 26;
/**
 * 16 equals the number of rows otherForms builds (positions 0–15).
 */
public final int formSpan = 16;


/**
 * Any exception from starting the request is only logged, so the caller sees no failure; the
 * response is handled by CustomerNewResponseListener.
 */
void submitRequest(ActionDef action) {
	HttpConnector connector = new HttpConnector(action, this);
	EnvConfig.getInstance().load(this);
	EnvConfig.getInstance().setDeviceId(
			"as/agentServer/agentService.action");

	try {
		connector.startServerRequest(new CustomerNewResponseListener(this),
				new LoadingDialog(this, "数据加载中..."));
		
	} catch (Exception e) {
		Log.e("TodoActivity", "getNetTodo" + e.toString());
	}
}

/**
 * Must run after setContentView, because findViewById would otherwise return null for these header
 * and list views.
 */
private void bindViews(){
	backText = (TextView) findViewById(R.id.tv_back);
	backIcon = (ImageView) findViewById(R.id.iv_back);
	titleText = (TextView) findViewById(R.id.tv_tab_middle);
	saveText = (TextView)findViewById(R.id.tv_tab_right);
	listView = (ListView) findViewById(R.id.lv_crm_save);
	 
}

private void setupViews(){
	// Must come first: the adapter below is handed the showModels list, and later results mutate
	// models inside that same list before notifyDataSetChanged.
	initData();
	backText.setText("取消");
	backText.setVisibility(View.VISIBLE);
	backIcon.setVisibility(View.GONE);
	titleText.setText("客户");
	titleText.setVisibility(View.VISIBLE);
	saveText.setText("保存");
	backText.setOnClickListener(clickListener);
	saveText.setOnClickListener(clickListener);
	
	if(adapter == null){
		adapter = new CrmShowAdapter2(this, showModels, 0);
	}
	listView.setAdapter(adapter);
	
}

private void initData(){
	showModels = new ArrayList<>();
	moreValues = new HashMap<>();
	customerValue = new CrmCustomerValue();
	initShowModels();
}

/**
 * Builds exactly three models whose list index equals their type (0, 1, 2); onActivityResult
 * relies on this when it calls showModels.get(0/1/2). The note section uses only textField0.
 */
private void initShowModels(){
	for(int i=0;i<3;i++){
		CrmShowModel model = new CrmShowModel();
		if(i == 0){
		    model.setType(0);
			model.setTitle("基本信息");
			model.setFunction("编辑");
			model.setLabel0("客户名称:");
			model.setTextField0("");
			model.setLabel1("关系类型:");
			model.setTextField1("");
			model.setLabel2("重要度:");
			model.setTextField2("");
			model.setLabel3("负责人:");
			model.setTextField3("");
			model.setLabel4("阶段:");
			model.setTextField4("");
			
		}else if(i == 1){
		    model.setType(1);
			model.setTitle("其它信息");
			model.setFunction("编辑");
			model.setLabel0("行业:");
			model.setTextField0("");
			model.setLabel1("人员规模:");
			model.setTextField1("");
			model.setLabel2("单位性质:");
			model.setTextField2("");
			model.setLabel3("年营业额:");
			model.setTextField3("");
			model.setLabel4("来源:");
			model.setTextField4("");
			
		}else{
		    model.setType(2);
			model.setTitle("注释");
			model.setFunction("编辑");
			model.setTextField0("");
		}
		showModels.add(model);
	}
}
	
	/**
	 * Each position is the index used by setBasicFields and fillBasicArray; the divider rows at 9
	 * and 18 carry no value. The status row is prefilled with the same constant that
	 * packCustomerParams always sends as status.
	 */
	public List<Form> customerForms(){
		List<Form> forms = new ArrayList<Form>();
		addForm("客户名称", "edit", "", forms, 0);
		addForm("关系类型", "radio", "", forms, 1);
		addForm("客户大类", "radio", "", forms, 2);
		addForm("客户小类", "radio", "", forms, 3);
		addForm("负责人", "dept-person", "", forms, 4);
		addForm("重要度", "radio", "", forms, 5);
		addForm("阶段", "radio", "", forms, 6);
		addForm("状态", "text-1", "活动", forms, 7);
		addForm("下次联系时间", "date", "", forms, 8);
		addForm("主要联系人", "divider", "", forms, 9);
		addForm("姓名", "edit", "", forms, 10);
		addForm("性别", "radio", "", forms, 11);
		addForm("部门", "edit", "", forms, 12);
		addForm("职务", "edit", "", forms, 13);
		addForm("手机", "edit", "", forms, 14);
		addForm("电子邮件", "edit", "", forms, 15);
		addForm("电话", "edit", "", forms, 16);
		addForm("传真", "edit", "", forms, 17);
		addForm("地址", "divider", "", forms, 18);
		addForm("国家", "radio", "", forms, 19);
		addForm("省/直辖市", "radio", "", forms, 20);
		addForm("市/县", "radio", "", forms, 21);
		addForm("街道", "edit", "", forms, 22);
		addForm("邮政编码", "edit", "", forms, 23);
		addForm("网址", "edit", "", forms, 24);
		addForm("描述", "textarea", "", forms, 25);
		
	
	    return forms;
	}
	

/**
 * Adds one field per key, and status is the fixed constant rather than customerValue.getStatus();
 * null values become empty strings in addParam.
 */
public void packCustomerParams(ActionDef action){
	addParam(action, "customerName", customerValue.getCustomerName());
	addParam(action, "ownerId", customerValue.getOwnerId());
	addParam(action, "type", customerValue.getType());
	addParam(action, "mainSort", customerValue.getMainSort());
	addParam(action, "importance", customerValue.getImportance());
	addParam(action, "subSort", customerValue.getSubSort());
	addParam(action, "phase", customerValue.getPhase());
	addParam(action, "status", "活动");
	addParam(action, "contactTime", customerValue.getContactTime());
	addParam(action, "contactName", customerValue.getContactName());
	addParam(action, "sex", customerValue.getSex());
	addParam(action, "department", customerValue.getDepartment());
	addParam(action, "jobTitle", customerValue.getJobTitle());
	addParam(action, "phone", customerValue.getPhone());
    addParam(action, "fax", customerValue.getFax());
	addParam(action, "mobile", customerValue.getMobile());
	addParam(action, "email", customerValue.getEmail());
	addParam(action, "province", customerValue.getProvince());
	addParam(action, "city", customerValue.getCity());
	addParam(action, "street", customerValue.getStreet());
	addParam(action, "country", customerValue.getCountry());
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
	addParam(action, "leadId", customerValue.getLeadId());
	addParam(action, "note", customerValue.getNote());
}

/**
 * The key is stored through setIcon and the value through setPattern. Both null and the literal
 * text "null" become "", so null → "" while "Acme" stays "Acme".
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

public void addForm(String name,String type,String value,List<Form> forms,int position){
	// Form is an inner class of OfficeWork, so each row needs an enclosing OfficeWork instance.
	Form form = new OfficeWork().new Form();
	form.name = name;
	form.type = type;
	form.value = value;
	form.position = position;
	forms.add(form);
}

/**
 * The array must have at least 26 elements, because index 25 is read; a shorter array throws
 * ArrayIndexOutOfBoundsException before the later fields are set.
 */
public void setBasicFields(String[] s) {
	customerValue.setCustomerName(s[0]);
	customerValue.setType(s[1]);
	customerValue.setMainSort(s[2]);
	customerValue.setSubSort(s[3]);
	customerValue.setOwnerId(s[4]);
	customerValue.setImportance(s[5]);
	customerValue.setPhase(s[6]);
	customerValue.setStatus(s[7]);
	customerValue.setContactTime(s[8]);
	// indices 9 and 18 are divider rows
	customerValue.setContactName(s[10]);
	customerValue.setSex(s[11]);
	customerValue.setDepartment(s[12]);
	customerValue.setJobTitle(s[13]);
	customerValue.setMobile(s[14]);
	customerValue.setEmail(s[15]);
	customerValue.setPhone(s[16]);
	customerValue.setFax(s[17]);
	customerValue.setCountry(s[19]);
	customerValue.setProvince(s[20]);
	customerValue.setCity(s[21]);
	customerValue.setStreet(s[22]);
	customerValue.setPostalcode(s[23]);
	customerValue.setWebsite(s[24]);
	customerValue.setDesc(s[25]);
	
}

/**
 * Rows 5–10 are "text" rows that setOtherFields ignores and fillOtherArray clears to null; only
 * 0–4 and 11–15 map to customerValue.
 */
public List<Form> otherForms(){
	List<Form> forms = new ArrayList<Form>();
	addForm("行业", "radio", "", forms, 0);
	addForm("单位性质", "radio", "", forms, 1);
	addForm("人员规模", "radio", "", forms, 2);
	addForm("年营业额", "radio", "", forms, 3);
	addForm("来源", "radio", "", forms, 4);
	addForm("创建人", "text", "", forms, 5);
	addForm("创建时间", "text", "", forms, 6);
	addForm("上次修改人", "text", "", forms, 7);
	addForm("上次修改时间", "text", "", forms, 8);
	addForm("前一负责人", "text", "", forms, 9);
	addForm("上次移交时间", "text", "", forms, 10);
	addForm("工商编号", "edit", "", forms, 11);
	addForm("开户行", "edit", "", forms, 12);
	addForm("账号", "edit", "", forms, 13);
	addForm("增值税号", "edit", "", forms, 14);
	addForm("线索", "related_enable", "", forms, 15);
	return forms;
}

/**
 * Mirrors setBasicFields for an array of length 26 or more; slots 9 and 18 are set to null so no
 * earlier value is left in the divider rows.
 */
public void fillBasicArray(String[] s) {
	s[0] = customerValue.getCustomerName();
	s[1] = customerValue.getType();
	s[2] = customerValue.getMainSort();
	s[3] = customerValue.getSubSort();
	s[4] = customerValue.getOwnerId();
	s[5] = customerValue.getImportance();
	s[6] = customerValue.getPhase();
	s[7] = customerValue.getStatus();
	s[8] = customerValue.getContactTime();
	s[9] = null;
	s[10] = customerValue.getContactName();
	s[11] = customerValue.getSex();
	s[12] = customerValue.getDepartment();
	s[13] = customerValue.getJobTitle();
	s[14] = customerValue.getMobile();
	s[15] = customerValue.getEmail();
	s[16] = customerValue.getPhone();
	s[17] = customerValue.getFax();
	s[18] = null;
	s[19] = customerValue.getCountry();
	s[20] = customerValue.getProvince();
	s[21] = customerValue.getCity();
	s[22] = customerValue.getStreet();
	s[23] = customerValue.getPostalcode();
	s[24] = customerValue.getWebsite();
	s[25] = customerValue.getDesc();
	
}

public CrmCustomerValue getCustomerValue() {
	return customerValue;
}

public Map<String,CrmMoreValueModel> getMoreValues(){
	return moreValues;
}

/**
 * Needs at least 16 elements, because s[15] is read.
 */
public void setOtherFields(String[] s) {
	customerValue.setIndustry(s[0]);
	customerValue.setCategory(s[1]);
	customerValue.setEmployeeNum(s[2]);
	customerValue.setAnnualRevenue(s[3]);
	customerValue.setSource(s[4]);
	customerValue.setIndustryCode(s[11]);
	customerValue.setBank(s[12]);
	customerValue.setAccount(s[13]);
	customerValue.setVatNum(s[14]);
	customerValue.setLeadId(s[15]);
}

/**
 * Clears slots 5–10 so the text rows carry no values from an earlier fill.
 */
public void fillOtherArray(String[] s) {
	s[0] = customerValue.getIndustry();
	s[1] = customerValue.getCategory();
	s[2] = customerValue.getEmployeeNum();
	s[3] = customerValue.getAnnualRevenue();
	s[4] = customerValue.getSource();
	s[5] = null;
	s[6] = null;
	s[7] = null;
	s[8] = null;
	s[9] = null;
	s[10] = null;
	s[11] = customerValue.getIndustryCode();
	s[12] = customerValue.getBank();
	s[13] = customerValue.getAccount();
	s[14] = customerValue.getVatNum();
	s[15] = customerValue.getLeadId();
}

/**
 * Codes 10, 11 and 12 refresh sections 0, 1 and 2. Codes 10 and 11 change nothing unless both
 * extras are present. Every code still reaches super.onActivityResult.
 */
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	switch(requestCode){
    case 10:if(resultCode == RESULT_OK){
    	String jsonStr = data.getStringExtra("info");
    	String moreValue = data.getStringExtra("moreValue");
    	if(jsonStr != null && moreValue != null){
    		String[] s =gson.fromJson(jsonStr, new CustomerNewStringArrayType(this).getType());
    		// Replaces the whole map with the one returned from the edit screen.
    		moreValues =gson.fromJson(moreValue, new CustomerNewMoreValueMapType(this).getType());
    		setBasicFields(s);
    		CrmShowModel model = showModels.get(0);
    		model.setTextField0(customerValue.getCustomerName());
    		model.setTextField1(customerValue.getType());
    		model.setTextField2(customerValue.getImportance());
    		// With s[4] = "42" and a key "42" in the map, the owner's name is shown; with no map
    		// or no such key, the field is blank.
    		if(moreValues != null && moreValues.get(s[4]) != null){
    			model.setTextField3(moreValues.get(s[4]).getName());
    		}else{
    			model.setTextField3("");
    		}
    		model.setTextField4(customerValue.getPhase());
    		adapter.notifyDataSetChanged();
    		
    	}
    }
		break;
	case 11:
		if(resultCode == RESULT_OK){
	    	String jsonStr = data.getStringExtra("other");
	    	String moreValue = data.getStringExtra("moreValue");
	    	if(jsonStr != null && moreValue != null){
	    		String[] s =gson.fromJson(jsonStr, new CustomerNewArrayType(this).getType());
	    		moreValues =gson.fromJson(moreValue, new CustomerNewMoreValueMapTypeToken(this).getType());
	    		setOtherFields(s);
	    		CrmShowModel model = showModels.get(1);
	    		// The display order follows the labels from initShowModels (industry, staff size,
	    		// organization type), so textField1 gets employeeNum (s[2]) and textField2 gets
	    		// category (s[1]).
	    		model.setTextField0(customerValue.getIndustry());
	    		model.setTextField1(customerValue.getEmployeeNum());
	    		model.setTextField2(customerValue.getCategory());
	    		model.setTextField3(customerValue.getAnnualRevenue());
	    		model.setTextField4(customerValue.getSource());
	    		adapter.notifyDataSetChanged();
	    		
	    	}
	    }
		break;
     case 12:
		if(resultCode == RESULT_OK){
			String note = data.getStringExtra("note");
			   // The note section shows only textField0, set from the returned note.
			   CrmShowModel model = showModels.get(2);
			   customerValue.setNote(note);
	    		model.setTextField0(customerValue.getNote());
	    		adapter.notifyDataSetChanged();
	    		}
		break;
	}
	super.onActivityResult(requestCode, resultCode, data);
}

/**
 * Order matters: the layout must be inflated before bindViews, and bindViews must run before
 * setupViews uses those views.
 */
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_lead_new);
	bindViews();
	setupViews();
}

}
