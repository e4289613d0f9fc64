/*
 * Lets a user fill in a new sales lead on one screen that shows three summary cards (basic info,
 * other info, note) through LeadShowAdapter. onCreate binds the views, then setupViews builds the
 * empty CrmLeadValue, the card list and the adapter, in that order. Editing screens report back
 * through onActivityResult under request codes 10, 11 and 12. Their JSON payloads are decoded with
 * Gson, written into the shared lead through the apply methods, and copied into the matching card
 * before the list is refreshed. fillLeadParams turns the collected lead into ActionDef fields, and
 * sendRequest posts them with LeadNewSaveResponseCallback handling the reply.
 */
package com.veltafen.ui.crm.lead;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veltafen.config.EnvConfig;
import com.veltafen.form.LeadShowAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.CrmLeadValue;
import com.veltafen.model.CrmMoreValueModel;
import com.veltafen.model.CrmShowModel;
import com.veltafen.model.OfficeWork;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeadNewActivity extends BaseFinishActivity {
	/**
	 * Evaluates to 23: 0x14 is 20, plus 3.
	 */
	public
	final

	int firstType =0x14+3;

	/**
	 * Evaluates to 11: 0xa is 10, plus 1.
	 */
	public
	final

	int secondType =0xa+ 1;
	private ImageView ivBack;
	private TextView tvBack;
	private TextView tvTabMiddle;
	private TextView tvTabRight;
	private Gson gson = new Gson();
	/**
	 * Created with this activity while fields initialise, before onCreate runs; setupViews
	 * attaches it to both the cancel and the save text views.
	 */
	private LeadNewClickListener clickHandler = new LeadNewClickListener(this);
	private ListView lvSave;
	/**
	 * Cards at fixed indices: 0 basic, 1 other, 2 note. onActivityResult reaches them by these
	 * indices, so initShowModels must keep this order.
	 */
	private List<CrmShowModel> models;
	private LeadShowAdapter adapter;
	/**
	 * Keyed by the owner value found at info[4] in the basic-info result. Each result for request
	 * 10 replaces the whole map, and the map is null if the JSON decodes to null.
	 */
	private Map<String,CrmMoreValueModel> moreValues;
	/**
	 * Package-private so code in the same package can read it directly; initData replaces it with
	 * an empty instance.
	 */
	CrmLeadValue lead;

	/**
	 * EnvConfig is loaded before the request starts, and a LoadingDialog is shown while it runs.
	 * Any exception from startServerRequest is only logged, so the caller gets no sign that the
	 * request failed.
	 */
	void sendRequest(ActionDef actionDef) {
		HttpConnector httpConnector = new HttpConnector(actionDef, this);
		EnvConfig.getInstance().load(this);
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		try {
			httpConnector.startServerRequest(new LeadNewSaveResponseCallback(this), new LoadingDialog(this, "数据加载中..."));
		} catch (Exception e) {
			Log.e("TodoActivity", "getNetTodo" + e.toString());
		}

	}

	private void findViews(){
		tvBack=findViewById(R.id.tv_back);
		ivBack=findViewById(R.id.iv_back);
		tvTabMiddle=findViewById(R.id.tv_tab_middle);
		tvTabRight=findViewById(R.id.tv_tab_right);
		lvSave=findViewById(R.id.lv_crm_save);

	}
/**
 * Must run after findViews, because it touches the bound views. initData runs first so that models
 * exists before the adapter wraps it. The adapter is built only while it is still null.
 */
private void setupViews(){
	initData();
	tvBack.setText("取消");
	tvBack.setVisibility(View.VISIBLE);
	ivBack.setVisibility(View.GONE);
	tvTabMiddle.setText("线索");
	tvTabMiddle.setVisibility(View.VISIBLE);
	tvTabRight.setText("保存");
	tvBack.setOnClickListener(clickHandler);
	tvTabRight.setOnClickListener(clickHandler);
	if(adapter==null){
		adapter=new LeadShowAdapter(this,models,0);
	}
	lvSave.setAdapter(adapter);
}
	/**
	 * Calling this again throws away everything entered so far. An adapter that already exists
	 * would keep pointing at the old models list.
	 */
	private void initData() {
		models=new ArrayList<>();
		moreValues=new HashMap<>();
		lead=new CrmLeadValue();
		initShowModels();
	}

	/**
	 * Each card's type equals its index (0, 1, 2). The note card has no labels and fills only
	 * textField0.
	 */
	private void initShowModels() {
		for(int i=0;i<3;i++){
			CrmShowModel model=new CrmShowModel();
			if(i==0){
				model.setType(0);

				model.setTitle("基本信息");
				model.setFunction("编辑");
				model.setLabel0("主题:");
				model.setTextField0("");
				model.setLabel1("客户名称:");
				model.setTextField1("");
				model.setLabel2("等级:");
				model.setTextField2("");
				model.setLabel3("负责人:");
				model.setTextField3("");
				model.setLabel4("下次联系时间:");
				model.setTextField4("");
			}else if(i==1){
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
			models.add(model);
		}
	}
	/**
	 * Builds 23 entries whose position equals their list index. The "divider" entries at 6 and 15
	 * carry no data, which is why applyBasicFields skips info[6] and info[15] and readBasicFields
	 * writes null there. Every value starts empty.
	 */
	public List<OfficeWork.Form> buildFormFields(){

		List<OfficeWork.Form> fieldsIeave = new ArrayList<>();



		addFormField("主题","edit", "", fieldsIeave, 0);
		addFormField("客户名称", "edit", "", fieldsIeave, 1);
		addFormField("等级", "radio", "", fieldsIeave, 2);
		addFormField("状态", "radio", "", fieldsIeave, 3);
		addFormField("负责人", "dept-person", "", fieldsIeave, 4);
		addFormField("下次联系时间", "date", "", fieldsIeave, 5);


		addFormField("主要联系人", "divider", "", fieldsIeave, 6);

		addFormField("姓名", "edit", "", fieldsIeave, 7);
		addFormField("性别",  "radio", "", fieldsIeave, 8);
		addFormField("部门", "edit", "", fieldsIeave, 9);
		addFormField("职务",  "edit", "", fieldsIeave, 10);
		addFormField("手机",  "edit", "", fieldsIeave, 11);
		addFormField("电子邮件",  "edit", "", fieldsIeave, 12);
		addFormField("电话", "edit", "", fieldsIeave, 13);
		addFormField("传真", "edit", "", fieldsIeave, 14);
		addFormField("地址", "divider", "", fieldsIeave, 15);
		addFormField("国家", "radio", "", fieldsIeave, 16);
		addFormField("省/直辖市", "radio", "", fieldsIeave, 17);
		addFormField("市/县",  "radio", "", fieldsIeave, 18);
		addFormField("街道",  "edit", "", fieldsIeave, 19);
		addFormField("邮政编码", "edit", "", fieldsIeave, 20);
		addFormField("网址",  "edit", "", fieldsIeave, 21);
		addFormField("描述",  "textarea", "", fieldsIeave, 22);

		return fieldsIeave;
	}
	/**
	 * Adds one entry per lead property. Each value passes through addParam, so null values go out
	 * as empty strings.
	 */
	public void fillLeadParams(ActionDef actionDef){
		addParam(actionDef,"topic", lead.getTopic());
		addParam(actionDef,"customerName",lead.getCustomerName());
		addParam(actionDef,"ownerId", lead.getOwnerId());
		addParam(actionDef,"rating", lead.getRating());
		addParam(actionDef,"status",lead.getStatus());
		addParam(actionDef,"contactTime", lead.getContactTime());

		addParam(actionDef,"contactName",lead.getContactName());
		addParam(actionDef,"sex",lead.getSex());
		addParam(actionDef,"department",lead.getDepartment());
		addParam(actionDef,"jobTitle",lead.getJobTitle());
		addParam(actionDef,"phone",lead.getPhone());
		addParam(actionDef,"fax",lead.getFax());
		addParam(actionDef,"mobile",lead.getMobile());
		addParam(actionDef,"email",lead.getEmail());


		addParam(actionDef,"province",lead.getProvince());
		addParam(actionDef,"city",lead.getCity());
		addParam(actionDef,"street",lead.getStreet());
		addParam(actionDef,"country",lead.getCountry());
		addParam(actionDef,"postalcode",lead.getPostalcode());
		addParam(actionDef,"website",lead.getWebsite());
		addParam(actionDef,"desc",lead.getDesc());

		addParam(actionDef,"industry",lead.getIndustry());
		addParam(actionDef,"category",lead.getCategory());
		addParam(actionDef,"employeeNum",lead.getEmployeeNum());
		addParam(actionDef,"annualRevenue",lead.getAnnualRevenue());
		addParam(actionDef,"source",lead.getSource());

		addParam(actionDef,"note",lead.getNote());

}
	/**
	 * The field name is stored as the icon and the value as the pattern. The literal text "null"
	 * counts as missing, so a getRating() result of "null" is sent as "".
	 */
	public void addParam(ActionDef actionDef,String field,String pattren){
		ViewConfig config=new ViewConfig();
		config.setIcon(field);
		if(pattren==null||pattren.equals("null")){ pattren="";}
		config.setPattern(pattren);
		actionDef.addField(config);
	}
	/**
	 * Form is an inner class, so each call creates a fresh OfficeWork instance to serve as its
	 * enclosing object.
	 */
	public void addFormField(String name,String type,String value,List<OfficeWork.Form> fieldsIeave,int position){
		OfficeWork.Form field = new OfficeWork().new Form();
		field.name=name;
		field.type=type;
		field.value=value;
		field.position=position;
		fieldsIeave.add(field);
	}
	/**
	 * Indices follow the positions in buildFormFields. The array needs at least 23 slots or an
	 * ArrayIndexOutOfBoundsException is thrown. Slots 6 and 15 are dividers and are ignored.
	 */
	public void applyBasicFields(String []info){
		lead.setTopic(info[0]);
		lead.setCustomerName(info[1]);
		lead.setRating(info[2]);
		lead.setStatus(info[3]);
		lead.setOwnerId(info[4]);
		lead.setContactTime(info[5]);

		lead.setContactName(info[7]);
		lead.setSex(info[8]);
		lead.setDepartment(info[9]);
		lead.setJobTitle(info[10]);
		lead.setMobile(info[11]);
		lead.setEmail(info[12]);
		lead.setPhone(info[13]);
		lead.setFax(info[14]);

		lead.setCountry(info[16]);
		lead.setProvince(info[17]);
		lead.setCity(info[18]);
		lead.setStreet(info[19]);
		lead.setPostalcode(info[20]);
		lead.setWebsite(info[21]);
		lead.setDesc(info[22]);







	}
	/**
	 * Positions 0–4 are choices that feed applyOtherFields. Positions 5–10 are display-only "text"
	 * rows that no apply method reads.
	 */
	public List<OfficeWork.Form> buildOtherFormFields(){

		List<OfficeWork.Form> fieldsIeave = new ArrayList<>();

		addFormField("行业", "radio", "", fieldsIeave, 0);
		addFormField("单位性质", "radio", "", fieldsIeave, 1);
		addFormField("人员规模", "radio", "", fieldsIeave, 2);
		addFormField("年营业额", "radio", "", fieldsIeave, 3);
		addFormField("来源", "radio", "", fieldsIeave, 4);


		addFormField("创建人", "text", "", fieldsIeave, 5);
		addFormField("创建时间", "text", "", fieldsIeave, 6);
		addFormField("上次修改人", "text", "", fieldsIeave, 7);

		addFormField("上次修改时间", "text", "", fieldsIeave, 8);
		addFormField("前一负责人", "text", "", fieldsIeave, 9);
		addFormField("上次移交时间", "text", "", fieldsIeave, 10);


		return fieldsIeave;
	}
	/**
	 * Inverse of applyBasicFields. The caller's array needs at least 23 slots, and the divider
	 * slots 6 and 15 receive null.
	 */
	public void readBasicFields(String []titles){
		titles[0]=lead.getTopic();
		titles[1]=lead.getCustomerName();
		titles[2]=lead.getRating();
		titles[3]=lead.getStatus();
		titles[4]=lead.getOwnerId();
		titles[5]=lead.getContactTime();
		titles[6]=null;
		titles[7]=lead.getContactName();
		titles[8]=lead.getSex();
		titles[9]=lead.getDepartment();
		titles[10]=lead.getJobTitle();
		titles[11]=lead.getMobile();
		titles[12]=lead.getEmail();
		titles[13]= lead.getPhone();
		titles[14]=lead.getFax();
		titles[15]=null;
		titles[16]=lead.getCountry();
		titles[17]=lead.getProvince();
		titles[18]=lead.getCity();
		titles[19]=lead.getStreet();
		titles[20]=lead.getPostalcode();
		titles[21]=lead.getWebsite();
		titles[22]=lead.getDesc();
	}

	/**
	 * Returns the live instance, not a copy, so changes made by the caller land in the lead that
	 * fillLeadParams later sends.
	 */
	public CrmLeadValue getLead() {
		return lead;
	}

	/**
	 * Index 1 is category and index 2 is employee count, matching the order in
	 * buildOtherFormFields. The summary card shows these two the other way round.
	 */
	public void applyOtherFields(String info[]){
		lead.setIndustry(info[0]);
		lead.setCategory(info[1]);
		lead.setEmployeeNum(info[2]);
		lead.setAnnualRevenue(info[3]);
		lead.setSource(info[4]);
	}

	/**
	 * Returns the live map, which can be null after a basic-info result.
	 */
	public Map<String, CrmMoreValueModel> getMoreValues() {
		return moreValues;
	}

	/**
	 * Needs at least 11 slots. Slots 5–10 correspond to display-only rows and are set to null.
	 */
	public void readOtherFields(String titles[]){
		titles[0] = lead.getIndustry();
		titles[1] = lead.getCategory();
		titles[2] = lead.getEmployeeNum();
		titles[3] = lead.getAnnualRevenue();
		titles[4] = lead.getSource();
		titles[5] = null;
		titles[6] = null;
		titles[7] = null;
		titles[8] = null;
		titles[9] = null;
		titles[10] = null;
	}

	// request codes: 10 basic info, 11 other info, 12 note
@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For code 10, both extras must be present, or nothing is updated.
		switch (requestCode){
			case 10:
				if(resultCode==RESULT_OK){
					String s=data.getStringExtra("info");
					String v=data.getStringExtra("moreValue");
					if(s!=null&&v!=null){
						// The type tokens tell Gson the generic target types (a String[] and a
						// map), which a plain class literal cannot express.
						String[] info = gson.fromJson(s, new LeadNewStringArrayTypeToken(this).getType());
						moreValues=gson.fromJson(v,new LeadNewMoreValueTypeToken(this).getType());
						applyBasicFields(info);
						CrmShowModel model=models.get(0);
						model.setTextField0(lead.getTopic());
						model.setTextField1(lead.getCustomerName());
						model.setTextField2(lead.getRating());
						// The card shows the owner's display name, not the raw value: if info[4]
						// is a key in moreValues, textField3 gets that entry's getName(). An
						// unknown key, or a null map, leaves the field blank.
						if(moreValues!=null&&moreValues.get(info[4])!=null){
							model.setTextField3(moreValues.get(info[4]).getName());
						}else{
							model.setTextField3("");
						}
						model.setTextField4(lead.getContactTime());
						adapter.notifyDataSetChanged();
					}
				}
				break;
			case 11:
				if(resultCode==RESULT_OK){
					String s=data.getStringExtra("other");
					if(s!=null){
						String[] info = gson.fromJson(s, new LeadNewOptionsTypeToken(this).getType());
						applyOtherFields(info);
						CrmShowModel model=models.get(1);
						model.setTextField0(lead.getIndustry());
						// Card field 1 is labelled with staff size and field 2 with organisation
						// type, so employeeNum and category swap places here compared with the
						// info array.
						model.setTextField1(lead.getEmployeeNum());
						model.setTextField2(lead.getCategory());
						model.setTextField3(lead.getAnnualRevenue());
						model.setTextField4(lead.getSource());
						adapter.notifyDataSetChanged();
					}
				}
				break;
			case 12:
				if(resultCode==RESULT_OK){
					String s=data.getStringExtra("note");
					// Unlike the other cases there is no null check, so a missing extra stores
					// null as the note.
					CrmShowModel model=models.get(2);
					lead.setNote(s);
					model.setTextField0(lead.getNote());
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
		}
		// Runs for every request code, including ones this switch ignores.
		super.onActivityResult(requestCode, resultCode, data);
		}

	@Override
		protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViews can find anything, and findViews must finish
		// before setupViews uses the views.
		setContentView(R.layout.activity_lead_new);
		findViews();
		setupViews();
	}

}
