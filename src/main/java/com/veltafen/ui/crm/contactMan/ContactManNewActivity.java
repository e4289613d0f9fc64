/*
 * Builds and holds a new contact before it is saved: onCreate finds the header and list views,
 * then initData creates an empty contactValue, an empty moreValues map and two display cards that
 * a CrmShowAdapter shows. Edits come back through onActivityResult. Request code 10 returns a JSON
 * string array of form values plus a JSON map of related-record picks, and code 12 returns a note;
 * both update contactValue and the cards. The string array is indexed by the positions that
 * buildFormFields assigns, and setContactFromArray and fillArrayFromContact convert between that
 * array and contactValue. To save, addContactParams turns contactValue into ActionDef fields and
 * submitRequest sends them with NewSaveCallback.
 */
package com.veltafen.ui.crm.contactMan;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltafen.config.EnvConfig;
import com.veltafen.form.CrmShowAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.CrmContactManValue;
import com.veltafen.model.CrmMoreValueModel;
import com.veltafen.model.CrmShowModel;
import com.veltafen.model.OfficeWork;
import com.veltafen.model.OfficeWork.Form;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactManNewActivity extends BaseFinishActivity {

	public final int moduleId = 27;

	private TextView cancelText;
	private ImageView backIcon;
	private TextView titleText;
	private TextView saveText;
	private ListView contactListView;

	private List<CrmShowModel> showModels;
	private CrmShowAdapter adapter;
	/**
	 * One Gson instance parses both JSON extras returned under request code 10.
	 */
	private com.google.gson.Gson gson = new com.google.gson.Gson();
	
	/**
	 * Created during field initialisation with this activity; initViews attaches it to the cancel
	 * and save header texts.
	 */
	private NewActivityClickListener clickListener = new NewActivityClickListener(
			this);

	/**
	 * Related-record picks by key: "customer" holds the company, and the owner id string is the
	 * key for the owner. The map returned under request code 10 replaces this one entirely, and
	 * getMoreValues hands out this same instance.
	 */
	private Map<String, CrmMoreValueModel> moreValues;

	/**
	 * The contact being built; the result handlers write into it and getContactValue returns it.
	 */
	CrmContactManValue contactValue;

	// ===============================
	// Overriding methods
	// ===============================
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Code 10 carries the basic-info form result ("info" and "moreValue" extras); code 12
		// carries only a "note" extra.
		switch (requestCode) {
		case 10:
			if (resultCode == RESULT_OK) {
				String result = data.getStringExtra("info");
				String tempMoreValue = data.getStringExtra("moreValue");
				// Both extras are required; if either is missing the contact and the cards stay
				// unchanged.
				if (result != null && tempMoreValue != null) {
					Type typeList = new NewStringArrayTypeToken(this)
							.getType();
					// result1 holds one string per form position from buildFormFields, so
					// result1[1] is the owner (负责人) id.
					String result1[] = gson.fromJson(result, typeList);
					Map<String, CrmMoreValueModel> moreValue = gson.fromJson(
							tempMoreValue, new NewMoreValueMapTypeToken(this).getType());
					moreValues = moreValue;
					// contactValue must be filled before the card is updated, because the card's
					// fields below are read back from it.
					setContactFromArray(result1);
					// Card 0 is the basic-info card built first in buildShowModels; its five text
					// fields are name, sex, company, owner and department.
					CrmShowModel model1 = showModels.get(0);
					model1.setTextField0(contactValue.getContactName());
					model1.setTextField1(contactValue.getSex());
					if (moreValues != null) {
						// The company shown is the picked customer's name; with no "customer" pick
						// the field is blanked rather than left stale.
						CrmMoreValueModel temp = moreValues.get("customer");
						if (temp != null) {
							model1.setTextField2(temp.getName());
						} else {
							model1.setTextField2("");
						}
					} else {
						model1.setTextField2("");
					}
					// The owner's display name is found by using the owner id as the map key: if
					// result1[1] is "u7" and moreValues holds "u7", that entry's name fills the
					// owner field, otherwise it is blanked.
					if (moreValues != null && moreValues.get(result1[1]) != null) {
						model1.setTextField3(moreValues.get(result1[1]).getName());
					} else {
						model1.setTextField3("");
					}

					model1.setTextField4(contactValue.getDepartment());
					// The adapter shares the showModels list, so a notify is enough to redraw the
					// edited card.
					adapter.notifyDataSetChanged();
				}
			}
			break;
		case 12:
			if (resultCode == RESULT_OK) {
				String note = data.getStringExtra("note");
				// Card 1 is the note card; the note is stored on contactValue first and then shown
				// from there.
				CrmShowModel model = showModels.get(1);
				ContactManNewActivity.this.contactValue.setNote(note);
				model.setTextField0(ContactManNewActivity.this.contactValue
						.getNote());
				adapter.notifyDataSetChanged();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// findViews must run before initViews, which sets text and listeners on the found views.
		setContentView(R.layout.activity_contact_man_new);
		findViews();
		initViews();
	}

	// ================================
	// Methods
	// ================================

	void submitRequest(ActionDef action) {
		// Loads EnvConfig and sets its device id to the service path before the request starts;
		// NewSaveCallback handles the reply.
		HttpConnector connector = new HttpConnector(action, this);
		EnvConfig.getInstance().load(this);
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		try {
			connector.startServerRequest(new NewSaveCallback(this),
					new LoadingDialog(this, "数据加载中..."));
		} catch (Exception e) {
			// A failure to start the request is only logged; the user sees no message from here.
			Log.e("TodoActivity", "getNetTodo" + e.toString());
		}
	}

	private void findViews() {

		cancelText = (TextView) findViewById(R.id.tv_back);
		backIcon = (ImageView) findViewById(R.id.iv_back);
		titleText = (TextView) findViewById(R.id.tv_tab_middle);
		saveText = (TextView) findViewById(R.id.tv_tab_right);
		contactListView = (ListView) findViewById(R.id.lv_crm_save);
	}

	/**
	 * initData runs first so that showModels exists when the adapter is created below.
	 */
	private void initViews() {
		initData();
		cancelText.setText("取消");
		cancelText.setVisibility(View.VISIBLE);
		backIcon.setVisibility(View.GONE);
		titleText.setText("联系人");
		titleText.setVisibility(View.VISIBLE);
		saveText.setText("保存");
		cancelText.setOnClickListener(clickListener);
		saveText.setOnClickListener(clickListener);

		// The adapter is built once, around the same showModels list that the result handlers
		// edit.
		if (adapter == null) {
			adapter = new CrmShowAdapter(this, showModels, 0);
		}
		contactListView.setAdapter(adapter);
	}

	private void initData() {

		// Every onCreate starts from a fresh, empty contact with no related picks.
		showModels = new ArrayList<CrmShowModel>();
		moreValues = new HashMap<String, CrmMoreValueModel>();
		contactValue = new CrmContactManValue();
		buildShowModels();
	}

	/**
	 * Exactly two cards are added, in a fixed order: index 0 (type 0, basic info with five
	 * labelled empty fields) and index 1 (type 2, note). onActivityResult relies on these indices.
	 */
	private void buildShowModels() {
		int index = 0;
		for (; index < 2; index++) {
			CrmShowModel model = new CrmShowModel();
			if (index == 0) {
				model.setType(0);
				model.setTitle("基本信息");
				model.setFunction("编辑");
				model.setLabel0("姓名:");
				model.setTextField0("");
				model.setLabel1("性别:");
				model.setTextField1("");
				model.setLabel2("单位:");
				model.setTextField2("");
				model.setLabel3("负责人:");
				model.setTextField3("");
				model.setLabel4("部门:");
				model.setTextField4("");

			} else {
				model.setType(2);
				model.setTitle("注释");
				model.setFunction("编辑");
				model.setTextField0("");
			}
			showModels.add(model);
		}

	}

	/**
	 * Builds 27 empty form fields at positions 0–26, the same layout the result array uses. The
	 * divider rows at 10 (其他信息) and 20 (地址) carry no contact value, and 14–19 are text-only
	 * creator and modification fields.
	 */
	public List<Form> buildFormFields() {
		List<Form> formFields = new ArrayList<Form>();
		addFormField("姓名", "edit", "", formFields, 0);
		addFormField("负责人", "dept-person", "", formFields, 1);
		addFormField("性别", "radio", "", formFields, 2);
		addFormField("单位", "related_enable", "", formFields, 3);
		addFormField("部门", "edit", "", formFields, 4);
		addFormField("职务", "edit", "", formFields, 5);
		addFormField("电话", "edit", "", formFields, 6);
		addFormField("传真", "edit", "", formFields, 7);
		addFormField("手机", "edit", "", formFields, 8);
		addFormField("电子邮件", "edit", "", formFields, 9);
		addFormField("其他信息", "divider", "", formFields, 10);
		addFormField("联系人分类", "radio", "", formFields, 11);
		addFormField("状态", "radio", "", formFields, 12);
		addFormField("原始线索", "related_enable", "", formFields, 13);
		addFormField("创建人", "text", "", formFields, 14);
		addFormField("创建时间", "text", "", formFields, 15);
		addFormField("上次修改人", "text", "", formFields, 16);
		addFormField("上次修改时间", "text", "", formFields, 17);
		addFormField("前一负责人", "text", "", formFields, 18);
		addFormField("上次移交时间", "text", "", formFields, 19);
		addFormField("地址", "divider", "", formFields, 20);
		addFormField("国家", "radio", "", formFields, 21);
		addFormField("省/直辖市", "radio", "", formFields, 22);
		addFormField("市/县", "radio", "", formFields, 23);
		addFormField("街道", "edit", "", formFields, 24);
		addFormField("邮政编码", "edit", "", formFields, 25);
		addFormField("网址", "edit", "", formFields, 26);
		return formFields;
	}

	/**
	 * Sends 20 parameters in total: the editable fields by name, plus note. Creator and time
	 * fields are not sent.
	 */
	public void addContactParams(ActionDef action) {
		addParam(action, "contactName", this.contactValue.getContactName());
		addParam(action, "sex", this.contactValue.getSex());
		addParam(action, "customerId", this.contactValue.getCustomerId());
		addParam(action, "ownerId", this.contactValue.getOwnerId());
		addParam(action, "department", this.contactValue.getDepartment());
		addParam(action, "jobTitle", this.contactValue.getJobTitle());
		addParam(action, "phone", this.contactValue.getPhone());
		addParam(action, "fax", this.contactValue.getFax());
		addParam(action, "mobile", this.contactValue.getMobile());
		addParam(action, "email", this.contactValue.getEmail());
		addParam(action, "province", this.contactValue.getProvince());
		addParam(action, "city", this.contactValue.getCity());
		addParam(action, "street", this.contactValue.getStreet());
		addParam(action, "country", this.contactValue.getCountry());
		addParam(action, "postalcode", this.contactValue.getPostalcode());
		addParam(action, "website", this.contactValue.getWebsite());
		addParam(action, "type", this.contactValue.getType());
		addParam(action, "status", this.contactValue.getStatus());
		addParam(action, "leadId", this.contactValue.getLeadId());
		addParam(action, "note", this.contactValue.getNote());
	}

	/**
	 * Each parameter becomes a ViewConfig, with its name as the icon and its value as the pattern;
	 * null or the literal text "null" is sent as "", so a missing sex value becomes an empty
	 * string.
	 */
	public void addParam(ActionDef action, String icon, String pattern) {
		ViewConfig config = new ViewConfig();
		config.setIcon(icon);
		config.setPattern((pattern == null || pattern.equals("null")) ? ""
				: pattern);
		action.addField(config);
	}

	public void addFormField(String name, String type, String value,
			List<Form> formFields, int postion) {
		// Form is an inner class of OfficeWork, so each field needs its own OfficeWork instance to
		// be created.
		Form formField = new OfficeWork().new Form();
		formField.name = name;
		formField.type = type;
		formField.value = value;
		formField.position = postion;
		formFields.add(formField);

	}

	/**
	 * The array must have at least 27 entries. Slots 10 and 14–20 (dividers and the read-only
	 * creator and time fields) are not copied, and the note is not part of the array.
	 */
	public void setContactFromArray(String result[]) {
		this.contactValue.setContactName(result[0]);
		this.contactValue.setOwnerId(result[1]);
		this.contactValue.setSex(result[2]);
		this.contactValue.setCustomerId(result[3]);
		this.contactValue.setDepartment(result[4]);
		this.contactValue.setJobTitle(result[5]);
		this.contactValue.setPhone(result[6]);
		this.contactValue.setFax(result[7]);
		this.contactValue.setMobile(result[8]);
		this.contactValue.setEmail(result[9]);
		this.contactValue.setType(result[11]);
		this.contactValue.setStatus(result[12]);
		this.contactValue.setLeadId(result[13]);
		this.contactValue.setCountry(result[21]);
		this.contactValue.setProvince(result[22]);
		this.contactValue.setCity(result[23]);
		this.contactValue.setStreet(result[24]);
		this.contactValue.setPostalcode(result[25]);
		this.contactValue.setWebsite(result[26]);

	}

	public Map<String, CrmMoreValueModel> getMoreValues() {
		return moreValues;
	}

	/**
	 * Reverse of setContactFromArray over all 27 slots: the divider slots 10 and 20 are set to
	 * null, and 14–19 are filled from the read-only fields; the caller supplies an array of length
	 * 27 or more.
	 */
	public void fillArrayFromContact(String[] result) {
		result[0] = this.contactValue.getContactName();
		result[1] = this.contactValue.getOwnerId();
		result[2] = this.contactValue.getSex();
		result[3] = this.contactValue.getCustomerId();
		result[4] = this.contactValue.getDepartment();
		result[5] = this.contactValue.getJobTitle();
		result[6] = this.contactValue.getPhone();
		result[7] = this.contactValue.getFax();
		result[8] = this.contactValue.getMobile();
		result[9] = this.contactValue.getEmail();
		result[10] = null;
		result[11] = this.contactValue.getType();
		result[12] = this.contactValue.getStatus();
		result[13] = this.contactValue.getLeadId();
		result[14] = this.contactValue.getCreatorName();
		result[15] = this.contactValue.getCreateTime();
		result[16] = this.contactValue.getLastmodier();
		result[17] = this.contactValue.getLastmodifyTime();
		result[18] = this.contactValue.getPreownerName();
		result[19] = this.contactValue.getAssignTime();
		result[20] = null;
		result[21] = this.contactValue.getCountry();
		result[22] = this.contactValue.getProvince();
		result[23] = this.contactValue.getCity();
		result[24] = this.contactValue.getStreet();
		result[25] = this.contactValue.getPostalcode();
		result[26] = this.contactValue.getWebsite();
	}

	public CrmContactManValue getContactValue() {
		return contactValue;
	}

}
