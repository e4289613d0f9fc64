/*
 * Shows the orders related to one record as a paged list with pull-to-refresh. onCreateView reads
 * the related id and table, then calls loadData. OrderResponseListener turns the reply into
 * CrmOrderModel rows through addItem and stores the next page marker. OrderRefreshListener reloads
 * through loadMode and loadData. OrderItemClickListener opens a tapped order. The helpers share
 * items, pageStart, loadMode and refreshLayout as package-visible fields.
 */
package com.veltafen.ui.crm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.veltafen.model.base.Marker;
import com.veltafen.config.EnvConfig;
import com.veltafen.form.CrmOrderAdapter;
import com.veltafen.model.CrmOrderModel;
import com.veltafen.moa.R;
import com.veltafen.net.HttpConnector;
import com.veltafen.pullrefresh.PullToRefreshLayout;
import com.veltafen.request.ActionDef;
import com.veltafen.request.PictureItem;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends Fragment {
	private ListView listView;
	private CrmOrderAdapter adapter;
	List<Marker> items = new ArrayList<Marker>();
	PullToRefreshLayout refreshLayout;
	private String relatedId = "";
	private String relatedTable = "";
	/**
	 * Holds the page to fetch next. It is "1" initially, then the server's NextPageStart text, or
	 * "" once a reply omits it, which makes load-more stop.
	 */
	String pageStart = "1";
	/**
	 * Written only by the refresh listener. Mode 1 makes replies append, and modes 0 and 2 make
	 * them replace.
	 */
	int loadMode = 0; // 0:首次查询 1:加载 2:刷新

	public static OrderListFragment newInstance(String docid, String relatedTable) {
		Bundle bundle = new Bundle();
		bundle.putString("docid", docid);
		bundle.putString("relatedTable", relatedTable);
		OrderListFragment fragment = new OrderListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	final void loadData() {
		ActionDef action = new ActionDef();
		action.setName("514e35e6470247c09f313fc2385ae26c");
		addParam(action, "tableName", "order");
		
		addParam(action, "relatedTableName", relatedTable);
		addParam(action, "relatedid", relatedId);
		addParam(action, "selectedByOthers", "true");
		addParam(action, "asRelatedList", "true");
		addParam(action, "formStatus", "read");
		// A refresh resets paging, so a pull-down always fetches page "1" whatever pageStart had
		// become.
		if (loadMode == 2) {
			pageStart = "1";
		}
		addParam(action, "pageStart", pageStart);
		HttpConnector reqInstance = new HttpConnector(action, getActivity());
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		reqInstance.startFallbackRequest(new OrderResponseListener(this), new LoadingDialog(getActivity(), "数据加载中..."));
	}

	/**
	 * Creates the adapter from items once and afterwards only notifies it of in-place changes. It
	 * then ends load-more or refresh with status 0, and ends nothing in loadMode 0.
	 */
	protected void updateList() {
		if (adapter == null) {
			adapter = new CrmOrderAdapter(this.getActivity(), items);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		if (loadMode == 1) {
			refreshLayout.loadMoreFinish(0);
		} else if (loadMode == 2) {
			refreshLayout.refreshFinish(0);
		}
	}

	public void addParam(ActionDef action, String paramId, String paramValue) {
		ViewConfig config = new ViewConfig();
		config.setIcon(paramId);
		// null and the literal text "null" are both sent as "".
		if (paramValue == null || paramValue.equals("null")) {
			paramValue = "";
		}
		config.setPattern(paramValue);
		action.addField(config);
	}

	/**
	 * Skips non-PictureItem input and any item with a null or empty labels[0]. Otherwise it maps
	 * values[0] through values[5] to date, topic, customer, opportunity, status and owner, so
	 * values needs six entries.
	 */
	public void addItem(Object item) {
		if (item instanceof PictureItem) {
			PictureItem pic = (PictureItem) item;
			String id = pic.labels.get(0);
			if (!TextUtils.isEmpty(id)) {
				CrmOrderModel c = new CrmOrderModel();
				c.setId(pic.labels.get(0));
				c.setCreateDate(pic.values.get(0));
				c.setTopic(pic.values.get(1));
				c.setCustomerName(pic.values.get(2));
				c.setOpportunityName(pic.values.get(3));
				c.setStatus(pic.values.get(4));
				c.setOwnerName(pic.values.get(5));
				items.add(c);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.crm_list, null);
		listView = (ListView) view.findViewById(R.id.lv);
		// Reattaches an adapter kept from a previous view, so rows already loaded reappear.
		if (adapter != null) {
			listView.setAdapter(adapter);
		}
		refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		// The arguments must be read before loadData, which sends them as relatedid and
		// relatedTableName.
		Bundle bundle = getArguments();
		if (bundle != null) {
			relatedId = bundle.getString("docid");
			relatedTable = bundle.getString("relatedTable");
		}
		try {
			loadData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		listView.setOnItemClickListener(new OrderItemClickListener(this));
		refreshLayout.setOnRefreshListener(new OrderRefreshListener(this));
		return view;
	}
}
