/*
 * Runs an advanced search over CRM records and lists the hits. onCreate inflates the layout,
 * findViews caches the widgets, and initView reads the target table and filters from the launching
 * Intent before calling loadResults. loadResults packs the filters into an ActionDef and starts a
 * request through HttpConnector, handing this activity to SearchResultResponseCallback.
 * addResultItem turns each row into the model for the current table and appends it to results, and
 * showResults binds results to that table's adapter and closes any open refresh header. tableName,
 * pageStart and refreshMode are the shared state linking these steps, so tableName must be read
 * before any request is built.
 */
package com.veltafen.moa;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltafen.model.base.Marker;
import com.veltafen.config.EnvConfig;
import com.veltafen.form.CrmActivityAdapter;
import com.veltafen.form.CrmContactManAdapter;
import com.veltafen.form.CrmCustomerAdapter;
import com.veltafen.form.CrmLeadAdapter;
import com.veltafen.form.CrmOpportunityAdapter;
import com.veltafen.form.CrmOrderAdapter;
import com.veltafen.form.CrmQuotationAdapter2;
import com.veltafen.model.CrmActivityModel;
import com.veltafen.model.CrmContactManModel;
import com.veltafen.model.CrmCustomerModel;
import com.veltafen.model.CrmLeadModel;
import com.veltafen.model.CrmOpportunityModel;
import com.veltafen.model.CrmOrderModel;
import com.veltafen.model.CrmQuotationModel;
import com.veltafen.net.HttpConnector;
import com.veltafen.pullrefresh.PullToRefreshLayout;
import com.veltafen.request.ActionDef;
import com.veltafen.request.PictureItem;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 高级搜索的结果界面
 *   
 */
public class AdvancedSearchResultActivity extends BaseFinishActivity implements View.OnClickListener{
	
	/**
	 * Single list for every search type; showResults installs on it the adapter that matches
	 * tableName.
	 */
	private ListView listView;
	/**
	 * Adapters are created lazily by showResults the first time their table is shown and are
	 * reused afterwards, so a non-null adapter means the list is already bound.
	 */
	private CrmActivityAdapter activityAdapter;
	private CrmCustomerAdapter customerAdapter;
	private CrmContactManAdapter contactManAdapter;
	private CrmOpportunityAdapter opportunityAdapter;
	private CrmQuotationAdapter2 quotationAdapter; 
	private CrmOrderAdapter orderAdapter;
	private CrmLeadAdapter activityListAdapter; // 线索适配器
	/** 返回图标 */
	private ImageView backIcon;
	/** 返回文字 */
	private TextView backText;
	/** 菜单图标 */
	private ImageView menuIcon;
	/**标题或提示*/
	private TextView middleTitle,rightTitle;
	//下拉刷新布局
	PullToRefreshLayout refreshLayout;
	//分页的参数(起始页)
	String pageStart="1";
	//刷新模式,0表示默认状态(第一次加载)
	int refreshMode=0;
	/**表格数据中的tabaleName**/
	String tableName;
	/**
	 * Search filters copied from the Intent by readIntentExtras. Which ones get filled depends on
	 * tableName; the rest stay null, and addParam sends null as an empty string.
	 */
	private String ownerId;
	private String  topic;
	private String customerName;
	private String  province;
	private String city;
	private String rating;
	private String source;
	private String status;
	private String  createFromDate;
	private String createToDate;
	
	/**
	 * Filters for the customer search. relativeType is also used by the contact and schedule
	 * searches, and phase by the opportunity search.
	 */
	private String mainSort;
	private String subSort;
	private String relativeType;
	private String importance;
	private String phase;
	
	/**
	 * Filters read and sent only for the contact search.
	 */
	private String contactName;
	private String department;
	private String quickPhone;
	
	/**
	 * probability is used only by the opportunity search, and priority only by the schedule search
	 * in the final branches.
	 */
	private String probability;
	private String priority;

