/*
 * Shows one contact's details as a two-row list and fills it from a server reply. onCreateView
 * builds placeholder rows from an empty contact, binds them to the adapter and sends a request
 * keyed by the "docid" argument; onResume sends a second request with the same key. Each reply
 * reaches ContactLoadCallback, which routes every parsed component through dispatchField into
 * contactValue, then calls rebuildMoreValues and buildModels and refreshes the adapter.
 * contactValue, moreValues and showModels are shared by these steps, so initData must have created
 * them before a reply arrives. buildFormList and fillValues describe a 27-slot field layout whose
 * positions match index for index.
 */
package com.veltafen.ui.crm.contactMan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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
import com.veltafen.request.Component;
import com.veltafen.request.TextLabel;
import com.veltafen.request.TextWidget;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 联系人详情
 */
public class ContactDetailFragment extends Fragment {

	/**
	 * Package-visible so ContactLoadCallback can call notifyDataSetChanged after a reply; created
	 * once and reused when the view is recreated.
	 */
	CrmShowAdapter adapter;

	private ListView listView;

	/**
	 * Index 0 is the basic-info row, index 1 the note row; the same list object is kept so the
	 * adapter sees in-place updates.
	 */
	private List<CrmShowModel> showModels;

	/**
	 * Related id/name pairs rebuilt from contactValue by rebuildMoreValues, keyed by the owner id,
	 * "lead" and "customer".
	 */
	private Map<String, CrmMoreValueModel> moreValues;
	
	
	private CrmContactManValue contactValue;
	
	/**
	 * Equals the 27 entries of buildFormList and the highest index 26 written by fillValues plus
	 * one.
	 */
	public final int maxRows = 27;

	/**
	 * Stays "" when the fragment has no arguments; addParam sends it as the request's "docid"
	 * field.
	 */
	private String docId = "";

