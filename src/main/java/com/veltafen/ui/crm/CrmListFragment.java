/*
 * Shows a paged list of activity records related to one document. newInstance stores the document
 * id and related table as arguments, and onCreateView reads them and sends the first request.
 * CrmListRefreshListener drives pull-to-refresh and load-more by setting refreshMode and calling
 * requestList, which sends pageStart with the request. addActivity and updateList are the entry
 * points for adding rows and redrawing.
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
import com.veltafen.form.CrmActivityAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.CrmActivityModel;
import com.veltafen.net.HttpConnector;
import com.veltafen.pullrefresh.PullToRefreshLayout;
import com.veltafen.request.ActionDef;
import com.veltafen.request.PictureItem;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class CrmListFragment extends Fragment {
	private ListView listView;
	private CrmActivityAdapter adapter;
	List<Marker> listItems = new ArrayList();

	private String docId = "";
	private String relatedTable = "";
	
	/**
	 * "1" requests the first page; an empty string means no further page, and
	 * CrmListRefreshListener then stops load-more.
	 */
	String pageStart = "1";
	/**
	 * 0 for the first load, 1 for load-more and 2 for pull-to-refresh; updateList uses it to end
	 * the matching gesture.
	 */
	int refreshMode = 0;

	PullToRefreshLayout refreshLayout;
	
	 public static CrmListFragment newInstance(String docid,String relatedTable) {
		Bundle arguments = new Bundle();
		arguments.putString("docid", docid);
		arguments.putString("relatedTable", relatedTable);
		CrmListFragment instance = new CrmListFragment();
		instance.setArguments(arguments);
		return instance;
	}
	
	/**
	 * Builds the request from named parameters and sends it with a loading dialog. A
	 * pull-to-refresh always restarts from page "1".
	 */
	final void requestList() {
		ActionDef action = new ActionDef();
		action.setName("514e35e6470247c09f313fc2385ae26c");
		
		addParam(action,"tableName", "activity");
		addParam(action,"relatedTableName", relatedTable);
		addParam(action,"relatedid", this.docId);
		addParam(action,"selectedByOthers", "true");
		addParam(action,"asRelatedList", "true");
		addParam(action,"formStatus", "read");
		
		if (refreshMode == 2) {
			pageStart = "1";
		} 
		addParam(action, "pageStart", pageStart);
		
		HttpConnector conn = new HttpConnector(action, getActivity());
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		
		conn.startFallbackRequest(new CrmListResponseListener(this), new LoadingDialog(getActivity() ,"数据加载中..."));
	}
	
	protected void updateList()
	{
		// The adapter is created on the first update and only notified afterwards, so listItems
		// must be changed in place, not replaced.
		if (this.adapter == null) {
			this.adapter = new CrmActivityAdapter(getActivity(), this.listItems);
			this.listView.setAdapter(this.adapter);
		} else {
			this.adapter.notifyDataSetChanged();
		}
		
		// Mode 0 has no gesture to finish.
		if (refreshMode == 1) {
			refreshLayout.loadMoreFinish(0);
		} else if (refreshMode == 2) {
			refreshLayout.refreshFinish(0);
		}
	}
	
	/**
	 * The parameter name goes into the icon and its value into the pattern. A null value or the
	 * literal text "null" is sent as "", so a missing docId becomes "".
	 */
	public void addParam(ActionDef actionDef, String paramId, String value) {
		ViewConfig paramField = new ViewConfig();
		paramField.setIcon(paramId);
		if (value == null || value.equals("null")) {
			value = "";
		}
		paramField.setPattern(value);
		actionDef.addField(paramField);
	}

	/**
	 * Only PictureItems with a non-empty first label become rows. That label is the id, and values
	 * 0 to 5 map in fixed order to date, topic, customer, type, status and owner, so at least six
	 * values are required.
	 */
	public void addActivity(Object component) {
		if ((component instanceof PictureItem)) {
			PictureItem pi = (PictureItem) component;
			if (TextUtils.isEmpty((CharSequence) pi.labels.get(0)))
				return;
			CrmActivityModel activity = new CrmActivityModel();
			activity.setId((String) pi.labels.get(0));
			activity.setActivityDate((String) pi.values.get(0));
			activity.setTopic((String) pi.values.get(1));
			activity.setCustomerName((String) pi.values.get(2));
			activity.setType((String) pi.values.get(3));
			activity.setStatus((String) pi.values.get(4));
			activity.setOwnerName((String) pi.values.get(5));
			this.listItems.add(activity);
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.crm_list, null);
		
		this.listView = ((ListView) view.findViewById(R.id.lv));
		// An adapter kept from an earlier view is reattached when the view is rebuilt.
		if (this.adapter != null) {
			this.listView.setAdapter(this.adapter);
		}
		this.refreshLayout = ((PullToRefreshLayout) view.findViewById(R.id.refresh_view));
		
		// The arguments must be read before requestList, which sends docId and relatedTable.
		Bundle bundle = getArguments();
		if (bundle != null) {
			this.docId = bundle.getString("docid");
			this.relatedTable = bundle.getString("relatedTable");
		}
		
		// A failed request is only printed, and the list stays as it was.
		try {
			requestList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		this.listView.setOnItemClickListener(new CrmListItemListener(this));
		this.refreshLayout.setOnRefreshListener(new CrmListRefreshListener(this));
		 
		return view;
	}
}
