/*
 * Shows the contacts related to one record as a paged list with pull-to-refresh. onCreateView
 * reads the related id and table from the arguments and calls loadData, whose reply goes to
 * ContactManResponseListener. That listener fills items through addItem, sets pageStart and calls
 * updateList. ContactManRefreshListener sets loadMode and calls loadData again, and
 * ContactManItemClickListener opens a row. items, pageStart, loadMode and refreshLayout are
 * package-visible because these helper classes read and write them.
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
import com.veltafen.form.CrmContactManAdapter;
import com.veltafen.model.CrmContactManModel;
import com.veltafen.moa.R;
import com.veltafen.net.HttpConnector;
import com.veltafen.pullrefresh.PullToRefreshLayout;
import com.veltafen.request.ActionDef;
import com.veltafen.request.PictureItem;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ContactManListFragment extends Fragment {
	private ListView listView;
	private CrmContactManAdapter adapter;
	List<Marker> items = new ArrayList<Marker>();
	PullToRefreshLayout refreshLayout;
	private String relatedId = "";
	private String relatedTable = "";
	/**
	 * This is the next page to request. It starts at "1", is replaced by the server's
	 * NextPageStart text after each parsed reply, and becomes "" when a reply has none, which
	 * stops further load-more requests.
	 */
	String pageStart = "1";
	/**
	 * Only the refresh listener sets this. It decides whether a reply replaces or extends items,
	 * and which finish call ends the gesture.
	 */
	int loadMode = 0; // 0:首次查询 1:加载 2:刷新

	public static ContactManListFragment newInstance(String docid, String relatedTable) {
		Bundle bundle = new Bundle();
		bundle.putString("docid", docid);
		bundle.putString("relatedTable", relatedTable);
		ContactManListFragment fragment = new ContactManListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	final void loadData() {
		ActionDef action = new ActionDef();
		action.setName("514e35e6470247c09f313fc2385ae26c");
		addParam(action, "tableName", "contactMan");
		addParam(action, "relatedTableName", relatedTable);
		addParam(action, "relatedid", relatedId);
		addParam(action, "selectedByOthers", "true");
		addParam(action, "asRelatedList", "true");
		addParam(action, "formStatus", "read");
		// A refresh always restarts from the first page: if pageStart has become "3" through
		// paging, a pull-down still asks for "1".
		if (loadMode == 2) {
			pageStart = "1";
		}
		addParam(action, "pageStart", pageStart);
		HttpConnector reqInstance = new HttpConnector(action, getActivity());
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		reqInstance.startFallbackRequest(new ContactManResponseListener(this), new LoadingDialog(getActivity(), "数据加载中..."));
	}

	/**
	 * Builds the adapter from items on the first non-"0" reply and afterwards only notifies it,
	 * because the response listener changes items in place. It then ends the gesture with status
	 * 0; in loadMode 0 no finish call is made.
	 */
	protected void updateList() {
		if (adapter == null) {
			adapter = new CrmContactManAdapter(this.getActivity(), items);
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
		// A null value, or the text "null", is sent as an empty string.
		if (paramValue == null || paramValue.equals("null")) {
			paramValue = "";
		}
		config.setPattern(paramValue);
		action.addField(config);
	}

	/**
	 * Skips anything but a PictureItem, and any item whose first label is null or empty. Otherwise
	 * it takes the id from labels[0] and six fields from values[0] to values[5], so values must
	 * hold at least six entries.
	 */
	public void addItem(Object item) {
		if (item instanceof PictureItem) {
			PictureItem pic = (PictureItem) item;
			String id = pic.labels.get(0);
			if (!TextUtils.isEmpty(id)) {
				CrmContactManModel c = new CrmContactManModel();
				c.setId(pic.labels.get(0));
				c.setName(pic.values.get(0));
				c.setCustomerName(pic.values.get(1));
				c.setJobTitle(pic.values.get(2));
				c.setPhone(pic.values.get(3));
				c.setMobile(pic.values.get(4));
				c.setType(pic.values.get(5));
				items.add(c);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.crm_list, null);
		listView = (ListView) view.findViewById(R.id.lv);
		// An adapter built for an earlier view of this fragment is attached to the new ListView,
		// so the loaded rows show again.
		if (adapter != null) {
			listView.setAdapter(adapter);
		}
		refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		// The arguments are read before loadData, so the first request carries the related id and
		// table.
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
		listView.setOnItemClickListener(new ContactManItemClickListener(this));
		refreshLayout.setOnRefreshListener(new ContactManRefreshListener(this));
		return view;
	}
}
