/*
 * Shows the opportunities related to one record as a paged list with pull-to-refresh. onCreateView
 * reads the related id and table, then calls loadData. The reply goes to
 * OpportunityResponseListener, which fills items through addItem, sets pageStart and calls
 * updateList. OpportunityRefreshListener sets loadMode and calls loadData again for refresh or the
 * next page. OpportunityItemClickListener opens the tapped entry. Those helpers reach the
 * package-visible fields directly.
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
import com.veltafen.form.CrmOpportunityAdapter;
import com.veltafen.model.CrmOpportunityModel;
import com.veltafen.moa.R;
import com.veltafen.net.HttpConnector;
import com.veltafen.pullrefresh.PullToRefreshLayout;
import com.veltafen.request.ActionDef;
import com.veltafen.request.PictureItem;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class OpportunityListFragment extends Fragment {
	private ListView listView;
	private CrmOpportunityAdapter adapter;
	List<Marker> items = new ArrayList<Marker>();
	PullToRefreshLayout refreshLayout;
	private String relatedId = "";
	private String relatedTable = "";
	/**
	 * This is the page sent with the next request: "1" at first, then the NextPageStart text from
	 * each parsed reply. It becomes "" when a reply lacks that label, and the refresh listener
	 * then refuses load-more.
	 */
	String pageStart = "1";
	/**
	 * The refresh listener sets this to 1 or 2; first load stays 0. It decides whether replies
	 * clear items and which finish call updateList makes.
	 */
	int loadMode = 0; // 0:首次查询 1:加载 2:刷新

	public static OpportunityListFragment newInstance(String docid, String relatedTable) {
		Bundle bundle = new Bundle();
		bundle.putString("docid", docid);
		bundle.putString("relatedTable", relatedTable);
		OpportunityListFragment fragment = new OpportunityListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	final void loadData() {
		ActionDef action = new ActionDef();
		action.setName("514e35e6470247c09f313fc2385ae26c");
		addParam(action, "tableName", "opportunity");
		addParam(action, "relatedTableName", relatedTable);
		addParam(action, "relatedid", relatedId);
		addParam(action, "selectedByOthers", "true");
		addParam(action, "asRelatedList", "true");
		addParam(action, "formStatus", "read");
		// A refresh ignores how far paging has gone and asks for page "1" again.
		if (loadMode == 2) {
			pageStart = "1";
		}
		addParam(action, "pageStart", pageStart);
		HttpConnector reqInstance = new HttpConnector(action, getActivity());
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		reqInstance.startFallbackRequest(new OpportunityResponseListener(this), new LoadingDialog(getActivity(), "数据加载中..."));
	}

	/**
	 * Creates the adapter over items on the first reply and only notifies it on later replies. It
	 * ends a load-more or refresh with status 0, and makes no finish call in loadMode 0.
	 */
	protected void updateList() {
		if (adapter == null) {
			adapter = new CrmOpportunityAdapter(this.getActivity(), items);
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
		// Turns null, or the string "null", into "" before the name and value are stored through
		// setIcon and setPattern.
		if (paramValue == null || paramValue.equals("null")) {
			paramValue = "";
		}
		config.setPattern(paramValue);
		action.addField(config);
	}

	/**
	 * Needs a PictureItem with a non-empty first label as its id. The other fields come from
	 * values[1] through values[6]; values[0] is not read, so values must hold at least seven
	 * entries.
	 */
	public void addItem(Object item) {
		if (item instanceof PictureItem) {
			PictureItem pic = (PictureItem) item;
			String id = pic.labels.get(0);
			if (!TextUtils.isEmpty(id)) {
				CrmOpportunityModel c = new CrmOpportunityModel();
				c.setId(pic.labels.get(0));
				c.setTopic(pic.values.get(1));
				c.setCustomerName(pic.values.get(2));
				c.setPhase(pic.values.get(3));
				c.setProbability(pic.values.get(4));
				c.setStatus(pic.values.get(5));
				c.setOwnerName(pic.values.get(6));
				items.add(c);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.crm_list, null);
		listView = (ListView) view.findViewById(R.id.lv);
		// An adapter kept from an earlier view is attached again, so a recreated view shows the
		// rows already loaded.
		if (adapter != null) {
			listView.setAdapter(adapter);
		}
		refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		// relatedId and relatedTable must be set before loadData, because the request sends them
		// as parameters.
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
		listView.setOnItemClickListener(new OpportunityItemClickListener(this));
		refreshLayout.setOnRefreshListener(new OpportunityRefreshListener(this));
		return view;
	}
}