	/**
	 * Stores the id under "docid", the key initData reads back.
	 */
	public static ContactDetailFragment newInstance(String id) {
		Bundle args = new Bundle();
		args.putString("docid", id);
		ContactDetailFragment fragment = new ContactDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Reloads the environment config before each request and starts it with a loading dialog; the
	 * reply goes to a new ContactLoadCallback bound to this fragment. A failure to start is only
	 * logged, leaving the list with its current values.
	 */
	private void requestData(ActionDef action) {
		HttpConnector connector = new HttpConnector(action, getActivity());
		EnvConfig.getInstance().load(getActivity());
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		try {
			connector.startServerRequest(new ContactLoadCallback(this), new LoadingDialog(getActivity(), "数据加载中..."));
		} catch (Exception e) {
			Log.e("TodoActivity", "getNetTodo" + e.toString());
		}
	}

	/**
	 * Runs on every onCreateView and replaces the contact and extra values with empty ones; the
	 * model list is kept and its text reset. If the "docid" argument is absent, getString returns null, which addParam later sends
	 * as "".
	 */
	private void initData() {
		moreValues = new HashMap<String, CrmMoreValueModel>();
		contactValue = new CrmContactManValue();
		Bundle args = getArguments();
		if (args != null)
			docId = args.getString("docid");
		if (showModels == null)
			showModels = new ArrayList<>();
		buildModels();
	}
	
	/**
	 * The first call creates two rows (type 0 with five labelled fields, type 2 with the note);
	 * later calls only overwrite the text of existing rows, so titles and labels set here persist.
	 * Every row after index 0 is treated as a note row.
	 */
	final void buildModels(){
		if(showModels.size() == 0){
			for (int i = 0; i < 2; i++){
				CrmShowModel showModel = new CrmShowModel();
				if(i == 0) {
					showModel.setType(0);
					showModel.setTitle("基本信息");
					showModel.setFunction("详情");
					showModel.setLabel0("姓名:");
					showModel.setTextField0(contactValue.getContactName());
					showModel.setLabel1("性别:");
					showModel.setTextField1(contactValue.getSex());
					showModel.setLabel2("单位:");
					showModel.setTextField2(contactValue.getCustomerName());
					showModel.setLabel3("负责人:");
					showModel.setTextField3(contactValue.getOwnerName());
					showModel.setLabel4("部门:");
					showModel.setTextField4(contactValue.getDepartment());
				}else {
					showModel.setType(2);
					showModel.setTitle("注释");
					showModel.setFunction("详情");
					showModel.setTextField0(contactValue.getNote());
				}
				showModels.add(showModel);
			}
		}else{
			for (int i = 0; i < showModels.size(); i++) {
				CrmShowModel showModel = showModels.get(i);
				if (i == 0) {
					showModel.setTextField0(contactValue.getContactName());
					showModel.setTextField1(contactValue.getSex());
					showModel.setTextField2(contactValue.getCustomerName());
					showModel.setTextField3(contactValue.getOwnerName());
					showModel.setTextField4(contactValue.getDepartment());
				} else {
					showModel.setType(2);
					showModel.setTextField0(contactValue.getNote());
				}
			}
		}
	}

	/**
	 * Lists 27 form fields in display order at positions 0 to 26; the "divider" entries at 10 and
	 * 20 are section headers, and fillValues writes null at those same indexes.
	 */
	public List<Form> buildFormList() {
		List<Form> formList = new ArrayList<Form>();
		addFormField("姓名", "text", "", formList, 0);
		addFormField("负责人", "text", "", formList, 1);
		addFormField("性别", "text", "", formList, 2);
		addFormField("单位", "href-1", "", formList, 3);
		addFormField("部门", "text", "", formList, 4);
		addFormField("职务", "text", "", formList, 5);
		addFormField("电话", "text", "", formList, 6);
		addFormField("传真", "text", "", formList, 7);
		addFormField("手机", "text", "", formList, 8);
		addFormField("电子邮件", "text", "", formList, 9);
		addFormField("其他信息", "divider", "", formList, 10);
		addFormField("联系人分类", "text", "", formList, 11);
		addFormField("状态", "text", "", formList, 12);
		addFormField("原始线索", "href-1", "", formList, 13);
		addFormField("创建人", "text", "", formList, 14);
		addFormField("创建时间", "text", "", formList, 15);
		addFormField("上次修改人", "text", "", formList, 16);
		addFormField("上次修改时间", "text", "", formList, 17);
		addFormField("前一负责人", "text", "", formList, 18);
		addFormField("上次移交时间", "text", "", formList, 19);
		addFormField("地址","divider" , "", formList,20);
		addFormField("国家", "text", "", formList, 21);
		addFormField("省/直辖市", "text", "", formList, 22);
		addFormField("市/县", "text", "", formList, 23);
		addFormField("街道", "text", "", formList, 24);
		addFormField("邮政编码", "text", "", formList, 25);
		addFormField("网址", "text", "", formList, 26);
		return formList;
	}

	/**
	 * Sends the value as the field's pattern with tagName as its icon; null or the text "null"
	 * become "", so a missing docId is sent as "" rather than as that literal.
	 */
	public void addParam(ActionDef action, String tagName, String value) {
		ViewConfig config = new ViewConfig();
		config.setIcon(tagName);
		if (value == null || value.equals("null"))
			value = "";
		config.setPattern(value);
		action.addField(config);
	}

	/**
	 * Handles id labels from the reply; a null label or empty id is ignored, and an unrecognised
	 * id changes nothing.
	 */
	public void applyIdField(TextLabel lab) {
		if (lab == null)
			return;
		String fieldid = lab.getId();
		String value = lab.getText();
		if (TextUtils.isEmpty(fieldid))
			return;

		if (fieldid.equals("docId"))
			contactValue.setDocid(value);
		else if(fieldid.equals("ownerId")) // 负责人id
			contactValue.setOwnerId(value);
		else if(fieldid.equals("creatorId")) // 创建人id
			contactValue.setCreatorId(value);
		else if(fieldid.equals("lastmodierId")) //最近修改人Id
			contactValue.setLastmodierId(value);
		else if(fieldid.equals("preOwnerId"))   //前负责人id
			contactValue.setPreOwnerId(value);
		else if(fieldid.equals("leadId")) // 线索id
			contactValue.setLeadId(value);
		else if(fieldid.equals("customerId")) // 客户id
			contactValue.setCustomerId(value);
	}

	/**
	 * Copies one field into contactValue by its field id; only the first matching branch runs, and
	 * unknown ids are dropped.
	 */
	public void applyContactField(TextWidget widget) {
		if (widget == null)
			return;
		String tagname = widget.getFieldId();
		String value = widget.getText();
		if (TextUtils.isEmpty(tagname))
			return;
		
		if(tagname.equals("authority"))//权限
			contactValue.setAuthority(value);
		else if (tagname.equals("contactName")) // 姓名
			contactValue.setContactName(value);
		else if (tagname.equals("sex")) // 性别
			contactValue.setSex(value);
		else if (tagname.equals("customerName")) // 客户name
			contactValue.setCustomerName(value);
		else if (tagname.equals("ownerName")) // 负责人name
			contactValue.setOwnerName(value);
		else if (tagname.equals("department")) // 部门
			contactValue.setDepartment(value);
		else if (tagname.equals("jobTitle")) // 职务
			contactValue.setJobTitle(value);
		else if (tagname.equals("phone")) // 电话
			contactValue.setPhone(value);
		else if (tagname.equals("fax")) // 传真
			contactValue.setFax(value);
		else if (tagname.equals("mobile")) // 手机
			contactValue.setMobile(value);
		else if (tagname.equals("email")) // 电子邮箱
			contactValue.setEmail(value);
		else if (tagname.equals("province")) // 省
			contactValue.setProvince(value);
		else if (tagname.equals("city")) // 市
			contactValue.setCity(value);
		else if (tagname.equals("street")) // 街道
			contactValue.setStreet(value);
		else if (tagname.equals("country")) // 国家
			contactValue.setCountry(value);
		else if (tagname.equals("postalcode")) // 邮政编码
			contactValue.setPostalcode(value);
		else if (tagname.equals("website")) // 网址
			contactValue.setWebsite(value);
		else if (tagname.equals("type")) // 联系人分类
			contactValue.setType(value);
		else if (tagname.equals("status")) // 状态
			contactValue.setStatus(value);
		else if (tagname.equals("leadName")) // 原始线索
			contactValue.setLeadName(value);
		else if (tagname.equals("creatorName")) // 创建人
			contactValue.setCreatorName(value);
		else if (tagname.equals("createTime")) // 创建日期
			contactValue.setCreateTime(value);
		else if (tagname.equals("lastmodierName")) // 上次修改人
			contactValue.setLastmodier(value);
		else if (tagname.equals("lastmodifyTime")) // 上次修改时间
			contactValue.setLastmodifyTime(value);
		else if (tagname.equals("preownerName")) // 前一负责人
			contactValue.setPreownerName(value);
		else if (tagname.equals("assignTime")) // 上次移交时间
			contactValue.setAssignTime(value);
		else if (tagname.equals("note")) // 注释
			contactValue.setNote(value);
	}

	/**
	 * TextWidget is checked before TextLabel, so a component that is both goes to
	 * applyContactField; any other object is ignored.
	 */
	public void dispatchField(Object object) {
		if (object instanceof Component) {
			if (object instanceof TextWidget)
				applyContactField((TextWidget) object);
			else if (object instanceof TextLabel)
				applyIdField((TextLabel) object);
		}
	}

	/**
	 * Keyed by the id itself, so a null owner id stores the entry under a null key, which HashMap
	 * accepts.
	 */
	public void putSimpleValue(String id, String name) {
		CrmMoreValueModel moreValueModel = new CrmMoreValueModel();
		moreValueModel.setId(id);
		moreValueModel.setName(name);
		moreValues.put(id, moreValueModel);
	}

	/**
	 * Unlike putSimpleValue, the key is a fixed name, so a later call with the same key replaces
	 * the earlier entry.
	 */
	public void putKeyedValue(String key, String id, String name) {
		CrmMoreValueModel moreValueModel = new CrmMoreValueModel();
		moreValueModel.setId(id);
		moreValueModel.setName(name);
		moreValues.put(key, moreValueModel);
	}
	
	public void addFormField(String name, String type, String value,
			List<Form> formList, int position) {
		Form item = new OfficeWork().new Form();
		item.name = name;
		item.type = type;
		item.value = value;
		item.position = position;
		formList.add(item);
	}
	
	
	/**
	 * Fills items by position to match buildFormList; the owner, customer and lead slots (1, 3,
	 * 13) get ids rather than names, e.g. slot 3 gets the customer id. items needs at least 27
	 * entries or an ArrayIndexOutOfBoundsException is thrown.
	 */
	public void fillValues(String[] items) {
		items[0] = contactValue.getContactName(); //姓名
		items[1] = contactValue.getOwnerId(); //负责人
		items[2] = contactValue.getSex();//性别
		items[3] = contactValue.getCustomerId();//单位
		items[4] = contactValue.getDepartment();//部门
		items[5] = contactValue.getJobTitle(); //职务
		items[6] = contactValue.getPhone(); //电话
		items[7] = contactValue.getFax();//传真
		items[8] = contactValue.getMobile();//手机
		items[9] = contactValue.getEmail();  //电子邮件
		items[10] = null;  //其他信息 分割栏
		items[11] = contactValue.getType();  // 联系人分类
		items[12] = contactValue.getStatus(); // 状态
		items[13] = contactValue.getLeadId();   //原始线索
		items[14] = contactValue.getCreatorName(); // 创建人
		items[15] = contactValue.getCreateTime(); // 创建时间
		items[16] = contactValue.getLastmodier();//上次修改人
		items[17] = contactValue.getLastmodifyTime(); //上次修改时间
		items[18] = contactValue.getPreownerName(); //前一负责人
		items[19] = contactValue.getAssignTime(); //上次移交时间
		items[20] = null; //地址 分隔栏
		items[21] = contactValue.getCountry();// 国家
		items[22] = contactValue.getProvince(); // 省
		items[23] = contactValue.getCity(); //市
		items[24] = contactValue.getStreet(); //街道
		items[25] = contactValue.getPostalcode(); // 邮政编码
		items[26] = contactValue.getWebsite(); //网址
	}
	
	/**
	 * Clears and refills the map from contactValue so entries from an earlier reply don't linger;
	 * called only after all fields of a reply are applied.
	 */
	public void rebuildMoreValues() {
		if (moreValues != null)
			moreValues.clear();
		
		putSimpleValue(contactValue.getOwnerId(), contactValue.getOwnerName());
		putKeyedValue("lead", contactValue.getLeadId(), contactValue.getLeadName());
		putKeyedValue("customer",contactValue.getCustomerId(),contactValue.getCustomerName());
	}
	
	public String getAuthority() {
		return contactValue.getAuthority();
	}
	
	public CrmContactManValue getContactValue() {
		return contactValue;
	}
	
	/**
	 * Returns the live map, which initData replaces and each reply clears and refills.
	 */
	public Map<String, CrmMoreValueModel> getMoreValues() {
		return moreValues;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		View view = inflater.inflate(R.layout.crm_lead_fragment_read, null);
		listView = (ListView) view.findViewById(R.id.lv_lead_show);
		// Runs before the adapter is built so showModels exists when the adapter first receives
		// it.
		initData();
		// The adapter keeps the list it was given; since showModels is created only once, both
		// refer to the same rows.
		if (adapter == null)
			adapter = new CrmShowAdapter(getActivity(), showModels, 1);
		listView.setAdapter(adapter);
		try {
			ActionDef action = new ActionDef();
			action.setName("9d22f91954af4e6c9594b319c1e798e3");
			addParam(action, "docid", docId);
			requestData(action);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void onResume() {
		// Runs after onCreateView on each resume, so a first display sends two requests, each with
		// its own loading dialog and callback, and both replies write into the same contactValue.
		ActionDef action = new ActionDef();
		action.setName("1890def6c8c84bbe8981dd8824a6ff2e");
		addParam(action, "docid", docId);
		requestData(action);
		super.onResume();

	}

}
