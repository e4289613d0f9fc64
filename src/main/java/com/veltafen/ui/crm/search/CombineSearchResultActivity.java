/*
 * Shows a combined CRM search as a pull-to-refresh list. onCreate sets the layout, then initViews
 * binds the widgets, then setupViews reads the search criteria from the launching intent and sends
 * the first request. requestSearchResults packs the criteria into an ActionDef and starts a
 * fallback request, handing this activity to CombineListCallback. addResultItem converts a
 * returned PictureItem into a CrmQuotationModel in resultList. refreshList then binds or refreshes
 * the adapter and closes whichever refresh gesture refreshMode names.
 */
package com.veltafen.ui.crm.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltafen.config.EnvConfig;
import com.veltafen.form.CrmQuotationAdapter;
import com.veltafen.moa.R;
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

public class CombineSearchResultActivity extends BaseFinishActivity implements View.OnClickListener{
	
	private String ownerId;
	private String customerName;
	private String tableName;
	private String searchFromOpt;
	private String fromDate;
	private String toDate;
	private ImageView backButton;
	private TextView backText;
	private ImageView menuButton;
	private TextView titleText;
	private TextView saveText;
    private ListView listView;
	/**
	 * Page number sent as text; requestSearchResults forces it back to "1" when refreshMode is 2.
	 */
	String pageStart = "1";

	/**
	 * Selects how refreshList ends a load: 1 closes load-more, 2 closes pull-to-refresh and resets
	 * the page, and 0 (the default) closes neither.
	 */
	int refreshMode = 0;
	/**
	 * The adapter is built on this same list, so rows appended here appear after
	 * notifyDataSetChanged.
	 */
	List<CrmQuotationModel> resultList = new ArrayList<>();
	
	PullToRefreshLayout refreshLayout;
	CrmQuotationAdapter adapter;
	
	/**
	 *
	 * 请求后台获取数据
	 *
	 */
	final void requestSearchResults() throws  Exception{
		// Fields go in a fixed order, and date_time and owner are always sent as "0"; criteria
		// that are null or the text "null" are sent as "" by addParam.
		ActionDef actionDef = new ActionDef();
		actionDef.setName("96ca34f3b6d44c46a8555ad1753f3f1f");
		
		addParam(actionDef, "date_time","0");
	    addParam(actionDef, "tableName",tableName);
	    addParam(actionDef, "searchFromOpt",searchFromOpt);
		addParam(actionDef, "ownerId",ownerId);
	    addParam(actionDef, "owner","0");
	    addParam(actionDef, "customerName",customerName);
		addParam(actionDef, "fromDate",fromDate);
		addParam(actionDef, "toDate",toDate);

		// The reset must come before pageStart is added, or a pull-to-refresh would still request
		// the old page.
		if(refreshMode == 2) {  //重置起始页为第 1 页
			pageStart = "1";
		}

	    addParam(actionDef, "pageStart",pageStart);

		HttpConnector connector = new HttpConnector(actionDef,this);
		// Puts the service path into the shared EnvConfig instance through setDeviceId before the
		// request starts.
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");

		// Any exception thrown here propagates to the caller; setupViews catches it and prints it.
		connector.startFallbackRequest(new CombineListCallback(this), new LoadingDialog(this,"数据加载中..."));
	}



