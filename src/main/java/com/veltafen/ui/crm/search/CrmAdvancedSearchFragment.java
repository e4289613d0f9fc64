/*
 * Builds an advanced search form for one CRM module, chosen by the "tableName" argument.
 * onCreateView reads the argument through loadArguments and fills formItems with the matching
 * build*FormFields method. It then sends one named action carrying tableName, with
 * SearchResultCallback receiving this fragment. formItems holds CRM.Form rows of label, widget
 * type, value and position. updateAdapter shows these rows through a module-specific adapter.
 * fillFormValue writes a picked item's display text into the row that a picker index maps to. Any
 * tableName other than the six known module codes is treated as the activity form.
 */
package com.veltafen.ui.crm.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.veltafen.config.EnvConfig;
import com.veltafen.form.FormAdapter;
import com.veltafen.form.FormAdapter17;
import com.veltafen.form.FormAdapter2;
import com.veltafen.form.FormAdapter3;
import com.veltafen.form.FormAdapter4;
import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.PictureItem;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CrmAdvancedSearchFragment extends Fragment {

	/**
	 * Module code read from the arguments; it selects both the form layout and the adapter.
	 */
	private String tableName;  //参数通道
    private ListView listView;
    /**
     * Created in loadArguments and shared with whichever adapter is bound; the build methods clear
     * and refill it in place, so the adapter sees changes after notifyDataSetChanged.
     */
    private List<CRM.Form> formItems;
	/**
	 * One adapter slot per module, each created lazily in updateAdapter; since tableName is fixed
	 * per fragment, only one slot is ever filled.
	 */
	private FormAdapter2 leadAdapter;
	private FormAdapter17 customerAdapter;
	private FormAdapter contactAdapter;
	private FormAdapter3 opportunityAdapter;
	private FormAdapter4 quotationAdapter;
	private FormAdapter4 orderAdapter;
	private FormAdapter4 activityAdapter;

	/**
	 * Puts tableName into the fragment arguments, which loadArguments reads back when the view is
	 * created.
	 */
	public static CrmAdvancedSearchFragment newInstance(String tableName) {
		Bundle args = new Bundle();
		args.putString("tableName", tableName);
		CrmAdvancedSearchFragment fragment = new CrmAdvancedSearchFragment();
		fragment.setArguments(args);
		return fragment;
	}
    /**
     * Loads EnvConfig with the host activity before setting the service path. Exceptions from
     * startServerRequest are logged and swallowed, so onCreateView still returns its view.
     */
    private void sendRequest(ActionDef actionDef){
        HttpConnector connector = new HttpConnector(actionDef, getActivity());
		EnvConfig.getInstance().load(getActivity());
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
        try{
            connector.startServerRequest(new SearchResultCallback(this),new LoadingDialog(getActivity(),"数据加载中..."));
        }catch (Exception ex){
            Log.e("TodoActivity", "getNetTodo" + ex.toString());
        }
    }
	/**
	 * 构建线索动态表单
	 * 12个position：表单项位置
	 * @return
	 */
	private List<CRM.Form> buildLeadFormFields(){
		// Clearing first keeps repeated builds from appending duplicates. Rows 8–10 form a date
		// range (start date, the "至" label, then an unnamed end date), and row 11 is the search
		// button.
		formItems.clear();
		//负责人 0
		String name = "负责人"; String type = "dept-person"; String value = "";int position = 0;
		addFormField(name, type, value, formItems, position);
		//主题 1
		name = "主题"; type = "edit"; value = "";position = 1;
		addFormField(name, type, value, formItems, position);
		//客户名称 2
		name = "客户名称"; type = "edit"; value = ""; position = 2;
		addFormField(name, type, value, formItems, position);
		//省 3
		name = "省"; type = "radio"; value = "";position = 3;
		addFormField(name, type, value, formItems, position);
		//市 4
		name = "市"; type = "radio"; value = "";position = 4;
		addFormField(name, type, value, formItems, position);
		//等级 5
		name = "等级"; type = "radio"; value = "";position = 5;
		addFormField(name, type, value, formItems, position);
		//来源 6
		name = "来源"; type = "radio"; value = "";position = 6;
		addFormField(name, type, value, formItems, position);
		//状态 7
		name = "状态"; type = "radio"; value = "";position = 7;
		addFormField(name, type, value, formItems, position);
		//创建日期 8
		name = "创建日期"; type = "date"; value = "";position = 8;
		addFormField(name, type, value, formItems, position);
		//至 9
		name = "至"; type = "text"; value = ""; position = 9;
		addFormField(name, type, value, formItems, position);
		//创建日期 10
		name = ""; type = "date"; value = "";position = 10;
		addFormField(name, type, value, formItems, position);
		//搜索按钮 11
		name = ""; type = "button"; value = "";position = 11;
		addFormField(name, type, value, formItems, position);
		return formItems;
	}

	/**
	 * 构建客户动态表单
	 * 14个position:表单项位置
	 * @return
	 */
	private List<CRM.Form> buildCustomerFormFields(){
		// Customer form, positions 0–13. The date range occupies 10–12 and the button is at 13.
		formItems.clear();
		//负责人 0
		String name = "负责人"; String type = "dept-person"; String value = ""; int position = 0;
		addFormField(name, type, value, formItems, position);
		//客户名称 1
		name = "客户名称"; type = "edit"; value = ""; position = 1;
		addFormField(name, type, value, formItems, position);
		//省 2
		name = "省"; type = "radio"; value = ""; position = 2;
		addFormField(name, type, value, formItems, position);
		//市 3
		name = "市"; type = "radio"; value = ""; position = 3;
		addFormField(name, type, value, formItems, position);
		//客户大类 4
		name = "客户大类"; type = "radio"; value = ""; position = 4;
		addFormField(name, type, value, formItems, position);
		//客户小类 5
		name = "客户小类"; type = "radio"; value = ""; position = 5;
		addFormField(name, type, value, formItems, position);
		//关系类型 6
		name = "关系类型"; type = "radio"; value = ""; position = 6;
		addFormField(name, type, value, formItems, position);
		//重要度 7
		name = "重要度"; type = "radio"; value = ""; position = 7;
		addFormField(name, type, value, formItems, position);
		//阶段 8
		name = "阶段"; type = "radio"; value = ""; position = 8;
		addFormField(name, type, value, formItems, position);
		//状态 9
		name = "状态"; type = "radio"; value = ""; position = 9;
		addFormField(name, type, value, formItems, position);
		//创建日期 10
		name = "创建日期"; type = "date"; value = ""; position = 10;
		addFormField(name, type, value, formItems, position);
		//至 11
		name = "至"; type = "text"; value = ""; position = 11;
		addFormField(name, type, value, formItems, position);
		//创建日期 12
		name = ""; type = "date"; value = ""; position = 12;
		addFormField(name, type, value, formItems, position);
		//搜索按钮 13
		name = ""; type = "button"; value = ""; position = 13;
		addFormField(name, type, value, formItems, position);
		return formItems;
	}

	/**
	 * 构建联系人动态表单
	 * 11个position:表单项位置
	 * @return
	 */
	private List<CRM.Form> buildContactFormFields(){
		// Contact form. Positions 7–9 hold the date range and 10 holds the button; fillFormValue
		// targets positions 2, 3 and 6.
		formItems.clear();
		//负责人 0
		String name = "负责人"; String type = "dept-person"; String value = ""; int position = 0;
		addFormField(name, type, value, formItems, position);
		//姓名 1
		name = "姓名"; type = "edit"; value = ""; position = 1;
		addFormField(name, type, value, formItems, position);
		//省 2
		name = "省"; type = "radio"; value = ""; position = 2;
		addFormField(name, type, value, formItems, position);
		//市 3
		name = "市"; type = "radio"; value = ""; position = 3;
		addFormField(name, type, value, formItems, position);
		//单位 4
		name = "单位"; type = "edit"; value = ""; position = 4;
		addFormField(name, type, value, formItems, position);
		//部门 5
		name = "部门"; type = "edit"; value = ""; position = 5;
		addFormField(name, type, value, formItems, position);
		//联系电话 5
		name = "联系电话"; type = "edit"; value = ""; position = 5;
		addFormField(name, type, value, formItems, position);
		//分类 6
		name = "分类"; type = "radio"; value = ""; position = 6;
		addFormField(name, type, value, formItems, position);
		//创建日期 7
		name = "创建日期"; type = "date"; value = ""; position = 7;
		addFormField(name, type, value, formItems, position);
		//至 8
		name = "至"; type = "text"; value = ""; position = 8;
		addFormField(name, type, value, formItems, position);
		//创建日期 9
		name = ""; type = "date"; value = ""; position = 9;
		addFormField(name, type, value, formItems, position);
		//搜索按钮 10
		name = ""; type = "button"; value = ""; position = 10;
		addFormField(name, type, value, formItems, position);
		return formItems;
	}
	/**
	 * 加载Arguments
	 * 目的:取参数通道上的tableName
	 */
	public void loadArguments() {
		// formItems is created here, so every build method needs this call to have run first;
		// without arguments, tableName stays null and is treated as the activity form by the
		// "lead".equals(...) style checks.
		formItems = new ArrayList<>();
		Bundle args = getArguments();
		if (args !=null) {
			tableName = args.getString("tableName");
		}
	}
	/**
	 * Same packing as the result activity: key into icon, value into pattern, with null or "null"
	 * sent as "".
	 */
	public void addParam(ActionDef actionDef, String key, String value) {

		ViewConfig cfg = new ViewConfig();
		cfg.setIcon(key);
		if(value==null || value.equals("null")){
			cfg.setPattern("");
		}else{
			cfg.setPattern(value);
		}

		actionDef.addField(cfg);
	}
	/**
	 * 填充表单值
	 * @param object 选定结果
	 * @param position 目标位置
	 */
	public void fillFormValue(Object object, int position) {
		// position is the index of the picker that produced the choice, not a form row; each
		// module maps it to a row. For example, in the lead form, 0 goes to row 3 (省) and 4 goes
		// to row 7 (状态). Non-PictureItem input or an unmapped index changes nothing. tableName
		// must be non-null here. The new value shows only after updateAdapter notifies the
		// adapter.
		if (object instanceof PictureItem) {
			PictureItem item = (PictureItem)object;
			// These branches compare against EnvConfig module constants, unlike the literal codes
			// used in onCreateView and updateAdapter.
			if (tableName.equals(EnvConfig.MODULE_LEAD)) {   //线索表单
				for (CRM.Form form : formItems) {
					if (position == 0 && form.position == 3) {
						form.value = ViewUtils.getDisplayField(item);
					}else if (position == 1 && form.position == 4) {
						form.value = ViewUtils.getDisplayField(item);
					}else if (position == 2 && form.position == 5) {
						form.value = ViewUtils.getDisplayField(item);
					}else if (position == 3 && form.position == 6) {
						form.value = ViewUtils.getDisplayField(item);
					}else if (position == 4 && form.position == 7) {
						form.value = ViewUtils.getDisplayField(item);
					}
				}


			}else if (tableName.equals(EnvConfig.MODULE_CUSTOMER)) {   //客户表单
				// Customer mapping: 0→4, 1→5, 2→2, 3→3, then 4–7 shift to rows 6–9. For example,
				// index 2 fills row 2 (省).
				for (CRM.Form form : formItems) {
					if (position == 0 && form.position == 4) {
						form.value = ViewUtils.getDisplayField(item);
					}else if (position == 1 && form.position == 5) {
						form.value = ViewUtils.getDisplayField(item);
					}else if (position == 2 && form.position == 2) {
						form.value = ViewUtils.getDisplayField(item);
					}else if (position == 3 && form.position == 3) {
						form.value = ViewUtils.getDisplayField(item);
					}else if (position == 4 && form.position == 6) {
						form.value = ViewUtils.getDisplayField(item);
					}else if (position == 5 && form.position == 7) {
						form.value = ViewUtils.getDisplayField(item);
					}else if (position == 6 && form.position == 8) {
						form.value = ViewUtils.getDisplayField(item);
					}else if (position == 7 && form.position == 9) {
						form.value = ViewUtils.getDisplayField(item);
					}
				}
			}else if (tableName.equals(EnvConfig.MODULE_CONTACT_MAN)) {     //联系人表单
				// Contact mapping: 0→row 2 (省), 1→row 3 (市), 2→row 6.
				for (CRM.Form form : formItems) {
					if (position == 0 && form.position == 2) {
						form.value = ViewUtils.getDisplayField(item);
					}else if (position == 1 && form.position == 3) {
						form.value = ViewUtils.getDisplayField(item);
					}else if (position == 2 && form.position == 6) {
						form.value = ViewUtils.getDisplayField(item);
					}
				}
			}else if (tableName.equals(EnvConfig.MODULE_OPPORTUNITY)) {     //商机表单
				// Opportunity mapping: indexes 0–2 fill rows 3–5 (可能性, 阶段, 状态).
				for (CRM.Form form : formItems) {
					if (position == 0 && form.position == 3) {
						form.value = ViewUtils.getDisplayField(item);
					}else if (position == 1 && form.position == 4) {
						form.value = ViewUtils.getDisplayField(item);
					}else if (position == 2 && form.position == 5) {
						form.value = ViewUtils.getDisplayField(item);
					}
				}
			}else if (tableName.equals(EnvConfig.MODULE_QUOTATION)) {   //报价单表单
				// Quotation has one picker, which fills row 3 (状态).
				for (CRM.Form form : formItems) {
					if (position == 0 && form.position == 3) {
						form.value = ViewUtils.getDisplayField(item);
					}
				}
			}else if (tableName.equals(EnvConfig.MODULE_ORDER)) {    //订单表单
				// Order likewise maps only index 0 to row 3 (状态).
				for (CRM.Form form : formItems) {
					if (position == 0 && form.position == 3) {
						form.value = ViewUtils.getDisplayField(item);
					}
				}
			}else {
				// Reached for any other tableName: 0→row 3 (活动类型), 1→row 4 (优先级).
				for (CRM.Form form : formItems) {     //活动表单
					if (position == 0 && form.position == 3) {
						form.value = ViewUtils.getDisplayField(item);
					}else if (position == 1 && form.position == 4) {
						form.value = ViewUtils.getDisplayField(item);
					}
				}
			}
		}
	}

	public void addFormField(String name, String type, String value, List<CRM.Form> formItems, int position) {

		// Form is an inner class, so each field needs an enclosing CRM instance; the row is
		// appended to the list passed in, which every caller here gives as formItems.
		CRM.Form form =  new CRM().new Form();
		form.name = name;
		form.type = type;
		form.value = value;
		form.position = position;
		formItems.add(form);


	}
	/**
	 * 更新表单适配器
	 */
	public void updateAdapter() {
		// Must run after onCreateView has bound listView. The first call for a module sets the
		// adapter, and later calls only notify it. The final else serves activity and any
		// unrecognised code.
		if ("lead".equals(tableName)) {
			if (leadAdapter == null) {
				leadAdapter = new FormAdapter2(getActivity(),formItems,tableName);
				listView.setAdapter(leadAdapter);
			} else {
				leadAdapter.notifyDataSetChanged();
			}

		} else if ("customer".equals(tableName)) {
			if (customerAdapter == null) {
				customerAdapter = new FormAdapter17(getActivity(), formItems,tableName);
				listView.setAdapter(customerAdapter);
			} else {
				customerAdapter.notifyDataSetChanged();
			}

		} else if ("contactMan".equals(tableName)) {
			if (contactAdapter == null) {
				contactAdapter = new FormAdapter(getActivity(), formItems,tableName);
				listView.setAdapter(contactAdapter);
			} else {
				contactAdapter.notifyDataSetChanged();
			}
		} else if ("opportunity".equals(tableName)) {
			if (opportunityAdapter == null) {
				opportunityAdapter = new FormAdapter3(getActivity(), formItems, tableName);
				listView.setAdapter(opportunityAdapter);
			} else {
				opportunityAdapter.notifyDataSetChanged();
			}

		} else if ("quotation".equals(tableName)) {
			if (quotationAdapter == null) {
				quotationAdapter = new FormAdapter4(getActivity(), formItems, tableName);
				listView.setAdapter(quotationAdapter);
			} else {
				quotationAdapter.notifyDataSetChanged();
			}
		} else if ("order".equals(tableName)) {
			if (orderAdapter == null) {
				orderAdapter = new FormAdapter4(getActivity(), formItems, tableName);
				listView.setAdapter(orderAdapter);
			} else {
				orderAdapter.notifyDataSetChanged();
			}
		} else {
			if (activityAdapter == null) {
				activityAdapter = new FormAdapter4(getActivity(), formItems, tableName);
				listView.setAdapter(activityAdapter);
			} else {
				activityAdapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * 构建商机表单
	 */
	public List<CRM.Form> buildOpportunityFormFields() {
		// Opportunity form, positions 0–6, with no date range; the button is at 6.
		formItems.clear();
		//负责人 0
		String name = "负责人"; String type = "dept-person"; String value = ""; int position = 0;
		addFormField(name, type, value, formItems, position);
		//主题 1
		name = "主题"; type = "edit"; value = ""; position = 1;
		addFormField(name, type, value, formItems, position);
		//客户名称 2
		name = "客户名称"; type = "edit"; value = "";position = 2;
		addFormField(name, type, value, formItems, position);
		//可能性 3
		name = "可能性"; type = "radio"; value = ""; position = 3;
		addFormField(name, type, value, formItems, position);
		//阶段 4
		name = "阶段"; type = "radio"; value = ""; position = 4;
		addFormField(name, type, value, formItems, position);
		//状态 5
		name = "状态"; type = "radio"; value = ""; position = 5;
		addFormField(name, type, value, formItems, position);
		//搜索按钮 6
		name = ""; type = "button"; value = ""; position = 6;
		addFormField(name, type, value, formItems, position);
		return formItems;
	}
	/**
	 * 构建报价单表单
	 */
	public List<CRM.Form> buildQuotationFormFields() {
		// Quotation form, positions 0–7; the date range is at 4–6 and the button at 7.
		formItems.clear();
		//负责人 0
		String name = "负责人"; String type = "dept-person"; String value = "";int position = 0;
		addFormField(name, type, value, formItems, position);
		//主题 1
		name = "主题"; type = "edit"; value = ""; position = 1;
		addFormField(name, type, value, formItems, position);
		//客户名称 2
		name = "客户名称"; type = "edit"; value = ""; position = 2;
		addFormField(name, type, value, formItems, position);
		//状态 3
		name = "状态"; type = "radio"; value = "";position = 3;
		addFormField(name, type, value, formItems, position);
		//创建日期 4
		name = "创建日期"; type = "date"; value = "";position = 4;
		addFormField(name, type, value, formItems, position);
		//至 5
		name = "至"; type = "text"; value = ""; position = 5;
		addFormField(name, type, value, formItems, position);
		//创建日期 6
		name = ""; type = "date"; value = "";position = 6;
		addFormField(name, type, value, formItems, position);
		//搜索按钮 7
		name = ""; type = "button"; value = "";position = 7;
		addFormField(name, type, value, formItems, position);
		return formItems;
	}
	/**
	 * 构建订单表单
	 * @return
	 */
	public List<CRM.Form> buildOrderFormFields() {
		// Order form, laid out exactly like the quotation form.
		formItems.clear();
		//负责人 0
		String name = "负责人"; String type = "dept-person"; String value = "";int position = 0;
		addFormField(name, type, value, formItems, position);
		//主题 1
		name = "主题"; type = "edit"; value = ""; position = 1;
		addFormField(name, type, value, formItems, position);
		//客户名称 2
		name = "客户名称"; type = "edit"; value = ""; position = 2;
		addFormField(name, type, value, formItems, position);
		//状态 3
		name = "状态"; type = "radio"; value = "";position = 3;
		addFormField(name, type, value, formItems, position);
		//创建日期 4
		name = "创建日期"; type = "date"; value = "";position = 4;
		addFormField(name, type, value, formItems, position);
		//至 5
		name = "至"; type = "text"; value = ""; position = 5;
		addFormField(name, type, value, formItems, position);
		//创建日期 6
		name = ""; type = "date"; value = "";position = 6;
		addFormField(name, type, value, formItems, position);
		//搜索按钮 7
		name = ""; type = "button"; value = "";position = 7;
		addFormField(name, type, value, formItems, position);
		return formItems;
	}
	/**
	 构建活动表单
	 */
	public List<CRM.Form> buildActivityFormFields() {
		// Activity form, positions 0–8; the date range is at 5–7 and the button at 8.
		formItems.clear();
		//负责人 0
		String name = "负责人"; String type = "dept-person"; String value = "";int position = 0;
		addFormField(name, type, value, formItems, position);
		//主题 1
		name = "主题"; type = "edit"; value = ""; position = 1;
		addFormField(name, type, value, formItems, position);
		//客户名称 2
		name = "客户名称"; type = "edit"; value = ""; position = 2;
		addFormField(name, type, value, formItems, position);
		//活动类型 3
		name = "活动类型"; type = "radio"; value = "";position = 3;
		addFormField(name, type, value, formItems, position);
		//优先级 4
		name = "优先级"; type = "radio"; value = "";position = 4;
		addFormField(name, type, value, formItems, position);
		//创建日期 5
		name = "创建日期"; type = "date"; value = "";position = 5;
		addFormField(name, type, value, formItems, position);
		//至 6
		name = "至"; type = "text"; value = ""; position = 6;
		addFormField(name, type, value, formItems, position);
		//创建日期 7
		name = ""; type = "date"; value = "";position = 7;
		addFormField(name, type, value, formItems, position);
		//搜索按钮 8
		name = ""; type = "button"; value = "";position = 8;
		addFormField(name, type, value, formItems, position);
		return formItems;
	}


	/**
	 * The getters expose the list and the adapters to collaborators; each adapter is null until
	 * updateAdapter creates it for this fragment's module.
	 */
	public ListView getListView() {
		return listView;
	}

	public FormAdapter2 getLeadAdapter() {
		return leadAdapter;
	}

	public FormAdapter17 getCustomerAdapter() {
		return customerAdapter;
	}

	public FormAdapter getContactAdapter() {
		return contactAdapter;
	}

	public FormAdapter3 getOpportunityAdapter() {
		return opportunityAdapter;
	}

	public FormAdapter4 getQuotationAdapter() {
		return quotationAdapter;
	}

	public FormAdapter4 getOrderAdapter() {
		return orderAdapter;
	}

	public FormAdapter4 getActivityAdapter() {
		return activityAdapter;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.crm_acvanced_search_fragment, null);
        listView = (ListView) view.findViewById(R.id.lv_list);
		// Must precede the build calls, because it creates formItems.
		loadArguments();
		// Every branch sends the same action name with only tableName; only the form builder
		// differs. No adapter is set here, so the list stays empty until updateAdapter runs.
		if ("lead".equals(tableName)) {
			buildLeadFormFields();
			ActionDef actionDef = new ActionDef();
			actionDef.setName("b54a8d9f9323436e99001a45be39cefb");
			addParam(actionDef, "tableName", tableName);
			sendRequest(actionDef);
		} else if ("customer".equals(tableName)) {
			buildCustomerFormFields();
			ActionDef actionDef = new ActionDef();
			actionDef.setName("b54a8d9f9323436e99001a45be39cefb");
			addParam(actionDef, "tableName", tableName);
			sendRequest(actionDef);
		} else if ("contactMan".equals(tableName)) {
			buildContactFormFields();
			ActionDef actionDef = new ActionDef();
			actionDef.setName("b54a8d9f9323436e99001a45be39cefb");
			addParam(actionDef, "tableName", tableName);
			sendRequest(actionDef);
		} else if ("opportunity".equals(tableName)) {
			buildOpportunityFormFields();
			ActionDef actionDef = new ActionDef();
			actionDef.setName("b54a8d9f9323436e99001a45be39cefb");
			addParam(actionDef, "tableName", tableName);
			sendRequest(actionDef);
		} else if ("quotation".equals(tableName)) {
			buildQuotationFormFields();
			ActionDef actionDef = new ActionDef();
			actionDef.setName("b54a8d9f9323436e99001a45be39cefb");
			addParam(actionDef, "tableName", tableName);
			sendRequest(actionDef);
		} else if ("order".equals(tableName)) {
			buildOrderFormFields();
			ActionDef actionDef = new ActionDef();
			actionDef.setName("b54a8d9f9323436e99001a45be39cefb");
			addParam(actionDef, "tableName", tableName);
			sendRequest(actionDef);
		} else {
			buildActivityFormFields();
			ActionDef actionDef = new ActionDef();
			actionDef.setName("b54a8d9f9323436e99001a45be39cefb");
			addParam(actionDef, "tableName", tableName);
			sendRequest(actionDef);
		}
		return view;
	}
}
