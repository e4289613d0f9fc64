/*
 * Shows one CRM module's records as a paged, pull-to-refresh list. loadData sends a request for
 * the module's table and page. CrmListReplyHandler parses the reply, feeds each record to addItem,
 * stores the next page marker and calls updateAdapter, which binds or refreshes this module's
 * adapter over the shared items list. Callers set refreshMode and pageStart before loadData
 * (onResume, CrmRefreshListener3), and the handler reads them again when the reply arrives, so
 * they describe the request in flight.
 */
package com.veltafen.ui.crm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.veltafen.form.CrmActivityAdapter;
import com.veltafen.form.CrmContactManAdapter;
import com.veltafen.form.CrmCustomerAdapter;
import com.veltafen.form.CrmLeadAdapter;
import com.veltafen.form.CrmOpportunityAdapter;
import com.veltafen.form.CrmOrderAdapter;
import com.veltafen.form.CrmQuotationAdapter2;
import com.veltafen.model.base.Marker;
import com.veltafen.moa.R;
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
import com.veltafen.request.ViewConfig;
import com.veltafen.config.EnvConfig;
import com.veltafen.request.PictureItem;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class CrmListFragment3 extends Fragment {

    private ListView listView;

    /**
     * There is one adapter field per module; updateAdapter creates only the one matching type, on
     * its first call, and each is built over the same items list.
     */
    private CrmLeadAdapter leadAdapter;

    private CrmCustomerAdapter customerAdapter;

    private CrmContactManAdapter contactAdapter;

    private CrmOpportunityAdapter opportunityAdapter;

    private CrmQuotationAdapter2 quotationAdapter;

    private CrmOrderAdapter orderAdapter;

    private CrmActivityAdapter activityAdapter;

    /**
     * Package-private so that CrmListReplyHandler and CrmRefreshListener3 can finish its refresh
     * and load-more indicators.
     */
    PullToRefreshLayout refreshLayout;

    /**
     * Module key sent as tableName and compared with the EnvConfig module constants; "lead" holds
     * until onCreateView replaces it with the "title" argument, which Bundle.getString returns as
     * null if that key is absent.
     */
    String type = "lead";

    /**
     * Records shown by the current adapter; the code here only clears and appends to this list
     * object, so the list passed to an adapter keeps receiving the new rows.
     */
    List<Marker> items = new ArrayList<Marker>();

    /**
     * Page marker sent as pageStart: "1" for the first page, the server's NextPageStart text after
     * a reply, or "" once a reply carries no such label, which CrmRefreshListener3 treats as no
     * more pages.
     */
    String pageStart = "1";

    // 0: 首次加载, 1: 加载更多, 2: 下拉刷新
    int refreshMode = 0;

    /**
     * Stores the module key under "title", the argument onCreateView reads back as type; for
     * example, newInstance(EnvConfig.MODULE_ORDER) yields an order list.
     */
    public static CrmListFragment3 newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        CrmListFragment3 fragment = new CrmListFragment3();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the request from the current type and pageStart and hands it to HttpConnector along
     * with a loading dialog; the reply goes to a new CrmListReplyHandler, which reads refreshMode
     * to decide whether to replace or append.
     */
    final void loadData() {
        ActionDef action = new ActionDef();
        // The action name is the same for every list request; only the tableName and pageStart
        // parameters vary between modules and pages.
        action.setName("514e35e6470247c09f313fc2385ae26c");
        addParam(action, "tableName", type);
        // A pull-down refresh restarts from the first page, so a refresh after pages 1 and 2 have
        // loaded asks for "1" again, and the handler replaces the list.
        if (refreshMode == 2) {
            pageStart = "1";
        }
        addParam(action, "pageStart", pageStart);

        HttpConnector crm = new HttpConnector(action, getActivity());
        EnvConfig config = EnvConfig.getInstance();
        config.setDeviceId("as/agentServer/agentService.action");
        crm.startFallbackRequest(new CrmListReplyHandler(this),
                                 new LoadingDialog(getActivity(), "数据加载中..."));
    }

    /**
     * Binds or refreshes the adapter for type, then closes any pull indicator. The first call for
     * a module creates the adapter over items and sets it on the list; later calls only notify it,
     * because the list object stays the same.
     */
    protected void updateAdapter() {
        if (type.equals(EnvConfig.MODULE_LEAD)) {
            if (leadAdapter == null) {
                leadAdapter = new CrmLeadAdapter(getActivity(), items);
                listView.setAdapter(leadAdapter);
            } else {
                leadAdapter.notifyDataSetChanged();
            }
        } else if (type.equals(EnvConfig.MODULE_CUSTOMER)) {
            if (customerAdapter == null) {
                customerAdapter = new CrmCustomerAdapter(getActivity(), items);
                listView.setAdapter(customerAdapter);
            } else {
                customerAdapter.notifyDataSetChanged();
            }
        } else if (type.equals(EnvConfig.MODULE_CONTACT_MAN)) {
            if (contactAdapter == null) {
                contactAdapter = new CrmContactManAdapter(getActivity(), items);
                listView.setAdapter(contactAdapter);
            } else {
                contactAdapter.notifyDataSetChanged();
            }
        } else if (type.equals(EnvConfig.MODULE_OPPORTUNITY)) {
            if (opportunityAdapter == null) {
                opportunityAdapter = new CrmOpportunityAdapter(getActivity(), items);
                listView.setAdapter(opportunityAdapter);
            } else {
                opportunityAdapter.notifyDataSetChanged();
            }
        } else if (type.equals(EnvConfig.MODULE_QUOTATION)) {
            if (quotationAdapter == null) {
                quotationAdapter = new CrmQuotationAdapter2(getActivity(), items);
                listView.setAdapter(quotationAdapter);
            } else {
                quotationAdapter.notifyDataSetChanged();
            }
        } else if (type.equals(EnvConfig.MODULE_ORDER)) {
            if (orderAdapter == null) {
                orderAdapter = new CrmOrderAdapter(getActivity(), items);
                listView.setAdapter(orderAdapter);
            } else {
                orderAdapter.notifyDataSetChanged();
            }
        } else {
            if (activityAdapter == null) {
                activityAdapter = new CrmActivityAdapter(getActivity(), items);
                listView.setAdapter(activityAdapter);
            } else {
                activityAdapter.notifyDataSetChanged();
            }
        }
        // Mode 0, the first load, has no indicator to close; load-more and refresh are finished
        // here with code 0, while the handler passes 1 for a "0" reply.
        if (refreshMode == 1) {
            refreshLayout.loadMoreFinish(0);
        } else if (refreshMode == 2) {
            refreshLayout.refreshFinish(0);
        }
    }

    /**
     * Adds one key/value parameter to the action: the key goes into the field's icon and the value
     * into its pattern. A null value, or the literal text "null", is sent as an empty string.
     */
    public void addParam(ActionDef action, String key, String value) {
        ViewConfig view = new ViewConfig();
        view.setIcon(key);
        if (value == null || value.equals("null")) {
            value = "";
        }
        view.setPattern(value);
        action.addField(view);
    }

    /**
     * Converts one parsed record into the model for type and appends it to items. Only PictureItem
     * records are taken. labels[0] carries the record id, and a record with an empty id is
     * skipped. values are read at fixed positions for each module, so a record with fewer values
     * than its branch reads throws, and the reply handler catches that.
     */
    public void addItem(Object item) {
        if (item instanceof PictureItem) {
            PictureItem record = (PictureItem) item;
            if (!TextUtils.isEmpty(record.labels.get(0))) {

                if (type.equals(EnvConfig.MODULE_LEAD)) {
                    CrmLeadModel lead = new CrmLeadModel();
                    lead.setId(record.labels.get(0));
                    String strTime = record.values.get(0);
                    // For example, "[abc]" becomes "abc"; a value shorter than two characters
                    // makes substring throw.
                    lead.setCreateDate(strTime.substring(1, strTime.length() - 1));// 去掉首尾各一个字符
                    lead.setTopic(record.values.get(1));
                    lead.setCustomerName(record.values.get(2));
                    lead.setRating(record.values.get(3));
                    // "新的"记为1,其余记为0
                    if (record.values.get(4).equals("新的")) {
                        lead.setStatus("1");
                    } else {
                        lead.setStatus("0");
                    }
                    lead.setOwnerName(record.values.get(5));
                    items.add(lead);
                } else if (type.equals(EnvConfig.MODULE_CUSTOMER)) {
                    CrmCustomerModel customer = new CrmCustomerModel();
                    customer.setId(record.labels.get(0));
                    customer.setCustomerName(record.values.get(0));
                    customer.setRelativeType(record.values.get(1));
                    customer.setImportance(record.values.get(2));
                    customer.setMainSort(record.values.get(3));
                    customer.setSubSort(record.values.get(4));
                    customer.setStatus(record.values.get(5));
                    customer.setOwnerName(record.values.get(6));
                    items.add(customer);
                } else if (type.equals(EnvConfig.MODULE_CONTACT_MAN)) {
                    CrmContactManModel contact = new CrmContactManModel();
                    contact.setId(record.labels.get(0));
                    contact.setName(record.values.get(0));
                    contact.setCustomerName(record.values.get(1));
                    contact.setJobTitle(record.values.get(2));
                    contact.setPhone(record.values.get(3));
                    contact.setMobile(record.values.get(4));
                    contact.setType(record.values.get(5));
                    items.add(contact);
                } else if (type.equals(EnvConfig.MODULE_OPPORTUNITY)) {
                    CrmOpportunityModel op = new CrmOpportunityModel();
                    op.setId(record.labels.get(0));
                    // Opportunities start at values[1]; values[0] is not read for this module.
                    op.setTopic(record.values.get(1));
                    op.setCustomerName(record.values.get(2));
                    op.setPhase(record.values.get(3));
                    op.setProbability(record.values.get(4));
                    op.setStatus(record.values.get(5));
                    op.setOwnerName(record.values.get(6));
                    items.add(op);
                } else if (type.equals(EnvConfig.MODULE_QUOTATION)) {
                    CrmQuotationModel quotation = new CrmQuotationModel();
                    quotation.setId(record.labels.get(0));
                    quotation.setCreateDate(record.values.get(0));
                    quotation.setTopic(record.values.get(1));
                    quotation.setCustomerName(record.values.get(2));
                    quotation.setOpportunityName(record.values.get(3));
                    quotation.setStatus(record.values.get(4));
                    quotation.setOwnerName(record.values.get(5));
                    items.add(quotation);
                } else if (type.equals(EnvConfig.MODULE_ORDER)) {
                    CrmOrderModel order = new CrmOrderModel();
                    order.setId(record.labels.get(0));
                    order.setCreateDate(record.values.get(0));
                    order.setTopic(record.values.get(1));
                    order.setCustomerName(record.values.get(2));
                    order.setOpportunityName(record.values.get(3));
                    order.setStatus(record.values.get(4));
                    order.setOwnerName(record.values.get(5));
                    items.add(order);
                } else {
                    CrmActivityModel activity = new CrmActivityModel();
                    activity.setId(record.labels.get(0));
                    activity.setActivityDate(record.values.get(0));
                    activity.setTopic(record.values.get(1));
                    activity.setCustomerName(record.values.get(2));
                    activity.setType(record.values.get(3));
                    activity.setStatus(record.values.get(4));
                    activity.setOwnerName(record.values.get(5));
                    items.add(activity);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so the layout params on the root tag of crm_list are not
        // resolved against the container.
        View view = inflater.inflate(R.layout.crm_list, null);
        listView = (ListView) view.findViewById(R.id.lv);
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        // type has to be set before loadData, because the request's tableName and the reply's
        // addItem branch both read it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("title");
        }
        try {
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        listView.setOnItemClickListener(new CrmItemClickListener2(this));
        refreshLayout.setOnRefreshListener(new CrmRefreshListener3(this));
        return view;
    }

    @Override
    public void onResume() {

        // Each resume restarts at page 1 in first-load mode, so the handler replaces the list; on
        // first display this runs after onCreateView has already issued one request, so two
        // requests go out.
        try {
            refreshMode = 0;
            pageStart = "1";
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }
}
