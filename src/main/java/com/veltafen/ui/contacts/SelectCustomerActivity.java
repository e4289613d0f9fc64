/*
 * Lets the user pick customers from a paged server list and hands the checked ones back to the
 * caller. onCreate finds the views, wires one shared click listener and the pull listener,
 * requests the first page with loadNetData and builds the dropdown menu whose entries switch the
 * list type. Both request methods fill an ActionDef with field configs, refresh the EnvConfig
 * singleton from the env_info preferences and start the request with a loading dialog.
 * onDataLoaded merges each returned list and records NextPageStart and listType for the next
 * request; a null nextPageStart means the next result replaces the list instead of being appended.
 */
package com.veltafen.ui.contacts;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltafen.config.EnvConfig;
import com.veltafen.form.CustomerAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.Customer;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.ui.view.XListView;
import com.veltafen.ui.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectCustomerActivity extends BaseFinishActivity {

    private ImageView backView;
    private TextView doneView;
    XListView listView;
    /**
     * Paging cursor from the last response; null makes the next loaded result replace the list,
     * non-null makes it appended and sent as PageStart.
     */
    String nextPageStart;
    /**
     * List type echoed by the server; sent as the listType field and compared by the menu handlers
     * to skip reloading the type already shown.
     */
    String listType;
    private CustomerAdapter adapter;
    /**
     * Backing list shared with the adapter; it is only assigned while null, so later responses
     * change it in place.
     */
    private List<Customer> customers;
    ImageView menuView;
    TextView titleView;
    private LinearLayout titleLayout;
    PopupWindow popupWindow;
    private XListViewListener pullListener = new CustomerPageListener(this);
    private View.OnClickListener clickListener = new SelectCustomerClickListener(this);

    private void initViews() {
        backView = findViewById(R.id.iv_back);
        menuView = findViewById(R.id.iv_menu);
        titleView = findViewById(R.id.tv_tab_middle);
        titleLayout = findViewById(R.id.ll_tab_middle);
        doneView = findViewById(R.id.tv_tab_right);
        listView = findViewById(R.id.lv_list);
    }

    private void setupViews() {
        backView.setOnClickListener(clickListener);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("我的名片");
        titleLayout.setOnClickListener(clickListener);
        doneView.setText("完成");
        doneView.setVisibility(View.VISIBLE);
        doneView.setOnClickListener(clickListener);
        menuView.setVisibility(View.VISIBLE);
        listView.setPullGetPreEnable(false);
        listView.setXListViewListener(pullListener);
        // The first request goes out before the popup is built; the menu is created right after so
        // title clicks can show it.
        loadNetData();
        showPopupMenu();
    }

    /**
     * Requests a page for the shared card and group list types. Unlike loadNetData it always sends
     * listType and a PageStart, falling back to "1" when no cursor is held, so a type switch
     * starts at the first page; its value and name fields are cc and ccName.
     */
    final void loadNetShareData() {
        ActionDef action = new ActionDef();
        action.setName("8e075892f77948b79b92c5ebacff4b77");
        List<ViewConfig> fields = new ArrayList<>();
        ViewConfig configType = new ViewConfig();
        configType.setIcon("listType");
        configType.setPattern(listType);
        fields.add(configType);
        if (nextPageStart != null) {
            ViewConfig pageStart = new ViewConfig();
            pageStart.setIcon("PageStart");
            pageStart.setPattern(nextPageStart);
            fields.add(pageStart);
        } else {
            ViewConfig pageStart = new ViewConfig();
            pageStart.setIcon("PageStart");
            pageStart.setPattern("1");
            fields.add(pageStart);
        }
        ViewConfig valueField = new ViewConfig();
        valueField.setIcon("SET_VALUE_FIELD");
        valueField.setPattern("cc");
        fields.add(valueField);
        ViewConfig nameField = new ViewConfig();
        nameField.setIcon("SET_NAME_FIELD");
        nameField.setPattern("ccName");
        fields.add(nameField);
        action.setFields(fields);
        HttpConnector conn = new HttpConnector(action, this);
        // The EnvConfig singleton is refreshed from the env_info preferences before every request;
        // a missing preference becomes an empty string.
        EnvConfig env = EnvConfig.getInstance();
        SharedPreferences pref = getSharedPreferences("env_info",
                Context.MODE_PRIVATE);
        env.setDeviceId("as/agentServer/agentService.action");
        env.setServerUrl(pref.getString("serverUrl", ""));
        env.setChunnelCode(pref.getString("chunnelCode", ""));
        env.setSessionId(pref.getString("sessionId", ""));
        env.setJessionId(pref.getString("jessionId", ""));
        // A failure to start the request is only logged, so the list keeps its current contents.
        try {
            conn.startServerRequest(new SelectCustomerShareListener(this), new LoadingDialog(this, "数据加载中..."));
        } catch (Exception e) {
            Log.e("SelectCustomerActivity", "getNetShareData:" + e.toString());
        }
    }

    /**
     * Requests the list with to and toName as value and name fields. With no cursor it sends
     * neither listType nor PageStart, which is the case on the first load and after switching back
     * to the first menu entry; with a cursor it sends the current listType and that cursor.
     */
    final void loadNetData() {
        ActionDef action = new ActionDef();
        action.setName("8e075892f77948b79b92c5ebacff4b77");
        List<ViewConfig> fields = new ArrayList<>();
        if (nextPageStart != null) {
            ViewConfig listType2 = new ViewConfig();
            listType2.setIcon("listType");
            listType2.setPattern(listType);
            fields.add(listType2);
            ViewConfig pageStart = new ViewConfig();
            pageStart.setIcon("PageStart");
            pageStart.setPattern(nextPageStart);
            fields.add(pageStart);
        }
        ViewConfig valueField = new ViewConfig();
        valueField.setIcon("SET_VALUE_FIELD");
        valueField.setPattern("to");
        fields.add(valueField);
        ViewConfig nameField = new ViewConfig();
        nameField.setIcon("SET_NAME_FIELD");
        nameField.setPattern("toName");
        fields.add(nameField);
        action.setFields(fields);
        HttpConnector conn = new HttpConnector(action, this);
        EnvConfig env = EnvConfig.getInstance();
        SharedPreferences pref = getSharedPreferences("env_info",
                Context.MODE_PRIVATE);
        env.setDeviceId("as/agentServer/agentService.action");
        env.setServerUrl(pref.getString("serverUrl", ""));
        env.setChunnelCode(pref.getString("chunnelCode", ""));
        env.setSessionId(pref.getString("sessionId", ""));
        env.setJessionId(pref.getString("jessionId", ""));
        try {
            conn.startServerRequest(new SelectCustomerDataListener(this), new LoadingDialog(this, "数据加载中..."));
        } catch (Exception e) {
            Log.e("SelectCustomerActivity", "getNetData:" + e.toString());
        }
    }

    /**
     * Collects checked customers in list order; relies on customers having been set by
     * onDataLoaded.
     */
    final List<Customer> getCheckedCustomers() {
        List<Customer> result = new ArrayList<>();
        for (Customer customer : customers) {
            if (customer.isChecked()) {
                result.add(customer);
            }
        }
        return result;
    }

    /**
     * Builds the dropdown with four type entries, all routed to clickListener, which tells them
     * apart by view id.
     */
    public void showPopupMenu() {
        View view = getLayoutInflater().inflate(R.layout.mail_menu, null);
        TextView txt1 = view.findViewById(R.id.tv_inbox);
        TextView txt2 = view.findViewById(R.id.tv_outbox);
        TextView txt3 = view.findViewById(R.id.tv_draft);
        TextView txt4 = view.findViewById(R.id.tv_dustbin);
        txt1.setText("我的名片");
        txt1.setOnClickListener(clickListener);
        txt2.setText("共享名片");
        txt2.setOnClickListener(clickListener);
        txt3.setText("我的组");
        txt3.setOnClickListener(clickListener);
        txt4.setText("共享组");
        txt4.setOnClickListener(clickListener);
        // Sized to wrap its content; the last argument makes the window focusable at construction,
        // before setFocusable(false) below turns that off.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new SelectCustomerKeyListener(this));
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            menuView.setImageResource(R.drawable.down_blue);
        }
        popupWindow.setFocusable(false);
        // A non-null background is what older platform versions need before the popup reacts to
        // touches outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Merges one response. The first response becomes the backing list directly, or an empty list
     * if it carries none. Later responses replace the contents while nextPageStart is still null,
     * or are appended after stopping the footer refresh when paging; the cursor tested here is the
     * one from before this response.
     */
    protected void onDataLoaded(Map<String, Object> map) {
        if (customers == null) {
            customers = (List<Customer>) map.get("list");
            if (customers == null) {
                customers = new ArrayList<>();
            }
        } else {
            if (nextPageStart == null) {
                customers.clear();
            } else {
                listView.stopFooterRefresh();
            }
            customers.addAll((List<Customer>) map.get("list"));
        }
        // Example: a response with NextPageStart 21 stores "21", so the next request continues
        // from there and its rows are appended; a response without it ends paging.
        if (map.get("NextPageStart") != null) {
            nextPageStart = map.get("NextPageStart").toString();
        } else {
            nextPageStart = null;
        }
        if (map.get("listType") != null) {
            listType = map.get("listType").toString();
        } else {
            listType = null;
        }
        // The adapter is built once around customers, so later changes to that same list only need
        // a notify.
        if (adapter == null) {
            adapter = new CustomerAdapter(this, customers);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_customer);
        initViews();
        setupViews();
    }

    /**
     * Any touch reaching the activity closes an open menu and resets the arrow icon before normal
     * handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            menuView.setImageResource(R.drawable.down_blue);
        }
        return super.onTouchEvent(event);
    }
}
