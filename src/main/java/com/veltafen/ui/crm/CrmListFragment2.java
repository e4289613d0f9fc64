/*
 * Shows a paged, pull-to-refresh list of quotations related to one document. onCreateView reads
 * the docid and relatedTable arguments and calls loadData, which builds an ActionDef of named
 * parameters and sends it through HttpConnector. CrmListResponseHandler2 fills items and calls
 * refreshView, and CrmRefreshListener2 sets loadMode before calling loadData again. items,
 * pageStart and loadMode are package-visible because these helper classes read and write them
 * directly.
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
import com.veltafen.form.CrmQuotationAdapter2;
import com.veltafen.moa.R;
import com.veltafen.model.CrmQuotationModel;
import com.veltafen.net.HttpConnector;
import com.veltafen.pullrefresh.PullToRefreshLayout;
import com.veltafen.request.ActionDef;
import com.veltafen.request.PictureItem;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.view.LoadingDialog;

public class CrmListFragment2 extends Fragment {

    /**
     * refreshView hands this list to the adapter when the adapter is first created and afterwards
     * only notifies it, so the response handler clears and refills this same list.
     */
    java.util.List<Marker> items = new java.util.ArrayList();
    PullToRefreshLayout refreshLayout;
    private String docId = "";
    private String relatedTable = "";
    private ListView listView;
    private CrmQuotationAdapter2 adapter;
    /**
     * Page cursor sent as "pageStart". It starts at "1", is replaced by the server's NextPageStart
     * value, and becomes "" when a response has none, which stops further load-more requests.
     */
    String pageStart = "1";
    int loadMode = 0; // 0 - 正常, 1 - 上拉加载, 2 - 下拉刷新

    /**
     * The values are stored as fragment arguments, which survive fragment re-creation;
     * onCreateView reads them back under the same keys.
     */
    public static CrmListFragment2 newInstance(String docId, String relatedTable) {
        Bundle args = new Bundle();
        args.putString("docid", docId);
        args.putString("relatedTable", relatedTable);
        CrmListFragment2 fragment = new CrmListFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.crm_list, null);
        listView = (ListView) view.findViewById(R.id.lv);
        // The adapter outlives the view, so a rebuilt ListView shows the rows already loaded
        // before the new request returns.
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            docId = bundle.getString("docid");
            relatedTable = bundle.getString("relatedTable");
        }
        try {
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        listView.setOnItemClickListener(new CrmItemClickListener(this));
        refreshLayout.setOnRefreshListener(new CrmRefreshListener2(this));
        return view;
    }

    final void loadData() {
        ActionDef actionDef = new ActionDef();
        actionDef.setName("514e35e6470247c09f313fc2385ae26c");
        this.addRequestParam(actionDef, "tableName", "quotation");
        this.addRequestParam(actionDef, "relatedTableName", relatedTable);
        this.addRequestParam(actionDef, "relatedid", docId);
        this.addRequestParam(actionDef, "selectedByOthers", "true");
        this.addRequestParam(actionDef, "asRelatedList", "true");
        this.addRequestParam(actionDef, "formStatus", "read");
        // A pull-down refresh restarts paging at the first page, while a load-more keeps the
        // cursor from the last response.
        if(loadMode == 2) {
            pageStart = "1";
        }
        this.addRequestParam(actionDef, "pageStart", pageStart);
        HttpConnector connector =  new HttpConnector(actionDef, this.getActivity());
        EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
        connector.startFallbackRequest(new CrmListResponseHandler2(this), new LoadingDialog(this.getActivity(), "数据加载中..."));
    }

    protected void refreshView() {
        if (adapter == null) {
            adapter = new CrmQuotationAdapter2(this.getActivity(), items);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Only the mode that started the request gets its finish call; the first load (mode 0)
        // touches neither.
        if (loadMode == 1) {
            refreshLayout.loadMoreFinish(0);
        } else if (loadMode == 2) {
            refreshLayout.refreshFinish(0);
        }
    }

    /**
     * Each parameter becomes one ViewConfig, with the name in its icon and the value in its
     * pattern. A null value or the text "null" is sent as "", so a missing relatedTable goes out
     * as an empty parameter.
     */
    public void addRequestParam(ActionDef actionDef, String name, String value) {
        ViewConfig viewConfig = new ViewConfig();
        viewConfig.setIcon(name);
        if(value == null || value.equals("null")) {
            value = "";
        }
        viewConfig.setPattern(value);
        actionDef.addField(viewConfig);
    }

    /**
     * labels[0] is the row id, and values[0] to values[5] are create date, topic, customer,
     * opportunity, status and owner, in that order. Rows with an empty id are skipped, and objects
     * of other types are ignored.
     */
    public void addItem(Object object) {
        if (object instanceof PictureItem) {
            PictureItem item = (PictureItem) object;
            String id = item.labels.get(0);
            if(TextUtils.isEmpty(id)){
                return;
            }
            CrmQuotationModel model = new CrmQuotationModel();
            model.setId(item.labels.get(0));
            model.setCreateDate(item.values.get(0));
            model.setTopic(item.values.get(1));
            model.setCustomerName(item.values.get(2));
            model.setOpportunityName(item.values.get(3));
            model.setStatus(item.values.get(4));
            model.setOwnerName(item.values.get(5));
            items.add(model);
        }
    }
}