	//结果数据
	List<Marker> results=new ArrayList<Marker>();
	/**
	 * In the shown code only backText gets this listener (in initView), so tv_back is the one id
	 * acted on; any other id is ignored.
	 */
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.tv_back:
			this.finish();
			break;
		default:
			break;
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be inflated before findViews looks up its views, and findViews must run
		// before initView, which dereferences them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advanced_search_result);
		findViews();
    	initView();
	}

	/** 获取所有控件 */
	public void findViews() {
		backIcon = (ImageView) findViewById(R.id.iv_back);
		backText = (TextView) findViewById(R.id.tv_back);
		menuIcon = (ImageView) findViewById(R.id.iv_menu);
		middleTitle = (TextView) findViewById(R.id.tv_tab_middle);
		rightTitle = (TextView) findViewById(R.id.tv_tab_right);
		listView = (ListView) findViewById(R.id.lv);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
	}
	
	/**
	 * Builds one search request and sends it. The fixed action name selects the server operation,
	 * addSearchParams adds the filters for the current table, and the page number is appended
	 * after them.
	 */
	final void loadResults(){
		ActionDef action = new ActionDef();
		action.setName("514e35e6470247c09f313fc2385ae26c");
		addSearchParams(action);
		// Mode 2 is the pull-down refresh (showResults answers it with refreshFinish), so paging
		// restarts at "1". In modes 0 and 1, whatever pageStart currently holds is sent.
		if(refreshMode==2) pageStart="1";
		addParam(action, "pageStart", pageStart);
		HttpConnector conn = new HttpConnector(action, this);
		//CRM服务地址为固定路径
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		// The request runs with a loading dialog reading "loading data…", and the response goes to
		// a callback that is given this activity.
		conn.startFallbackRequest(
				new SearchResultResponseCallback(this),
				new LoadingDialog(this, "数据加载中..."));
	}
	
	/**
	 * Adds the filters that belong to tableName's search form, always starting with tableName
	 * itself. equals is called on the constants, so a null tableName does not throw here; it falls
	 * through to the final schedule branch.
	 */
	public void addSearchParams(ActionDef action){
		if(EnvConfig.MODULE_LEAD.equals(tableName)){  //线索查询
			addParam(action, "tableName", tableName);
			addParam(action, "ownerId", ownerId);
			addParam(action, "topic", topic);
			addParam(action, "customerName", customerName);
			addParam(action, "province", province);
			addParam(action, "city", city);
			addParam(action, "rating", rating);
			addParam(action, "source", source);
			addParam(action, "status", status);
			addParam(action, "createFromDate", createFromDate);
			addParam(action, "createToDate", createToDate);
			
		}else if(EnvConfig.MODULE_CUSTOMER.equals(tableName)){//客户查询
			addParam(action, "tableName", tableName);
			addParam(action, "ownerId", ownerId);
			addParam(action, "customerName", customerName);
			addParam(action, "province", province);
			addParam(action, "city", city);
			addParam(action, "mainSort", mainSort);
			addParam(action, "subSort", subSort);
			addParam(action, "relativeType", relativeType);
			addParam(action, "importance", importance);
			addParam(action, "phase", phase);
			addParam(action, "status", status);
			
		}else if(EnvConfig.MODULE_CONTACT_MAN.equals(tableName)){//联系人查询
			addParam(action, "tableName", tableName);
			addParam(action, "ownerId", ownerId);
			addParam(action, "contactName", contactName);
			addParam(action, "province",province);
			addParam(action, "city", city);
			addParam(action, "customerName", customerName);
			addParam(action, "department", department);
			addParam(action, "quickPhone", quickPhone);
			addParam(action, "relativeType", relativeType);
			addParam(action, "createFromDate", createFromDate);
			addParam(action, "createToDate", createToDate);
			
		}else if(EnvConfig.MODULE_OPPORTUNITY.equals(tableName)){//销售机会查询
			addParam(action, "tableName", tableName);
			addParam(action, "ownerId", ownerId);
			addParam(action, "topic", topic);
			addParam(action, "customerName", customerName);
			addParam(action, "probability", probability);
			addParam(action, "phase", phase);
			addParam(action, "status", status);
			
		}else if(EnvConfig.MODULE_QUOTATION.equals(tableName)){//报价单查询
			addParam(action, "tableName", tableName);
			addParam(action, "ownerId", ownerId);
			addParam(action, "topic", topic);
			addParam(action, "customerName", customerName);
			addParam(action, "status", status);
			addParam(action, "createFromDate", createFromDate);
			addParam(action, "createToDate", createToDate);
			
		}else if(EnvConfig.MODULE_ORDER.equals(tableName)){//订单内容查询
			addParam(action, "tableName", tableName);
			addParam(action, "ownerId", ownerId);
			addParam(action, "topic", topic);
			addParam(action, "customerName", customerName);
			addParam(action, "status", status);
			addParam(action, "createFromDate", createFromDate);
			addParam(action, "createToDate", createToDate);
			
		}else{//工作日程查询
			// Fallback for any tableName not matched above, including null. It sends the schedule
			// filters.
			addParam(action, "tableName", tableName);
			addParam(action, "ownerId", ownerId);
			addParam(action, "topic", topic);
			addParam(action, "customerName", customerName);
			addParam(action, "relativeType", relativeType);
			addParam(action, "priority",priority);
			addParam(action, "createFromDate", createFromDate);
			addParam(action, "createToDate", createToDate);
		}
	}

	/**
	 * Encodes one parameter as a ViewConfig, with the parameter name in icon and the value in
	 * pattern, and adds it to the action. Null and the literal text "null" both become "", so a
	 * missing status is sent as status="" rather than left out.
	 */
	public void addParam(ActionDef action, String name, String value){
		ViewConfig vc = new ViewConfig();
		vc.setIcon(name); //字段名
		if(value==null || value.equals("null")) 
			value="";
		vc.setPattern(value); //值
		action.addField(vc);
	}
	
	/**
	 * 增加需要显示的结果项(单独的结果对象:表单/报表行)
	 * @param item
	 */
	public void addResultItem(Object item){
		// Converts one parsed row into the model for the current table and appends it to results;
		// items that are not PictureItem are ignored. labels[0] holds the record id and values
		// holds the display columns by position, so each setter's index must match the column
		// order in the row text for that table.
		if(item instanceof PictureItem){
			PictureItem pictureItem = (PictureItem)item;
			//没有ID的结果项不添加
			if(TextUtils.isEmpty(pictureItem.labels.get(0))) return;
			if(tableName.equals(EnvConfig.MODULE_LEAD)){//线索内容解析
				CrmLeadModel lead = new CrmLeadModel();
				lead.setId(pictureItem.labels.get(0)); //ID
				String createDate = pictureItem.values.get(0);
				// substring(1, length-1) drops the first and last character of the raw date, e.g.
				// "(x)" becomes "x". The value must therefore be at least two characters long.
				lead.setCreateDate(createDate.substring(1,createDate.length()-1));
				lead.setTopic(pictureItem.values.get(1)); //主题
				lead.setCustomerName(pictureItem.values.get(2)); //客户名
				lead.setRating(pictureItem.values.get(3)); //线索等级
				// The status text is reduced to a flag: "新的" ("new") becomes "1", and any other
				// text becomes "0".
				if(pictureItem.values.get(4).equals("新的")){
					lead.setStatus("1");
				}else{
					lead.setStatus("0");
				}
				lead.setOwnerName(pictureItem.values.get(5));//责任人
				results.add(lead);	
			}else if(tableName.equals(EnvConfig.MODULE_CUSTOMER)){//客户内容解析
				CrmCustomerModel cumstomer=new CrmCustomerModel();
				cumstomer.setId(pictureItem.labels.get(0));
				cumstomer.setCustomerName(pictureItem.values.get(0));
				cumstomer.setRelativeType(pictureItem.values.get(1));
				cumstomer.setImportance(pictureItem.values.get(2));
				cumstomer.setMainSort(pictureItem.values.get(3));
				cumstomer.setSubSort(pictureItem.values.get(4));
				cumstomer.setStatus(pictureItem.values.get(5));
				cumstomer.setOwnerName(pictureItem.values.get(6));
				results.add(cumstomer);
			}else if(tableName.equals(EnvConfig.MODULE_CONTACT_MAN)){//联系人内容解析
				CrmContactManModel contactman=new CrmContactManModel();
				contactman.setId(pictureItem.labels.get(0));
				contactman.setName(pictureItem.values.get(0));
				contactman.setCustomerName(pictureItem.values.get(1));
				contactman.setJobTitle(pictureItem.values.get(2));
				contactman.setPhone(pictureItem.values.get(3));
				contactman.setMobile(pictureItem.values.get(4));
				contactman.setType(pictureItem.values.get(5));
				results.add(contactman);
			}else if(tableName.equals(EnvConfig.MODULE_OPPORTUNITY)){//销售机会内容解析
				CrmOpportunityModel opportunity=new CrmOpportunityModel();
				opportunity.setId(pictureItem.labels.get(0));
				// Column 0 is not read for opportunities; the topic is taken from column 1, and
				// the rest follow in order up to column 6.
				opportunity.setTopic(pictureItem.values.get(1));
				opportunity.setCustomerName(pictureItem.values.get(2));
				opportunity.setPhase(pictureItem.values.get(3));
				opportunity.setProbability(pictureItem.values.get(4));
				opportunity.setStatus(pictureItem.values.get(5));
				opportunity.setOwnerName(pictureItem.values.get(6));
				results.add(opportunity);
			}else if(tableName.equals(EnvConfig.MODULE_QUOTATION)){//报价单内容解析
				CrmQuotationModel quotaion= new CrmQuotationModel();
				quotaion.setId(pictureItem.labels.get(0));
				quotaion.setCreateDate(pictureItem.values.get(0));
				quotaion.setTopic(pictureItem.values.get(1));
				quotaion.setCustomerName(pictureItem.values.get(2));
				quotaion.setOpportunityName(pictureItem.values.get(3));
				quotaion.setStatus(pictureItem.values.get(4));
				quotaion.setOwnerName(pictureItem.values.get(5));
				results.add(quotaion);
			}else if(tableName.equals(EnvConfig.MODULE_ORDER)){//订单内容解析
				CrmOrderModel order= new CrmOrderModel();
				order.setId(pictureItem.labels.get(0));
				order.setCreateDate(pictureItem.values.get(0));
				order.setTopic(pictureItem.values.get(1));
				order.setCustomerName(pictureItem.values.get(2));
				order.setOpportunityName(pictureItem.values.get(3));
				order.setStatus(pictureItem.values.get(4));
				order.setOwnerName(pictureItem.values.get(5));
				results.add(order);
			}else{//工作日程解析
				// Default branch for any other tableName. The row is read as a schedule entry with
				// the date in column 0.
				CrmActivityModel activity = new CrmActivityModel();
				activity.setId(pictureItem.labels.get(0)); //ID
				activity.setActivityDate(pictureItem.values.get(0));// 活动日期
				activity.setTopic(pictureItem.values.get(1));//主题
				activity.setCustomerName(pictureItem.values.get(2));//客户名
				activity.setType(pictureItem.values.get(3));
				activity.setStatus(pictureItem.values.get(4));//状态
				activity.setOwnerName(pictureItem.values.get(5));//责任人
				results.add(activity);	
			}
		}
	}
	
	/**
	 * 初始化界面
	 */
	public void initView() {
		// readIntentExtras must run first because loadResults needs tableName and the filter
		// fields.
		readIntentExtras();
		//头部
		backIcon.setVisibility(View.GONE);
		backText.setVisibility(View.VISIBLE);
		backText.setText("返回");
		backText.setOnClickListener(this);
		menuIcon.setVisibility(View.GONE);
		middleTitle.setText("搜索结果");
		middleTitle.setVisibility(View.VISIBLE);
		rightTitle.setText("保存");
		rightTitle.setVisibility(View.GONE);
		//数据
			try {
				loadResults();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Row clicks and pull gestures are handled by helper listeners that each receive this
			// activity.
			listView.setOnItemClickListener(new SearchResultItemClickListener(this));
			refreshLayout.setOnRefreshListener(new SearchResultRefreshListener(this));
	}
	/**
	 * 读取Intent中传递过来的内容
	 */
	public void readIntentExtras(){
		// Copies into fields only the extras that belong to tableName's search form, mirroring the
		// branches of addSearchParams. getStringExtra returns null for an absent key, and those
		// nulls are later sent as empty strings.
		Intent intent=getIntent();
		//通用的，table
		tableName=intent.getStringExtra("tableName");
		if(EnvConfig.MODULE_LEAD.equals(tableName)){
			//线索的字段
			ownerId=intent.getStringExtra("ownerId");
			topic=intent.getStringExtra("topic");
			customerName=intent.getStringExtra("customerName");
			province=intent.getStringExtra("province");
			city=intent.getStringExtra("city");
			rating=intent.getStringExtra("rating");
			source=intent.getStringExtra("source");
			status=intent.getStringExtra("status");
			createFromDate=intent.getStringExtra("createFromDate");
			createToDate=intent.getStringExtra("createToDate");
		}else if(EnvConfig.MODULE_CUSTOMER.equals(tableName)){
			//客户的字段(ownerId，customerName,province,city,mainSort,subSort,relativeType,importance,phase,status)
			ownerId=intent.getStringExtra("ownerId");
			customerName=intent.getStringExtra("customerName");
			province=intent.getStringExtra("province");
			city=intent.getStringExtra("city");
			mainSort=intent.getStringExtra("mainSort");
			subSort=intent.getStringExtra("subSort");
			relativeType=intent.getStringExtra("relativeType");
			importance=intent.getStringExtra("importance");
			phase=intent.getStringExtra("phase");
			status=intent.getStringExtra("status");
		}else if(EnvConfig.MODULE_CONTACT_MAN.equals(tableName)){
			//联系人(ownerId,contactName,province,city,customerName,department,relativeType,quickPhone,createFromDate,createToDate)
			ownerId=intent.getStringExtra("ownerId");
			contactName=intent.getStringExtra("contactName");
			province=intent.getStringExtra("province");
			city=intent.getStringExtra("city");
			customerName=intent.getStringExtra("customerName");
			department=intent.getStringExtra("department");
			quickPhone=intent.getStringExtra("quickPhone");
			relativeType=intent.getStringExtra("relativeType");
			createFromDate=intent.getStringExtra("createFromDate");
			createToDate=intent.getStringExtra("createToDate");
		}else if(EnvConfig.MODULE_OPPORTUNITY.equals(tableName)){
			//销售机会(ownerId,topic,customerName,probability,phase,status)
			ownerId=intent.getStringExtra("ownerId");
			topic=intent.getStringExtra("topic");
			customerName=intent.getStringExtra("customerName");
			probability=intent.getStringExtra("probability");
			phase=intent.getStringExtra("phase");
			status=intent.getStringExtra("status");
		}else if(EnvConfig.MODULE_QUOTATION.equals(tableName)){
			//报价单(ownerId,topic,customerName,status,createFromDate,createToDate)
			ownerId=intent.getStringExtra("ownerId");
			topic=intent.getStringExtra("topic");
			customerName=intent.getStringExtra("customerName");
			status=intent.getStringExtra("status");
			createFromDate=intent.getStringExtra("createFromDate");
			createToDate=intent.getStringExtra("createToDate");
		}else if(EnvConfig.MODULE_ORDER.equals(tableName)){
			//订单(ownerId topic,customerName,status,createFromDate,createToDate)
			ownerId=intent.getStringExtra("ownerId");
			topic=intent.getStringExtra("topic");
			customerName=intent.getStringExtra("customerName");
			status=intent.getStringExtra("status");
			createFromDate=intent.getStringExtra("createFromDate");
			createToDate=intent.getStringExtra("createToDate");
		}else{
			//工作日程(ownerId,topic,customerName,relativeType,priority,createFromDate,createToDate)
			ownerId=intent.getStringExtra("ownerId");
			topic=intent.getStringExtra("topic");
			customerName=intent.getStringExtra("customerName");
			relativeType=intent.getStringExtra("relativeType");
			priority=intent.getStringExtra("priority");
			createFromDate=intent.getStringExtra("createFromDate");
			createToDate=intent.getStringExtra("createToDate");
		}
	}
	/**
	 * 按表名显示结果列表
	 */
	protected void showResults() {
		// Binds results to the list for the current table. The first call creates that table's
		// adapter over results and installs it; later calls only notify the existing adapter that
		// the data changed.
		if(tableName.equals(EnvConfig.MODULE_LEAD)){ //更新线索列表
			if(activityListAdapter==null) {
				activityListAdapter = new CrmLeadAdapter(this, results);
				listView.setAdapter(activityListAdapter);
			} else { // 有新消息数据，更新列表
				activityListAdapter.notifyDataSetChanged();
			}
		}else if(tableName.equals(EnvConfig.MODULE_CUSTOMER)){
			//客户列表
			if(customerAdapter==null){
				customerAdapter = new CrmCustomerAdapter(this,results);
				listView.setAdapter(customerAdapter);
			}else {
				customerAdapter.notifyDataSetChanged();
			}
		}else if(tableName.equals(EnvConfig.MODULE_CONTACT_MAN)){
			//联系人列表
			if(contactManAdapter==null){
				contactManAdapter = new CrmContactManAdapter(this,results);
				listView.setAdapter(contactManAdapter);
			}else{
				contactManAdapter.notifyDataSetChanged();
			}
		}else if(tableName.equals(EnvConfig.MODULE_OPPORTUNITY)){
			//销售机会列表
			if(opportunityAdapter==null){
				opportunityAdapter  = new CrmOpportunityAdapter(this,results);
				listView.setAdapter(opportunityAdapter);
			}else{
				opportunityAdapter.notifyDataSetChanged();
			}
		}else if(tableName.equals(EnvConfig.MODULE_QUOTATION)){
			//报价单列表
			if(quotationAdapter==null){
				quotationAdapter = new CrmQuotationAdapter2(this,results);
				listView.setAdapter(quotationAdapter);
			}else{
				quotationAdapter.notifyDataSetChanged();
			}
		}else if(tableName.equals(EnvConfig.MODULE_ORDER)){
			//订单
			if(orderAdapter==null){
				orderAdapter = new CrmOrderAdapter(this,results);
				listView.setAdapter(orderAdapter);
			}else{
				orderAdapter.notifyDataSetChanged();
			}
		}else{  //工作日程列表
			if(activityAdapter==null){
				activityAdapter = new CrmActivityAdapter(this, results);
				listView.setAdapter(activityAdapter);
			}else{
				activityAdapter.notifyDataSetChanged();
			}
		}
		//加载完毕，关闭头
		if(refreshMode==1){
			refreshLayout.loadMoreFinish(0);
		}
		else if(refreshMode==2){
			refreshLayout.refreshFinish(0);
		}
	}

}
