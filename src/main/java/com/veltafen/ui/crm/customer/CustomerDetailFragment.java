/*
 * Shows one CRM customer's details as three summary cards in a ListView and refreshes them from
 * the server. onCreateView resets the shared customerValue, moreValues and showModels through
 * initData, binds the adapter, then sends a request carrying the document id, and onResume sends a
 * second request. Each reply reaches DetailResponseListener, which routes parsed components
 * through dispatchField into customerValue, then calls refreshMoreValues and fillShowModels and
 * notifies the adapter. The build*Forms and fill*Values pairs expose the same customer as
 * position-indexed form lists and value arrays, while moreValues maps ids to display names.
 */
package com.veltafen.ui.crm.customer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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
import com.veltafen.request.Component;
import com.veltafen.request.TextLabel;
import com.veltafen.request.TextWidget;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerDetailFragment extends Fragment{
	
	private ListView listView;
	/**
	 * Read from the "docid" argument and sent as the docid parameter of both requests; stays empty
	 * when the fragment has no arguments.
	 */
	private String docId = "";
	/**
	 * Replaced with a fresh object by every initData call, then filled field by field from server
	 * replies; getCustomerValue hands out this live object itself.
	 */
	private CrmCustomerValue customerValue;
	/**
	 * Display-name lookup keyed by the owner id and by the fixed key "lead", each entry carrying
	 * an id and a name; rebuilt by refreshMoreValues after each reply.
	 */
	private Map<String, CrmMoreValueModel> moreValues;
	/**
	 * Card models given to the adapter; kept as the same list object across view recreations
	 * because initData clears it instead of allocating a new one.
	 */
	private List<CrmShowModel> showModels;
	/**
	 * Accessed directly by DetailResponseListener, which notifies it after each reply; created at
	 * most once per fragment instance even when the view is recreated.
	 */
	CrmShowAdapter2 adapter;
	/**
	 * Equals the number of entries built by buildBasicForms and the minimum array length for
	 * fillBasicValues, which writes indices 0 to 25.
	 */
	public final int basicFormCount = 26;
	/**
	 * Likewise matches the 16 entries of buildOtherForms and the indices 0 to 15 written by
	 * fillOtherValues.
	 */
	public final int otherFormCount = 16;
	/**
	 * Stores the id under the "docid" argument key that initData reads back, so both requests
	 * carry it; the bare constructor leaves docId empty.
	 */
	public static CustomerDetailFragment newInstance(String docId){
		Bundle bundle = new Bundle();
		CustomerDetailFragment fragment = new CustomerDetailFragment();
		bundle.putString("docid", docId);
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so no layout parameters from the container are applied; only
		// the ListView inside is used afterwards.
		View view = inflater.inflate(R.layout.crm_lead_fragment_read, null);
		listView = (ListView) view.findViewById(R.id.lv_lead_show);
		// Must run before the adapter is built, because it allocates showModels and fills it with
		// three cards built from an empty customer.
		initData();
		// On a recreated view the existing adapter is reused; the list it was first given is the
		// same showModels object initData just refilled.
		if (adapter==null) {
			adapter = new CrmShowAdapter2(getActivity(), showModels, 1);
		}
		listView.setAdapter(adapter);
		// The request completes asynchronously and its result arrives in DetailResponseListener;
		// the action name is sent as is, with the id attached as a field by addParam.
		try {
			ActionDef actionDef = new ActionDef();
			actionDef.setName("9d22f91954af4e6c9594b319c1e798e3");
			addParam(actionDef, "docid", docId);
			loadNetData(actionDef);
		} catch (Exception e) {
			// A failure here is only printed; the view is still returned, showing the placeholder
			// cards.
			e.printStackTrace();
		}
		return view;
	}
	/**
	 * Builds or updates the three cards from customerValue. With an empty list it creates card 0
	 * (name, relationship type, importance, owner, phase), card 1 (industry, employee count,
	 * category, annual revenue, source) and card 2 (note only). Otherwise it rewrites the text
	 * fields of the existing items in place, so the objects the adapter holds change without new
	 * ones being added, and labels set at creation stay.
	 */
	final void fillShowModels(){
		if (showModels.size()==0) {
			
            for (int i = 0; i < 3; i++) {
                CrmShowModel item = new CrmShowModel();
                if (i == 0) {
                    item.setType(0);
                    item.setTitle("基本信息");
                    item.setFunction("详情");
                    item.setLabel0("客户名称:");
                    item.setTextField0(customerValue.getCustomerName());
                    item.setLabel1("关系类型:");
                    item.setTextField1(customerValue.getType());
                    item.setLabel2("重要度:");
                    item.setTextField2(customerValue.getImportance());
                    item.setLabel3("负责人:");
                    item.setTextField3(customerValue.getOwnerName());
                    item.setLabel4("阶段:");
                    item.setTextField4(customerValue.getPhase());
                } else if (i == 1) {
                    item.setType(1);
                    item.setTitle("其它信息");
                    item.setFunction("详情");
                    item.setLabel0("行业:");
                    item.setTextField0(customerValue.getIndustry());
                    item.setLabel1("人员规模:");
                    item.setTextField1(customerValue.getEmployeeNum());
                    item.setLabel2("单位性质:");
                    item.setTextField2(customerValue.getCategory());
                    item.setLabel3("年营业额:");
                    item.setTextField3(customerValue.getAnnualRevenue());
                    item.setLabel4("来源:");
                    item.setTextField4(customerValue.getSource());
                } else {
                	item.setType(2);
                    item.setTitle("注释");
                    item.setFunction("详情");
                    item.setTextField0(customerValue.getNote());
                }
                showModels.add(item);
            }
        } else {
            // Update path taken after a server reply, since initData has already created the three
            // items.
            for(int i = 0; i< showModels.size(); i++) {
            	CrmShowModel item = showModels.get(i);
                if (i == 0) {
                    item.setTextField0(customerValue.getCustomerName());
                    item.setTextField1(customerValue.getType());
                    item.setTextField2(customerValue.getImportance());
                    item.setTextField3(customerValue.getOwnerName());
                    item.setTextField4(customerValue.getPhase());
                }else if (i==1) {
					item.setTextField0(customerValue.getIndustry());
					item.setTextField1(customerValue.getEmployeeNum());
					item.setTextField2(customerValue.getCategory());
					item.setTextField3(customerValue.getAnnualRevenue());
					item.setTextField4(customerValue.getSource());
				}else {
					// Resetting the type keeps every item past index 1 a note card.
					item.setType(2);
					item.setTextField0(customerValue.getNote());
				}
			}
		}
	}
	/**
	 * Returns 26 forms whose positions 0 to 25 match their list index and the indices written by
	 * fillBasicValues. Positions 9 and 18 are dividers heading the contact and address groups,
	 * whose value slots fillBasicValues sets to null; position 7 starts with a default value while
	 * all others start empty.
	 */
	public List<Form> buildBasicForms(){
		List<Form> forms = new ArrayList<Form>();
		addForm("客户名称", "text", "", forms, 0);
		addForm("关系类型", "text", "", forms, 1);
		addForm("客户大类", "text", "", forms, 2);
		addForm("客户小类", "text", "", forms, 3);
		addForm("负责人", "text", "", forms,4);
		addForm("重要度", "text", "", forms, 5);
		addForm("阶段", "text", "", forms, 6);
		addForm("状态", "text", "活动", forms, 7);
		addForm("下次联系时间", "text", "", forms, 8);
		addForm("主要联系人","divider", "", forms, 9);
		addForm("姓名","text", "", forms,10);
		addForm("性别","text", "", forms, 11);
		addForm("部门","text", "", forms, 12);
		addForm("职务","text", "", forms, 13);
		addForm("手机","text", "", forms, 14);
		addForm("电子邮件","text", "", forms, 15);
		addForm("电话","text", "", forms, 16);
		addForm("传真","text", "", forms, 17);
		addForm("地址", "divider", "", forms, 18);
		addForm("国家","text", "", forms,19);
		addForm("省/直辖市","text", "", forms, 20);
		addForm("市/县","text", "", forms, 21);
		addForm("街道","text", "", forms, 22);
		addForm("邮政编码","text", "", forms, 23);
		addForm("网址","text", "", forms, 24);
		addForm("描述","text", "", forms, 25);
		return forms;
	}
	
	
	/**
	 * Form is an inner class of OfficeWork, so each call creates a throwaway OfficeWork as its
	 * enclosing instance. The caller supplies the position; the build methods pass each entry's
	 * list index, so the sixth call gets position 5.
	 */
	public void addForm(String label,String type,String value,List<Form> list,int position){
		Form f = new OfficeWork().new Form();
		f.name = label;
		f.type = type;
		f.value = value;
		f.position = position;
		list.add(f);
	}
	
	/**
	 * Loads EnvConfig for the current activity and sets its device id field before starting the
	 * request, which shows a loading dialog and reports to a new DetailResponseListener bound to
	 * this fragment. Exceptions from starting the request are logged and swallowed, leaving the
	 * cards as they were.
	 */
	private void loadNetData(ActionDef actionDef){
		HttpConnector connector = new HttpConnector(actionDef, getActivity());
		EnvConfig.getInstance().load(getActivity());
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		try {
			connector.startServerRequest(new DetailResponseListener(this),new LoadingDialog(getActivity(), "数据加载中..."));
		} catch (Exception e) {
			Log.e("TodoActivity", "getNetTodo" + e.toString());
		}
	
	}
	/**
	 * Encodes a request parameter as a ViewConfig whose icon holds the key and whose pattern holds
	 * the value. Both null and the literal text "null" become an empty string, so a missing id is
	 * sent as docid with an empty value.
	 */
	public void addParam(ActionDef actionDef,String key, String value) {
		ViewConfig vw = new ViewConfig();
		vw.setIcon(key);
		if (value==null) {
			value = "";
		}
		if (value.equals("null")) {
			value = "";
		}
		vw.setPattern(value);
		actionDef.addField(vw);
	}
	
	/**
	 * Copies a TextLabel's text into the matching id field of customerValue. Labels that are null,
	 * have an empty or null id, or use an id outside the six handled names are ignored; a repeated
	 * id overwrites the earlier value, so the last one in the reply wins.
	 */
	public void applyIdField(TextLabel label){
		if (label!=null) {
			String fieldid = "";
			String text = "";
			fieldid = label.getId();
			text = label.getText();
			if (!TextUtils.isEmpty(fieldid)) {
				if (fieldid.equals("docId")) {
					customerValue.setDocid(text);
				}else if (fieldid.equals("ownerId")) {
					customerValue.setOwnerId(text);
				}else if (fieldid.equals("creatorId")) {
					customerValue.setCreatorId(text);
				}else if (fieldid.equals("lastmodierId")) {
					customerValue.setLastmodierId(text);
				}else if (fieldid.equals("preOwnerId")) {
					customerValue.setPreOwnerId(text);
				}else if (fieldid.equals("leadId")) {
					customerValue.setLeadId(text);
				}
			}
		}
	}
	
	/**
	 * Same scheme for TextWidget components, keyed by field id. The id "lastmodierName" feeds
	 * setLastmodier, which fillOtherValues reads back through getLastmodier for index 7. Unknown
	 * ids are dropped and later duplicates win.
	 */
	public void applyCustomerField(TextWidget view){
		if (view!=null) {
			String fieldid = "";
			String text = "";
			fieldid = view.getFieldId();
			text = view.getText();
			if (!TextUtils.isEmpty(fieldid)) {
				if (fieldid.equals("authority")) {//权限
					customerValue.setAuthority(text);
				}else if (fieldid.equals("customerName")) {//客户名称
					customerValue.setCustomerName(text);
				}else if (fieldid.equals("ownerName")) {//负责人名称
					customerValue.setOwnerName(text);
				}else if (fieldid.equals("type")) {//关系类型
					customerValue.setType(text);
				}else if (fieldid.equals("mainSort")) {//客户大类
					customerValue.setMainSort(text);
				}else if (fieldid.equals("importance")) {//重要度
					customerValue.setImportance(text);
				}else if (fieldid.equals("subSort")) {//客户小类
					customerValue.setSubSort(text);
				}else if (fieldid.equals("phase")) {//阶段
					customerValue.setPhase(text);
				}else if (fieldid.equals("status")) {//状态
					customerValue.setStatus(text);
				}else if (fieldid.equals("contactTime")) {//联系时间
					customerValue.setContactTime(text);
				}else if (fieldid.equals("contactName")) {//联系人姓名
					customerValue.setContactName(text);
				}else if (fieldid.equals("sex")) {//性别
					customerValue.setSex(text);
				}else if (fieldid.equals("department")) {//部门
					customerValue.setDepartment(text);
				}else if (fieldid.equals("jobTitle")) {//职务
					customerValue.setJobTitle(text);
				}else if (fieldid.equals("phone")) {//联系电话
					customerValue.setPhone(text);
				}else if (fieldid.equals("fax")) {//传真
					customerValue.setFax(text);
				}else if (fieldid.equals("mobile")) {//手机
					customerValue.setMobile(text);
				}else if (fieldid.equals("email")) {//电子邮件
					customerValue.setEmail(text);
				}else if (fieldid.equals("province")) {//省份
					customerValue.setProvince(text);
				}else if (fieldid.equals("city")) {//城市
					customerValue.setCity(text);
				}else if (fieldid.equals("street")) {//街道
					customerValue.setStreet(text);
				}else if (fieldid.equals("country")) {//国家
					customerValue.setCountry(text);
				}else if (fieldid.equals("postalcode")) {//邮政编码
					customerValue.setPostalcode(text);
				}else if (fieldid.equals("website")) {//网页
					customerValue.setWebsite(text);
				}else if (fieldid.equals("desc")) {//描述
					customerValue.setDesc(text);
				}else if (fieldid.equals("industry")) {//行业
					customerValue.setIndustry(text);
				}else if (fieldid.equals("category")) {//单位性质
					customerValue.setCategory(text);
				}else if (fieldid.equals("employeeNum")) {//人员规模
					customerValue.setEmployeeNum(text);
				}else if (fieldid.equals("annualRevenue")) {//年营业额
					customerValue.setAnnualRevenue(text);
				}else if (fieldid.equals("industryCode")) {//工商编号
					customerValue.setIndustryCode(text);
				}else if (fieldid.equals("bank")) {//开户行
					customerValue.setBank(text);
				}else if (fieldid.equals("vatNum")) {//增值税号
					customerValue.setVatNum(text);
				}else if (fieldid.equals("account")) {//账号
					customerValue.setAccount(text);
				}else if (fieldid.equals("source")) {//来源
					customerValue.setSource(text);
				}else if (fieldid.equals("leadName")) {//线索名称
					customerValue.setLeadName(text);
				}else if (fieldid.equals("creatorName")) {//创建人
					customerValue.setCreatorName(text);
				}else if (fieldid.equals("createTime")) {//创建时间
					customerValue.setCreateTime(text);
				}else if (fieldid.equals("lastmodierName")) {//上次修改人
					customerValue.setLastmodier(text);
				}else if (fieldid.equals("lastmodifyTime")) {//上次修改时间
					customerValue.setLastmodifyTime(text);
				}else if (fieldid.equals("preownerName")) {//前一负责人
					customerValue.setPreownerName(text);
				}else if (fieldid.equals("assignTime")) {//移交时间
					customerValue.setAssignTime(text);
				}else if (fieldid.equals("note")) {//注释
					customerValue.setNote(text);
				}
				
			}
		}
		
	}
	
	/**
	 * Called for each parsed component. TextWidget is tested before TextLabel, so an object that
	 * is both goes to applyCustomerField; anything else, including objects that are not a
	 * Component, is ignored.
	 */
	public void dispatchField(Object object){
		if (object instanceof Component) {
			if (object instanceof TextWidget) {
				applyCustomerField((TextWidget) object);
			}else if (object instanceof TextLabel) {
				applyIdField((TextLabel) object);
			}
		}
	}
	
	/**
	 * The id doubles as the map key: for owner id "u1" and name "N" the map gets u1 -> {id u1,
	 * name N}. HashMap accepts a null key, and an existing key is replaced.
	 */
	public void putMoreValue(String key,String value){
        CrmMoreValueModel item = new CrmMoreValueModel();
        item.setId(key);
        item.setName(value);
        moreValues.put(key, item);
    }
	
	/**
	 * The first argument is the map key and the second the stored id, so a fixed key such as
	 * "lead" can carry whatever lead id the reply held.
	 */
	public void putMoreValueWithKey(String Key,String key,String value){
        CrmMoreValueModel item = new CrmMoreValueModel();
        item.setId(key);
        item.setName(value);
        moreValues.put(Key, item);
    }
	
	/**
	 * Writes customerValue into a caller-supplied array of at least basicFormCount slots,
	 * index-aligned with buildBasicForms. Index 4 holds the owner id rather than the name, which
	 * moreValues maps to the owner name under that id; divider slots 9 and 18 are null.
	 */
	public void fillBasicValues(String[] basicValues){
		basicValues[0] = customerValue.getCustomerName();//客户名称
        basicValues[1] = customerValue.getType();//关系类型
        basicValues[2] = customerValue.getMainSort();//客户大类
        basicValues[3] = customerValue.getSubSort();//客户小类
        basicValues[4] = customerValue.getOwnerId(); // 负责人
        basicValues[5] = customerValue.getImportance();//重要度
        basicValues[6] = customerValue.getPhase();//阶段
        basicValues[7] = customerValue.getStatus();//状态 
        basicValues[8] = customerValue.getContactTime();//下次联系时间
        
        //主要联系人
        basicValues[9] = null;//主要联系人
        basicValues[10] = customerValue.getContactName();//主要联系人姓名
        basicValues[11] = customerValue.getSex();//性别
        basicValues[12] = customerValue.getDepartment();//部门
        basicValues[13] = customerValue.getJobTitle();//职务
        basicValues[14] = customerValue.getMobile();//手机
        basicValues[15] = customerValue.getEmail();//电子邮件
        basicValues[16] = customerValue.getPhone();//电话 
        basicValues[17] = customerValue.getFax();//传真
        
        //地址
        basicValues[18] = null;//地址
        basicValues[19] = customerValue.getCountry();//国家
        basicValues[20] = customerValue.getProvince();//省直辖市
        basicValues[21] = customerValue.getCity();//市区
        basicValues[22] = customerValue.getStreet();//街道
        basicValues[23] = customerValue.getPostalcode();//邮政编码
        basicValues[24] = customerValue.getWebsite();//网址
        basicValues[25] = customerValue.getDesc();//描述
	}

	/**
	 * Returns 16 forms with positions 0 to 15, aligned with fillOtherValues; all are text except
	 * the last, typed "href-1", whose value slot receives the lead id.
	 */
	public List<Form> buildOtherForms(){
		List<Form> forms = new ArrayList<Form>();
		addForm("行业", "text", "", forms, 0);
		addForm("单位性质", "text", "", forms, 1);
		addForm("人员规模", "text", "", forms, 2);
		addForm("年营业额", "text", "", forms,3);
		addForm("来源", "text", "", forms, 4);
		addForm("创建人", "text", "", forms, 5);
		addForm("创建时间", "text", "", forms, 6);
		addForm("上次修改人", "text", "", forms, 7);
		addForm("上次修改时间", "text", "", forms, 8);
		addForm("前一负责人","text", "", forms, 9);
		addForm("上次移交时间","text", "", forms,10);
		addForm("工商编号","text", "", forms, 11);
		addForm("开户行","text", "", forms, 12);
		addForm("账号","text", "", forms, 13);
		addForm("增值税号","text", "", forms, 14);
		addForm("线索", "href-1", "", forms, 15);
		return forms;
	}
	/**
	 * Needs an array of at least otherFormCount slots. Index 15 gets the lead id, whose display
	 * name moreValues holds under the key "lead".
	 */
	public void fillOtherValues(String[] otherValues){
		 otherValues[0] = customerValue.getIndustry();//行业
	     otherValues[1] = customerValue.getCategory();//单位性质
	     otherValues[2] = customerValue.getEmployeeNum();//人员规模
	     otherValues[3] = customerValue.getAnnualRevenue();//年营业额
	     otherValues[4] = customerValue.getSource();//来源
	     otherValues[5] = customerValue.getCreatorName();//创建人
	     otherValues[6] = customerValue.getCreateTime();//创建时间
	     otherValues[7] = customerValue.getLastmodier();//最后修改人
	     otherValues[8] = customerValue.getLastmodifyTime();//最后修改时间
	     otherValues[9] = customerValue.getPreownerName();//前一负责人
	     otherValues[10] = customerValue.getAssignTime();//移交时间
	     otherValues[11] = customerValue.getIndustryCode();//工商编号
	     otherValues[12] = customerValue.getBank();//开户行
	     otherValues[13] = customerValue.getAccount();//账号
	     otherValues[14] = customerValue.getVatNum();//增值税号
	     otherValues[15] = customerValue.getLeadId();//线索
	}
	/**
	 * Rebuilds moreValues from the current customerValue, so it must run after a reply's fields
	 * are applied. Afterwards the map holds two entries, the owner id and "lead", unless the owner
	 * id is itself "lead", in which case the second put replaces the first.
	 */
	public void refreshMoreValues() {
		if (moreValues!=null) {
			moreValues.clear();
		}
		putMoreValue(customerValue.getOwnerId(), customerValue.getOwnerName());
		putMoreValueWithKey("lead", customerValue.getLeadId(), customerValue.getLeadName());
	}
	
	
	/**
	 * Public no-argument constructor, which the framework needs to recreate the fragment;
	 * arguments set by newInstance are restored along with it.
	 */
	public CustomerDetailFragment() {
	}
	
	/**
	 * Resets state for a new view: fresh moreValues and an empty customerValue, docId reread from
	 * the arguments (null if the key is absent, which addParam turns into an empty string), and
	 * showModels cleared rather than reallocated. Because the list always ends up empty,
	 * fillShowModels takes its create branch here and builds three cards from the new
	 * customerValue.
	 */
	private void initData(){
		moreValues = new HashMap<String,CrmMoreValueModel>();
		customerValue = new  CrmCustomerValue();
		Bundle bundle = getArguments();
		if (bundle!=null) {
			docId = bundle.getString("docid");
		}
		if (showModels==null) {
			showModels=new ArrayList<CrmShowModel>();
		}else {
			showModels.clear();
		}
		fillShowModels();
	}
	/**
	 * Reflects the "authority" field of the latest reply, or the fresh object's value before any
	 * reply has arrived.
	 */
	public String getAuthority(){
		return customerValue.getAuthority();
	}
	public CrmCustomerValue getCustomerValue(){
		return customerValue;
	}
	public Map<String, CrmMoreValueModel>getMoreValues(){
		return moreValues;
	}
	
	/**
	 * Sends a request with a second action name on every resume, including the first one right
	 * after onCreateView, so the cards refresh whenever the fragment returns to the foreground;
	 * its reply goes through the same listener and overwrites the fields it contains.
	 */
	@Override
	public void onResume() {
		ActionDef actionDef1 = new ActionDef();
		actionDef1.setName("9e1a4e4b769e4fdcb47d02a7a9c4be25");
		addParam(actionDef1, "docid", docId);
		loadNetData(actionDef1);
		super.onResume();
	}
	
	
}
