/*
 * Shows one lead as a three-row list (basic info, other info, note) and hands the same lead's
 * fields to other screens as form definitions plus value arrays. On view creation and on every
 * resume it sends the lead's docid to the server; LeadDataCallback parses the reply, feeds each
 * component into applyResponseItem to fill one shared CrmLeadValue, then calls buildShowModels and
 * refreshes the adapter. getBasicForms pairs with fillBasicValues and getOtherForms with
 * fillOtherValues, matching index for index. moreValues gains an owner id-to-name entry each time
 * fillBasicValues runs.
 */
package com.veltafen.ui.crm.lead;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.veltafen.config.EnvConfig;
import com.veltafen.form.LeadShowAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.CrmLeadValue;
import com.veltafen.model.CrmMoreValueModel;
import com.veltafen.model.CrmShowModel;
import com.veltafen.model.OfficeWork;
import com.veltafen.model.OfficeWork.Form;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.Component;
import com.veltafen.request.TextLabel;
import com.veltafen.request.TextWidget;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrmLeadFragment extends android.support.v4.app.Fragment {
	/**
	 * Package-visible so LeadDataCallback can notify it once new values are copied into
	 * showModels; null until onCreateView runs.
	 */
	LeadShowAdapter adapter;
	/**
	 * Stays "" when no arguments exist; a missing "docid" key gives null, which addParam then
	 * sends as "".
	 */
	private String docId = "";
	/**
	 * Row models shared with the adapter; built once, afterwards only their text fields are
	 * rewritten so the adapter's list reference stays valid.
	 */
	private List<CrmShowModel> showModels;
	/**
	 * Single lead record filled field by field from each server reply; later replies overwrite
	 * earlier values only for the ids they contain.
	 */
	private CrmLeadValue leadValue;
	/**
	 * Keyed by id, so putting the same id twice keeps only the later name.
	 */
	private Map<String, CrmMoreValueModel> moreValues;

	/**
	 * Must equal the length of both arrays in getBasicForms and the slots 0 to 22 written by
	 * fillBasicValues.
	 */
	public final int basicFieldCount = 23;
	/**
	 * Must equal the length of both arrays in getOtherForms and the slots 0 to 10 written by
	 * fillOtherValues.
	 */
	public final int otherFieldCount = 11;
	private ListView listView;

	public CrmLeadFragment() {
	}

	/**
	 * Puts docid into the fragment arguments, which Android keeps when it re-creates the fragment;
	 * initData reads it back.
	 */
	public static CrmLeadFragment newInstance(String docid) {
		Bundle bundle = new Bundle();
		bundle.putString("docid", docid);
		CrmLeadFragment crmLeadFragment = new CrmLeadFragment();
		crmLeadFragment.setArguments(bundle);
		return crmLeadFragment;
	}

	/**
	 * Loads EnvConfig and sets its device id before the request starts; the reply goes to
	 * LeadDataCallback while a loading dialog shows. Start failures are only logged, so the list
	 * keeps its current values.
	 */
	private void loadData(ActionDef actionDef) {
		HttpConnector connector = new HttpConnector(actionDef, getActivity());
		EnvConfig.getInstance().load(getActivity());
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		try {
			connector.startServerRequest(new LeadDataCallback(this), new LoadingDialog(getActivity(), "数据加载中..."));
		} catch (Exception e) {
			Log.e("TodoActivity", "getNetTodo" + e.toString());
		}
	}

	/**
	 * Resets all state each time onCreateView runs and must come before the adapter is created,
	 * since the adapter receives this showModels list.
	 */
	private void initData() {
		moreValues = new HashMap<String, CrmMoreValueModel>();
		leadValue = new CrmLeadValue();
		Bundle arguments = getArguments();
		if (null != arguments) {
			docId = arguments.getString("docid");
		}
		showModels = new ArrayList<CrmShowModel>();
		buildShowModels();
	}

	/**
	 * With an empty list it creates three rows with titles, labels and values; otherwise it only
	 * copies current leadValue fields into the existing rows by position, leaving labels
	 * untouched.
	 */
	final void buildShowModels() {
		String[] basicTitles = {"主题:", "客户名称:", "等级:", "负责人:", "下次联系时间:"};
		String[] otherTitles = {"行业:", "人员规模:", "单位性质:", "年营业额:", "来源:"};
		if (showModels.size() == 0) {
			// Row order is fixed: 0 basic, 1 other, 2 note; the refresh branch below relies on the
			// same indexes.
			for (int i = 0; i < 3; i++) { // lead 3层
				CrmShowModel crmShowModel = new CrmShowModel();
				if (i == 0) { // 基本信息
					crmShowModel.setType(0);
					crmShowModel.setTitle("基本信息");
					crmShowModel.setFunction("详情");
					for (int j = 0; j < 5; j++) {
						switch (j) {
							case 0:// 主题
								crmShowModel.setLabel0(basicTitles[j]);
								crmShowModel.setTextField0(leadValue.getTopic());
								break;
							case 1:// 客户名称
								crmShowModel.setLabel1(basicTitles[j]);
								crmShowModel.setTextField1(leadValue.getCustomerName());
								break;
							case 2:// 等级
								crmShowModel.setLabel2(basicTitles[j]);
								crmShowModel.setTextField2(leadValue.getRating());
								break;
							case 3:// 负责人
								crmShowModel.setLabel3(basicTitles[j]);
								crmShowModel.setTextField3(leadValue.getOwnerName());
								break;
							case 4:// 下次联系时间
								crmShowModel.setLabel4(basicTitles[j]);
								crmShowModel.setTextField4(leadValue.getContactTime());
								break;
							default:
								break;
						}
					}
				} else if (i == 1) { // 其它信息
					crmShowModel.setType(1);
					crmShowModel.setTitle("其它信息");
					crmShowModel.setFunction("详情");
					for (int j = 0; j < 5; j++) {
						switch (j) {
							case 0://行业
								crmShowModel.setLabel0(otherTitles[j]);
								crmShowModel.setTextField0(leadValue.getIndustry());
								break;
							case 1://人员规模
								crmShowModel.setLabel1(otherTitles[j]);
								crmShowModel.setTextField1(leadValue.getEmployeeNum());
								break;
							case 2://单位性质
								crmShowModel.setLabel2(otherTitles[j]);
								crmShowModel.setTextField2(leadValue.getCategory());
								break;
							case 3://年营业额
								crmShowModel.setLabel3(otherTitles[j]);
								crmShowModel.setTextField3(leadValue.getAnnualRevenue());
								break;
							case 4://来源
								crmShowModel.setLabel4(otherTitles[j]);
								crmShowModel.setTextField4(leadValue.getSource());
								break;
							default:
								break;
						}
					}
				} else {// 注释
					// The note row has no labels and uses only textField0.
					String note = "注释";
					crmShowModel.setType(2);
					crmShowModel.setTitle(note);
					crmShowModel.setFunction("详情");
					crmShowModel.setTextField0(leadValue.getNote());
				}
				showModels.add(crmShowModel);
			}
		} else {
			for (int i = 0; i < showModels.size(); i++) { // lead 3层
				CrmShowModel crmShowModel = showModels.get(i);
				if (i == 0) { // 基本信息
					crmShowModel.setTextField0(leadValue.getTopic());
					crmShowModel.setTextField1(leadValue.getCustomerName());
					crmShowModel.setTextField2(leadValue.getRating());
					crmShowModel.setTextField3(leadValue.getOwnerName());
					crmShowModel.setTextField4(leadValue.getContactTime());
				} else if (i == 1) { // 其它信息
					crmShowModel.setTextField0(leadValue.getIndustry());
					crmShowModel.setTextField1(leadValue.getEmployeeNum());
					crmShowModel.setTextField2(leadValue.getCategory());
					crmShowModel.setTextField3(leadValue.getAnnualRevenue());
					crmShowModel.setTextField4(leadValue.getSource());
				} else { // 注释
					crmShowModel.setType(2);
					crmShowModel.setTextField0(leadValue.getNote());
				}
			}
		}
	}

	/**
	 * Returns 23 forms with empty values, position equal to array index. Example: index 6 is a
	 * "divider" titled main contact, and fillBasicValues writes null into slot 6; index 22,
	 * description, is the single "textarea".
	 */
	public List<Form> getBasicForms() {
		List<Form> forms = new ArrayList<Form>();
		String[] basicTitles = {"主题", "客户名称", "等级", "状态", "负责人", "下次联系时间", "主要联系人", "姓名", "性别", "部门",
				"职务", "手机", "电子邮件", "电话", "传真", "地址", "国家", "省/直辖市", "市/县", "街道", "邮政编码", "网址", "描述"};
		String[] basicTypes = {"text", "text", "text", "text", "text", "text",
				"divider", "text", "text", "text", "text", "text", "text",
				"text", "text", "divider", "text", "text", "text", "text",
				"text", "text", "textarea"};
		for (int i = 0; i < basicFieldCount; i++) {
			addForm(basicTitles[i], basicTypes[i], "", forms, i);
		}
		return forms;
	}

	/**
	 * Sends a request parameter as a ViewConfig with the key in icon and the value in pattern;
	 * null and the literal text "null" both become "".
	 */
	public void addParam(ActionDef actionDef, String key, String value) {
		ViewConfig config = new ViewConfig();
		config.setIcon(key);
		if (null == value || value.equals("null"))
			value = "";
		config.setPattern(value);
		actionDef.addField(config);
	}

	/**
	 * HashMap also accepts a null id, so an owner with no id still gets an entry under the null
	 * key.
	 */
	public void putMoreValue(String id, String name) {
		CrmMoreValueModel moreValueModel = new CrmMoreValueModel();
		moreValueModel.setId(id);
		moreValueModel.setName(name);
		moreValues.put(id, moreValueModel);
	}

	/**
	 * Labels carry the record's id fields; ids are matched exactly, and empty or unknown ids are
	 * ignored.
	 */
	public void applyIdField(TextLabel textLabel) {
		if (null != textLabel) {
			String id = textLabel.getId();
			String text = textLabel.getText();
			if (!TextUtils.isEmpty(id)) {
				if (id.equals("docId")) {
					leadValue.setDocid(text);
				} else if (id.equals("ownerId")) {
					leadValue.setOwnerId(text);
				} else if (id.equals("creatorId")) {
					leadValue.setCreatorId(text);
				} else if (id.equals("lastmodierId")) {
					leadValue.setLastmodierId(text);
				} else if (id.equals("preOwnerId")) {
					leadValue.setPreOwnerId(text);
				}
			}
		}
	}

	/**
	 * Copies one display field into leadValue by its exact fieldId; unknown ids are ignored and
	 * the text, even null, is stored as given. "lastmodierName" goes through setLastmodier.
	 */
	public void applyLeadField(TextWidget textWidget) {
		if (null != textWidget) {
			String fieldId = textWidget.getFieldId();
			String text = textWidget.getText();
			if (!TextUtils.isEmpty(fieldId)) {
				if (fieldId.equals("authority")) {
					leadValue.setAuthority(text);
				} else if (fieldId.equals("topic")) {
					leadValue.setTopic(text);
				} else if (fieldId.equals("customerName")) {
					leadValue.setCustomerName(text);
				} else if (fieldId.equals("ownerName")) {
					leadValue.setOwnerName(text);
				} else if (fieldId.equals("rating")) {
					leadValue.setRating(text);
				} else if (fieldId.equals("status")) {
					leadValue.setStatus(text);
				} else if (fieldId.equals("contactTime")) {
					leadValue.setContactTime(text);
				} else if (fieldId.equals("contactName")) {
					leadValue.setContactName(text);
				} else if (fieldId.equals("sex")) {
					leadValue.setSex(text);
				} else if (fieldId.equals("department")) {
					leadValue.setDepartment(text);
				} else if (fieldId.equals("jobTitle")) {
					leadValue.setJobTitle(text);
				} else if (fieldId.equals("phone")) {
					leadValue.setPhone(text);
				} else if (fieldId.equals("fax")) {
					leadValue.setFax(text);
				} else if (fieldId.equals("mobile")) {
					leadValue.setMobile(text);
				} else if (fieldId.equals("email")) {
					leadValue.setEmail(text);
				} else if (fieldId.equals("province")) {
					leadValue.setProvince(text);
				} else if (fieldId.equals("city")) {
					leadValue.setCity(text);
				} else if (fieldId.equals("street")) {
					leadValue.setStreet(text);
				} else if (fieldId.equals("country")) {
					leadValue.setCountry(text);
				} else if (fieldId.equals("postalcode")) {
					leadValue.setPostalcode(text);
				} else if (fieldId.equals("website")) {
					leadValue.setWebsite(text);
				} else if (fieldId.equals("desc")) {
					leadValue.setDesc(text);
				} else if (fieldId.equals("industry")) {
					leadValue.setIndustry(text);
				} else if (fieldId.equals("category")) {
					leadValue.setCategory(text);
				} else if (fieldId.equals("employeeNum")) {
					leadValue.setEmployeeNum(text);
				} else if (fieldId.equals("annualRevenue")) {
					leadValue.setAnnualRevenue(text);
				} else if (fieldId.equals("source")) {
					leadValue.setSource(text);
				} else if (fieldId.equals("creatorName")) {
					leadValue.setCreatorName(text);
				} else if (fieldId.equals("createTime")) {
					leadValue.setCreateTime(text);
				} else if (fieldId.equals("lastmodierName")) {
					leadValue.setLastmodier(text);
				} else if (fieldId.equals("lastmodifyTime")) {
					leadValue.setLastmodifyTime(text);
				} else if (fieldId.equals("preownerName")) {
					leadValue.setPreownerName(text);
				} else if (fieldId.equals("assignTime")) {
					leadValue.setAssignTime(text);
				} else if (fieldId.equals("note")) {
					leadValue.setNote(text);
				}
			}
		}
	}

	/**
	 * TextWidget is tested before TextLabel, so an object that is both is treated as a field;
	 * objects that are neither are skipped.
	 */
	public void applyResponseItem(Object object) {
		if (object instanceof Component) {
			if (object instanceof TextWidget) {
				applyLeadField((TextWidget) object);
			} else if (object instanceof TextLabel) {
				applyIdField((TextLabel) object);
			}
		}
	}

	/**
	 * The caller's array needs at least 23 slots or an ArrayIndexOutOfBoundsException follows.
	 * Slot 4 receives the owner id rather than the name, and the same call maps that id to
	 * ownerName in moreValues; slots 6 and 15 are divider positions and get null.
	 */
	public void fillBasicValues(String[] basicValues) {
		putMoreValue(leadValue.getOwnerId(), leadValue.getOwnerName());
		basicValues[0] = leadValue.getTopic();
		basicValues[1] = leadValue.getCustomerName();
		basicValues[2] = leadValue.getRating();
		basicValues[3] = leadValue.getStatus();
		basicValues[4] = leadValue.getOwnerId();
		basicValues[5] = leadValue.getContactTime();
		basicValues[6] = null;
		basicValues[7] = leadValue.getContactName();
		basicValues[8] = leadValue.getSex();
		basicValues[9] = leadValue.getDepartment();
		basicValues[10] = leadValue.getJobTitle();
		basicValues[11] = leadValue.getMobile();
		basicValues[12] = leadValue.getEmail();
		basicValues[13] = leadValue.getPhone();
		basicValues[14] = leadValue.getFax();
		basicValues[15] = null;
		basicValues[16] = leadValue.getCountry();
		basicValues[17] = leadValue.getProvince();
		basicValues[18] = leadValue.getCity();
		basicValues[19] = leadValue.getStreet();
		basicValues[20] = leadValue.getPostalcode();
		basicValues[21] = leadValue.getWebsite();
		basicValues[22] = leadValue.getDesc();
	}

	/**
	 * Returns 11 plain text forms; their order (industry, category, employee count) differs from
	 * the other-info row in buildShowModels, so keep it aligned with fillOtherValues only.
	 */
	public List<Form> getOtherForms() {
		List<Form> forms = new ArrayList<Form>();
		String[] otherTitles = {"行业", "单位性质", "人员规模", "年营业额", "来源", "创建人",
				"创建时间", "上次修改人", "上次修改时间", "前一负责人", "上次移交时间"};
		String[] otherTypes = {"text", "text", "text", "text", "text",
				"text", "text", "text", "text", "text", "text"};
		for (int i = 0; i < otherFieldCount; i++) {
			addForm(otherTitles[i], otherTypes[i], "", forms, i);
		}
		return forms;
	}

	/**
	 * The caller's array needs at least 11 slots.
	 */
	public void fillOtherValues(String[] otherValues) {
		otherValues[0] = leadValue.getIndustry();
		otherValues[1] = leadValue.getCategory();
		otherValues[2] = leadValue.getEmployeeNum();
		otherValues[3] = leadValue.getAnnualRevenue();
		otherValues[4] = leadValue.getSource();
		otherValues[5] = leadValue.getCreatorName();
		otherValues[6] = leadValue.getCreateTime();
		otherValues[7] = leadValue.getLastmodier();
		otherValues[8] = leadValue.getLastmodifyTime();
		otherValues[9] = leadValue.getPreownerName();
		otherValues[10] = leadValue.getAssignTime();
	}

	/**
	 * Reads the authority from the last reply; the title bar stores it as statusCode before
	 * building the popup menu.
	 */
	public String getAuthority() {
		return leadValue.getAuthority();
	}

	/**
	 * Returns the live record, so changes by the caller show up in this fragment's state.
	 */
	public CrmLeadValue getLeadValue() {
		return leadValue;
	}

	public Map<String, CrmMoreValueModel> getMoreValues() {
		return moreValues;
	}

	/**
	 * Form is an inner class of OfficeWork, so each form needs a new OfficeWork instance as its
	 * enclosing object.
	 */
	public void addForm(String name, String type, String value, List<Form> forms,
	                    int position) {
		Form form = new OfficeWork().new Form();
		form.name = name;
		form.type = type;
		form.value = value;
		form.position = position;
		forms.add(form);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout parameters from the XML are not applied by
		// a container.
		View view = inflater.inflate(R.layout.crm_lead_fragment_read, null);
		listView = (ListView) view.findViewById(R.id.lv_lead_show);
		// initData must run first so the adapter below receives the freshly built rows.
		initData();
		adapter = new LeadShowAdapter(getActivity(), showModels, 1);
		listView.setAdapter(adapter);
		ActionDef actionDef;
		try {
			actionDef = new ActionDef();
			// The action name selects the server operation; the docid is its only parameter.
			actionDef.setName("9d22f91954af4e6c9594b319c1e798e3");
			addParam(actionDef, "docid", docId);
			loadData(actionDef);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void onResume() {
		// Reloads on every resume, so returning from another screen shows fresh data; on first
		// display this follows the request already sent from onCreateView.
		ActionDef actionDef = new ActionDef();
		actionDef.setName("9d22f91954af4e6c9594b319c1e798e3");
		addParam(actionDef, "docid", docId);
		loadData(actionDef);
		super.onResume();
	}
}
