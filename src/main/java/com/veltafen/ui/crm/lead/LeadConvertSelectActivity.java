/*
 * Displays a pull-to-refresh list of one kind of CRM record, chosen by the tableName extra,
 * fetched page by page from a server action, and hands the picked record back to the caller.
 * onCreate binds the views, then setupViews reads the intent extras and calls loadData, which
 * sends the request with a loading dialog and a response callback. Rows passed to addRow become
 * typed models in the shared items list, and refreshList binds the adapter that fits tableName.
 * Choosing a row runs selectLead, selectCustomer or selectContactMan, which write the choice into
 * moreValues and finish with RESULT_OK and the map serialized as JSON.
 */
package com.veltafen.ui.crm.lead;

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
import com.veltafen.moa.R;
import com.veltafen.model.CrmActivityModel;
import com.veltafen.model.CrmContactManModel;
import com.veltafen.model.CrmCustomerModel;
import com.veltafen.model.CrmLeadModel;
import com.veltafen.model.CrmMoreValueModel;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeadConvertSelectActivity extends BaseFinishActivity implements View.OnClickListener {

	private TextView titleText;
	private TextView rightText;
	private TextView backText;
	private ImageView menuIcon;
	private ImageView backIcon;
	private ListView listView;

	private CrmLeadAdapter leadAdapter;
	private CrmCustomerAdapter customerAdapter;
	private CrmContactManAdapter contactAdapter;
	private CrmOpportunityAdapter opportunityAdapter;
	private CrmQuotationAdapter2 quotationAdapter;
	private CrmOrderAdapter orderAdapter;
	private CrmActivityAdapter activityAdapter;

	/**
	 * Picks both the column mapping in addRow and the adapter in refreshList; equals is called on
	 * it directly, so it must not be null once readIntent has run.
	 */
	String tableName = "";// 当前表名
	/**
	 * Named id/name pairs received as JSON in the moreValue extra and sent back in the result,
	 * with the chosen record written into one or two of its entries.
	 */
	private Map<String, CrmMoreValueModel> moreValues;

	/**
	 * Sent together with relatedId as request parameters; both come from the intent, and a null
	 * value is sent as an empty string by addParam.
	 */
	private String relatedTableName = "";
	private String relatedId = "";
	// 选择客户时决定写入哪一项
	private String flag = "";

	/**
	 * One list shared by whichever adapter refreshList creates, so filling it in addRow and then
	 * calling notifyDataSetChanged is enough to show new rows.
	 */
	List<Marker> items = new ArrayList<Marker>();
	/**
	 * Page number sent with each request, kept as text because addParam only takes strings.
	 */
	String pageStart = "1";
	/**
	 * Read by loadData and refreshList: 2 restarts paging at page 1 and ends the pull-refresh
	 * animation, 1 ends the load-more animation, and any other value touches neither.
	 */
	int loadMode = 0;
	// 下拉刷新控件
	PullToRefreshLayout refreshLayout;

	private com.google.gson.Gson gson = new com.google.gson.Gson();

	private void findViews() {
		backIcon = (ImageView) findViewById(R.id.iv_back);
		backText = (TextView) findViewById(R.id.tv_back);
		menuIcon = (ImageView) findViewById(R.id.iv_menu);
		titleText = (TextView) findViewById(R.id.tv_tab_middle);
		rightText = (TextView) findViewById(R.id.tv_tab_right);
		listView = (ListView) findViewById(R.id.lv);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
	}

	/**
	 * readIntent has to run first, because loadData builds its parameters from the fields it
	 * fills.
	 */
	private void setupViews() {
		readIntent();
		backIcon.setVisibility(View.GONE);
		backText.setVisibility(View.VISIBLE);
		backText.setText("取消");
		backText.setOnClickListener(this);
		menuIcon.setVisibility(View.GONE);

		titleText.setText("转换线索");
		titleText.setVisibility(View.GONE);
		rightText.setText("保存");
		rightText.setVisibility(View.GONE);
		// A failure while starting the request is only printed, so the list and refresh listeners
		// below are still attached.
		try {
			loadData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		listView.setOnItemClickListener(new LeadConvertSelectItemClickListener(
				this));
		refreshLayout.setOnRefreshListener(new LeadConvertSelectRefreshListener(
				this));
	}

	/**
	 * moreValues starts as an empty map and stays so when no moreValue extra is given; when the
	 * extra is present it is replaced by what Gson parses from it.
	 */
	private void readIntent() {
		moreValues = new HashMap<String, CrmMoreValueModel>();
		Intent intent = this.getIntent();
		tableName = intent.getStringExtra("tableName");
		relatedTableName = intent.getStringExtra("relatedTableName");
		relatedId = intent.getStringExtra("relatedId");
		flag = intent.getStringExtra("flag");
		String mv = intent.getStringExtra("moreValue");
		if (mv != null) {
			moreValues = gson.fromJson(mv,
					new LeadConvertSelectMoreValueTypeToken(this).getType());
		}
	}

	/**
	 * Builds one request for the current page and starts it asynchronously; the result comes back
	 * through LeadConvertSelectResponseCallback, not through this method.
	 */
	final void loadData() {
		ActionDef action = new ActionDef();
		action.setName("83cae44428944c6e9269f130ede0ae48");
		addParam(action, "tableName", tableName);
		addParam(action, "relatedTableName", relatedTableName);
		addParam(action, "relatedid", relatedId);
		// Sent as the literal string true, since every parameter passes through addParam as text.
		addParam(action, "selectedByOthers", "true");
		// A pull refresh discards the current page position, so the reload asks for page 1 again.
		if (loadMode == 2) {
			pageStart = "1";

		}
		addParam(action, "pageStart", pageStart);

		HttpConnector conn = new HttpConnector(action, this);
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		conn.startFallbackRequest(new LeadConvertSelectResponseCallback(this),
				new LoadingDialog(this, "数据加载中..."));
	}

	/**
	 * Each adapter is created once, bound to items and installed on the list; later calls only
	 * notify it, so the adapter never changes while tableName stays the same.
	 */
	protected void refreshList() {
		if (tableName.equals(EnvConfig.MODULE_LEAD)) {
			if (leadAdapter == null) {
				leadAdapter = new CrmLeadAdapter(this, items);
				listView.setAdapter(leadAdapter);
			} else {
				leadAdapter.notifyDataSetChanged();
			}
		} else if (tableName.equals(EnvConfig.MODULE_CUSTOMER)) {
			if (customerAdapter == null) {
				customerAdapter = new CrmCustomerAdapter(this, items);
				listView.setAdapter(customerAdapter);
			} else {
				customerAdapter.notifyDataSetChanged();
			}
		} else if (tableName.equals(EnvConfig.MODULE_CONTACT_MAN)) {
			if (contactAdapter == null) {
				contactAdapter = new CrmContactManAdapter(this, items);
				listView.setAdapter(contactAdapter);
			} else {
				contactAdapter.notifyDataSetChanged();
			}
		} else if (tableName.equals(EnvConfig.MODULE_OPPORTUNITY)) {
			if (opportunityAdapter == null) {
				opportunityAdapter = new CrmOpportunityAdapter(this, items);
				listView.setAdapter(opportunityAdapter);
			} else {
				opportunityAdapter.notifyDataSetChanged();
			}
		} else if (tableName.equals(EnvConfig.MODULE_QUOTATION)) {
			if (quotationAdapter == null) {
				quotationAdapter = new CrmQuotationAdapter2(this, items);
				listView.setAdapter(quotationAdapter);
			} else {
				quotationAdapter.notifyDataSetChanged();
			}
		} else if (tableName.equals(EnvConfig.MODULE_ORDER)) {
			if (orderAdapter == null) {
				orderAdapter = new CrmOrderAdapter(this, items);
				listView.setAdapter(orderAdapter);
			} else {
				orderAdapter.notifyDataSetChanged();
			}
		} else {
			// Any tableName not matched above, including an unknown one, is shown with the
			// activity adapter.
			if (activityAdapter == null) {
				activityAdapter = new CrmActivityAdapter(this, items);
				listView.setAdapter(activityAdapter);
			} else {
				activityAdapter.notifyDataSetChanged();
			}
		}
		// // 完成数据刷新
		if (this.loadMode == 1) {
			// Passing 0 to the finish calls ends the load-more or refresh animation that the
			// current loadMode started.
			this.refreshLayout.loadMoreFinish(0);
		} else if (this.loadMode == 2) {
			this.refreshLayout.refreshFinish(0);
		}
	}

	// 选择 线索
	public void selectLead(int position) {
		// Stores the lead's id and topic under the lead key, creating the entry if the incoming
		// map lacked it, then returns the whole map; when moreValues is null the result carries
		// Gson's JSON for null.
		CrmLeadModel lead = (CrmLeadModel) items.get(position);
		if (moreValues != null) {
			CrmMoreValueModel temp = moreValues.get("lead");
			if (temp == null) {
				temp = new CrmMoreValueModel();
				temp.setId(lead.getId());
				temp.setName(lead.getTopic());
				moreValues.put("lead", temp);
			} else {
				temp.setId(lead.getId());
				temp.setName(lead.getTopic());
			}
		}
		Intent intent = new Intent();
		intent.putExtra("moreValue", gson.toJson(moreValues));
		this.setResult(RESULT_OK, intent);
		this.finish();
	}

	/**
	 * Each parameter becomes a ViewConfig whose icon holds the key and whose pattern holds the
	 * value, added to the action in call order.
	 */
	public void addParam(ActionDef action, String key, String value) {
		ViewConfig config = new ViewConfig();
		config.setIcon(key);
		// A null value and the text null are both sent as an empty string, so a missing intent
		// extra never reaches the server as the word null.
		config.setPattern(value == null || value.equals("null") ? "" : value);
		action.addField(config);
	}

	/**
	 * 向列表中添加实体
	 * 
	 * @param value
	 */
	public void addRow(Object value) {
		// Anything other than a PictureItem, and any row whose first label (the record id) is
		// empty, is ignored. The values list is read by fixed position, so a row needs at least
		// six values for most tables, seven for customers and opportunities, and eight for
		// contacts.
		if (value instanceof PictureItem) {
			PictureItem p = (PictureItem) value;
			if (!TextUtils.isEmpty(p.labels.get(0))) {
				if (tableName.equals(EnvConfig.MODULE_LEAD)) {
					CrmLeadModel lead = new CrmLeadModel();
					lead.setId(p.labels.get(0));
					String time = p.values.get(0);
					// Drops the first and last character, so a five-character value keeps only its
					// middle three; the value must be at least two characters long.
					lead.setCreateDate(time.substring(1, time.length() - 1));
					lead.setTopic(p.values.get(1));
					lead.setCustomerName(p.values.get(2));
					lead.setRating(p.values.get(3));
					// Only the exact text 新的 maps to status 1, and every other value, including an
					// empty one, maps to 0.
					if (p.values.get(4).equals("新的")) {
						lead.setStatus("1");
					} else {
						lead.setStatus("0");
					}
					lead.setOwnerName(p.values.get(5));
					items.add(lead);
				} else if (tableName.equals(EnvConfig.MODULE_CUSTOMER)) {
					CrmCustomerModel customer = new CrmCustomerModel();
					customer.setId(p.labels.get(0));
					customer.setCustomerName(p.values.get(0));
					customer.setRelativeType(p.values.get(1));
					customer.setImportance(p.values.get(2));
					customer.setMainSort(p.values.get(3));
					customer.setSubSort(p.values.get(4));
					customer.setStatus(p.values.get(5));
					customer.setOwnerName(p.values.get(6));
					items.add(customer);
				} else if (tableName.equals(EnvConfig.MODULE_CONTACT_MAN)) {
					CrmContactManModel contact = new CrmContactManModel();
					contact.setId(p.labels.get(0));
					contact.setName(p.values.get(0));
					contact.setCustomerName(p.values.get(1));
					contact.setJobTitle(p.values.get(2));
					contact.setPhone(p.values.get(3));
					contact.setMobile(p.values.get(4));
					contact.setType(p.values.get(5));
					// Values are read at 0 to 5 and then 7; position 6 is skipped and the customer
					// id comes from position 7.
					contact.setCustomerId(p.values.get(7));
					items.add(contact);
				} else if (tableName.equals(EnvConfig.MODULE_OPPORTUNITY)) {
					CrmOpportunityModel opportunity = new CrmOpportunityModel();
					opportunity.setId(p.labels.get(0));
					// Opportunity rows start at position 1; the value at position 0 is not read.
					opportunity.setTopic(p.values.get(1));
					opportunity.setCustomerName(p.values.get(2));
					opportunity.setPhase(p.values.get(3));
					opportunity.setProbability(p.values.get(4));
					opportunity.setStatus(p.values.get(5));
					opportunity.setOwnerName(p.values.get(6));
					items.add(opportunity);
				} else if (tableName.equals(EnvConfig.MODULE_QUOTATION)) {
					CrmQuotationModel quotation = new CrmQuotationModel();
					quotation.setId(p.labels.get(0));
					quotation.setCreateDate(p.values.get(0));
					quotation.setTopic(p.values.get(1));
					quotation.setCustomerName(p.values.get(2));
					quotation.setOpportunityName(p.values.get(3));
					quotation.setStatus(p.values.get(4));
					quotation.setOwnerName(p.values.get(5));
					items.add(quotation);
				} else if (tableName.equals(EnvConfig.MODULE_ORDER)) {
					CrmOrderModel order = new CrmOrderModel();
					order.setId(p.labels.get(0));
					order.setCreateDate(p.values.get(0));
					order.setTopic(p.values.get(1));
					order.setCustomerName(p.values.get(2));
					order.setOpportunityName(p.values.get(3));
					order.setStatus(p.values.get(4));
					order.setOwnerName(p.values.get(5));
					items.add(order);
				} else {
					CrmActivityModel activity = new CrmActivityModel();
					activity.setId(p.labels.get(0));
					activity.setActivityDate(p.values.get(0));
					activity.setTopic(p.values.get(1));
					activity.setCustomerName(p.values.get(2));
					activity.setType(p.values.get(3));
					activity.setStatus(p.values.get(4));
					activity.setOwnerName(p.values.get(5));
					items.add(activity);
				}
			}
		}
	}

	// 选择 联系人
	public void selectContactMan(int position) {
		// Choosing a contact fills two entries: opportunityContactMan with the contact, and
		// opportunityCustomer with the customer that contact belongs to.
		CrmContactManModel conatctMan = (CrmContactManModel) items
				.get(position);
		if (moreValues != null) {
			CrmMoreValueModel tempFromContactMan = moreValues
					.get("opportunityContactMan");
			CrmMoreValueModel tempFromCustomer = moreValues
					.get("opportunityCustomer");
			if (tempFromContactMan == null) {
				tempFromContactMan = new CrmMoreValueModel();
				tempFromContactMan.setId(conatctMan.getId());
				tempFromContactMan.setName(conatctMan.getName());
				moreValues.put("opportunityContactMan", tempFromContactMan);
			} else {
				// Appending an empty string turns a null id or name into the four-letter text null
				// rather than leaving it null.
				tempFromContactMan.setId(conatctMan.getId() + "");
				tempFromContactMan.setName(conatctMan.getName() + "");
			}
			if (tempFromCustomer == null) {
				tempFromCustomer = new CrmMoreValueModel();
				tempFromCustomer.setId(conatctMan.getCustomerId() + "");
				tempFromCustomer.setName(conatctMan.getCustomerName() + "");
				moreValues.put("opportunityCustomer", tempFromCustomer);
			} else {
				tempFromCustomer.setId(conatctMan.getCustomerId() + "");
				tempFromCustomer.setName(conatctMan.getCustomerName() + "");
			}
		}
		Intent intent = new Intent();
		intent.putExtra("moreValue", gson.toJson(moreValues));
		this.setResult(RESULT_OK, intent);
		this.finish();
	}

	// 选择 客户
	public void selectCustomer(int position) {
		// The flag extra decides which entry receives the customer; with any other flag value no
		// entry changes, yet the caller still gets RESULT_OK with the map it sent.
		CrmCustomerModel customer = (CrmCustomerModel) items.get(position);
		if (moreValues != null) {
			if ("contactManCustomer".equals(flag)) {
				CrmMoreValueModel temp = moreValues.get("contactManCustomer");
				if (temp == null) {
					temp = new CrmMoreValueModel();
					temp.setId(customer.getId());
					temp.setName(customer.getCustomerName());
					moreValues.put("contactManCustomer", temp);
				} else {
					temp.setId(customer.getId());
					temp.setName(customer.getCustomerName());
				}
			} else if ("opportunityCustomer".equals(flag)) {
				CrmMoreValueModel tempFromCustomer = moreValues
						.get("opportunityCustomer");
				CrmMoreValueModel tempFromContactMan = moreValues
						.get("opportunityContactMan");
				if (tempFromCustomer == null) {
					tempFromCustomer = new CrmMoreValueModel();
					tempFromCustomer.setId(customer.getId());
					tempFromCustomer.setName(customer.getCustomerName());
					moreValues.put("opportunityCustomer", tempFromCustomer);
				} else {
					tempFromCustomer.setId(customer.getId());
					tempFromCustomer.setName(customer.getCustomerName());
				}
				// The opportunity contact is blanked to empty strings, so the result never pairs
				// the new customer with a contact chosen earlier.
				if (tempFromContactMan == null) {
					tempFromContactMan = new CrmMoreValueModel();
					tempFromContactMan.setId("");
					tempFromContactMan.setName("");
					moreValues.put("opportunityContactMan", tempFromContactMan);
				} else {
					tempFromContactMan.setId("");
					tempFromContactMan.setName("");
				}
			} else if ("customer".equals(flag)) {
				CrmMoreValueModel temp = moreValues.get("customer");
				if (temp == null) {
					temp = new CrmMoreValueModel();
					temp.setId(customer.getId());
					temp.setName(customer.getCustomerName());
					moreValues.put("customer", temp);
				} else {
					temp.setId(customer.getId());
					temp.setName(customer.getCustomerName());
				}
			}
		}
		Intent intent = new Intent();
		intent.putExtra("moreValue", gson.toJson(moreValues));
		this.setResult(RESULT_OK, intent);
		this.finish();
	}

	/**
	 * Cancel finishes without calling setResult, so the caller sees RESULT_CANCELED and gets no
	 * moreValue extra.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			LeadConvertSelectActivity.this.finish();
			break;
		}
	}

	/**
	 * The layout must be set before findViews looks up its views, and findViews must run before
	 * setupViews uses them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lead_convert_select);
		findViews();
		setupViews();
	}
}