	public void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		backText = (TextView) findViewById(R.id.tv_back);
		menuButton = (ImageView) findViewById(R.id.iv_menu);
		titleText = (TextView) findViewById(R.id.tv_tab_middle);
		saveText = (TextView) findViewById(R.id.tv_tab_right);
		listView = (ListView) findViewById(R.id.lv);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
	}

	/**
	 * Stores the key as the field's icon and the value as its pattern; for example, an absent
	 * ownerId extra (null) becomes pattern "".
	 */
	public void addParam(ActionDef actionDef, String key, String value) {

		ViewConfig cfg = new ViewConfig();
		cfg.setIcon(key);
		if(value==null||value.equals("null")){
			cfg.setPattern("");
		}else{
			cfg.setPattern(value);
		}

		actionDef.addField(cfg);
	}

	/**
	 * 将搜索结果写进resultList
	 */
	public void addResultItem(Object object) {

		// Anything that is not a PictureItem is ignored, as is a row whose first label is empty.
		// The value indexes map as 0 date, 1 opportunity, 2 owner, 3 customer, 4 topic and 5
		// status, so the row needs at least six values.
		if (object instanceof PictureItem) {
			PictureItem item = (PictureItem)object;
			if (!TextUtils.isEmpty(item.labels.get(0))) {
				CrmQuotationModel crmQuotationModel = new CrmQuotationModel();
				crmQuotationModel.setId(item.labels.get(0));
				crmQuotationModel.setTopic(item.values.get(4));
				crmQuotationModel.setOpportunityName(item.values.get(1));
				crmQuotationModel.setCustomerName(item.values.get(3));
				crmQuotationModel.setStatus(item.values.get(5));
				crmQuotationModel.setOwnerName(item.values.get(2));
				crmQuotationModel.setCreateDate(item.values.get(0));
				resultList.add(crmQuotationModel);

			}
		}
	}



	/**
	 * 根据搜索条件转换对应的参数通道
	 */
	public void setTableName(String keyword) {
		// Maps a Chinese module label to the server's table code; "全部" becomes all seven codes
		// joined by commas, and an unknown label leaves tableName as "".
		StringBuffer buffer = new StringBuffer();
		if (keyword.equals("线索")) {
			buffer.append("lead");
		}else if (keyword.equals("客户")){
			buffer.append("customer");
		}else if (keyword.equals("联系人")) {
			buffer.append("contactMan");
		}else if (keyword.equals("商机")) {
			buffer.append("opportunity");
		}else if (keyword.equals("报价单")) {
			buffer.append("quotation");
		}else if (keyword.equals("订单")) {
			buffer.append("order");
		}else if (keyword.equals("活动")) {
			buffer.append("activity");
		}else if (keyword.equals("全部")) {
			buffer.append("lead,customer,contactMan,opportunity,quotation,order,activity");
		}
		tableName = buffer.toString();
	}

	public void setupViews() {
		readIntentExtras();
		// readIntentExtras must run before requestSearchResults, because the request reads the
		// fields it fills.
		backButton.setVisibility(View.GONE);
		backText.setVisibility(View.VISIBLE);
		backText.setText("返回");
		backText.setOnClickListener(this);
		menuButton.setVisibility(View.GONE);
		titleText.setText("组合搜索结果");
		titleText.setVisibility(View.VISIBLE);
		saveText.setText("保存");
		saveText.setVisibility(View.GONE);

		try {
			requestSearchResults();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Item taps and refresh gestures are delegated to separate listener objects that are
		// handed this activity.
		listView.setOnItemClickListener(new SearchItemClickListener(this));

		refreshLayout.setOnRefreshListener(new SearchRefreshListener(this));
	}

	/**
	 * 根据搜索条件转换对应参数通道值
	 */
	public void setSearchFromOpt(String keyword) {
		// Same scheme as setTableName: "新建加移交" becomes "create,assign", and an unrecognised label
		// yields "".
		StringBuffer buffer = new StringBuffer();
		if (keyword.equals("新建")) {
			buffer.append("create");
		}else if (keyword.equals("移交")) {
			buffer.append("assign");
		}else if (keyword.equals("修改")) {
			buffer.append("lastModify");
		}else if (keyword.equals("新建加移交")) {
			buffer.append("create,assign");
		}else if (keyword.equals("全部")) {
			buffer.append("create,assign,lastModify");
		}
		this.searchFromOpt = buffer.toString();
	}

	/**
	 * Missing extras come back as null, and addParam later sends them as "". The raw labels are
	 * overwritten by their codes only when non-empty.
	 */
	public void readIntentExtras() {
		Intent intent = getIntent();
		this.customerName = intent.getStringExtra("customerName");
		this.ownerId = intent.getStringExtra("ownerId");
		this.tableName = intent.getStringExtra("tableName");
		this.searchFromOpt = intent.getStringExtra("searchFromOpt");
		this.fromDate = intent.getStringExtra("fromDate");
		this.toDate = intent.getStringExtra("toDate");
		if(!TextUtils.isEmpty(tableName)) {
			setTableName(tableName);
		}
		if (!TextUtils.isEmpty(searchFromOpt)) {
			setSearchFromOpt(searchFromOpt);
		}

	}

	/**
	 * 刷新列表数据
	 */
	protected void refreshList() {

		// The first call creates the adapter over resultList; later calls only notify it, because
		// the list object never changes.
		if(adapter == null) {
			adapter = new CrmQuotationAdapter(this,resultList);
			listView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}

		// Passes 0 as the finish result to the layout.
		if(refreshMode==1){
			refreshLayout.loadMoreFinish(0);
		}else if(refreshMode==2){
			refreshLayout.refreshFinish(0);
		}

	}

	@Override
	public void onClick(View view) {
		// Only the back text is registered with this listener, so every other id falls through to
		// default.
		switch (view.getId()){
			case R.id.tv_back:
				CombineSearchResultActivity.this.finish();
				break;
			default:
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, since findViewById searches it; initViews must
		// precede setupViews, which uses the bound views.
		setContentView(R.layout.activity_combine_search_result);

		initViews();
		setupViews();
	}

}
