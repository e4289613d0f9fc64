/*
 * Paged list of customers and business cards. setupViews starts loadData, and the request hands
 * its response to a CustomerListDataListener (or, for loadShareData, a CustomerListShareListener),
 * each given this activity. handleResult merges a parsed result map into the list. Both loads send
 * the same action, but their SET_VALUE_FIELD/SET_NAME_FIELD pair differs ("to"/"toName" versus
 * "cc"/"ccName"). Both copy server and session values from env_info into the shared EnvConfig
 * singleton before sending. nextPageStart and listType carry the server's paging state between
 * requests. A popup menu with own and share entries is built in setupViews and closed by any touch
 * on the activity.
 */
package com.veltafen.ui.contacts;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltafen.config.EnvConfig;
import com.veltafen.form.CustomerListAdapter2;
import com.veltafen.moa.R;
import com.veltafen.model.Customer;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.EmptyView;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.ui.view.XListView;
import com.veltafen.ui.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 客户列表及名片夹Activity
 */
public class CustomerListActivity extends BaseFinishActivity {

    /** 返回按钮 */
    private ImageView backButton;
    TextView titleView;

    // 菜单
    ImageView menuButton;
    PopupWindow popupWindow;
    private TextView ownButton;
    private TextView shareButton;

    /** 名片夹 */
    private LinearLayout tabMiddleLayout;

    XListView listView;
    private EmptyView emptyView;

    private CustomerListAdapter2 adapter;
    /**
     * Null means the next request loads the first page; otherwise it holds the server's
     * NextPageStart as a string. handleResult replaces it after every response, and reads its old
     * value first to tell a first-page reply from a next-page reply.
     */
    String nextPageStart;
    /**
     * Sent back as the listType field. loadShareData always sends it, even when null, while
     * loadData sends it only together with a page start.
     */
    String listType;

    /**
     * Null until the first response arrives. The first result list becomes this field itself;
     * later results are cleared into it or appended to it.
     */
    List<Customer> customers;

    com.google.gson.Gson gson = new com.google.gson.Gson();

    private XListViewListener listener = new CustomerListPagingListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new CustomerListItemClickListener(
            this);

    private View.OnClickListener clickListener = new CustomerListClickListener(this);

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        menuButton = (ImageView) findViewById(R.id.iv_menu);
        titleView = (TextView) findViewById(R.id.tv_tab_middle);
        tabMiddleLayout = (LinearLayout) findViewById(R.id.ll_tab_middle);
        listView = (XListView) findViewById(R.id.lv_list);

    }

    private void setupViews() {
        backButton.setOnClickListener(clickListener);

        titleView.setVisibility(View.VISIBLE);
        titleView.setText("我的名片");

        tabMiddleLayout.setOnClickListener(clickListener);

        menuButton.setVisibility(View.VISIBLE);

        listView.setPullGetPreEnable(false);
        listView.setXListViewListener(listener);
        listView.setOnItemClickListener(itemClickListener);

        loadData();

        showMenu();
    }

    /**
     * 获取共享相关人
     */
    final void loadShareData() {
        ActionDef actionDef = new ActionDef();
        actionDef.setName("8e075892f77948b79b92c5ebacff4b77");
        List<ViewConfig> children = new ArrayList<>();

        ViewConfig listTypeViewConfig = new ViewConfig();
        listTypeViewConfig.setIcon("listType");
        listTypeViewConfig.setPattern(listType);
        children.add(listTypeViewConfig);

        // Unlike loadData, a share request always names a page: the stored NextPageStart, or "1"
        // when none is pending, for example before any response or after the last page.
        if (nextPageStart != null) {
            ViewConfig pageStartViewConfig = new ViewConfig();
            pageStartViewConfig.setIcon("PageStart");
            pageStartViewConfig.setPattern(nextPageStart);
            children.add(pageStartViewConfig);
        } else {
            ViewConfig pageStartViewConfig = new ViewConfig();
            pageStartViewConfig.setIcon("PageStart");
            pageStartViewConfig.setPattern("1");
            children.add(pageStartViewConfig);
        }

        // 添加共享相关人标识字段
        ViewConfig setValueFieldViewConfig = new ViewConfig();
        setValueFieldViewConfig.setIcon("SET_VALUE_FIELD");
        setValueFieldViewConfig.setPattern("cc");
        children.add(setValueFieldViewConfig);
        ViewConfig setNameFieldViewConfig = new ViewConfig();
        setNameFieldViewConfig.setIcon("SET_NAME_FIELD");
        setNameFieldViewConfig.setPattern("ccName");
        children.add(setNameFieldViewConfig);

        actionDef.setFields(children);

        HttpConnector connector = new HttpConnector(actionDef, this);

        // Copies the connection settings from env_info into the shared EnvConfig singleton just
        // before sending; a missing preference becomes an empty string.
        EnvConfig envConfig = EnvConfig.getInstance();
        SharedPreferences preferences = getSharedPreferences("env_info", Context.MODE_PRIVATE);
        envConfig.setDeviceId("as/agentServer/agentService.action");
        envConfig.setServerUrl(preferences.getString("serverUrl", ""));
        envConfig.setChunnelCode(preferences.getString("chunnelCode", ""));
        envConfig.setSessionId(preferences.getString("sessionId", ""));
        envConfig.setJessionId(preferences.getString("jessionId", ""));
        // A failure to start the request is only logged, and the list and paging state stay as
        // they were.
        try {
            connector.startServerRequest(new CustomerListShareListener(this), new LoadingDialog(this,
                    "数据加载中..."));
        } catch (Exception e) {
            Log.e("CustomerListActivity", "getNetShareData:" + e.toString());
        }
    }

    /**
     * 获取共联系人客户数据
     */
    final void loadData() {
        ActionDef actionDef = new ActionDef();
        actionDef.setName("8e075892f77948b79b92c5ebacff4b77");
        List<ViewConfig> children = new ArrayList<>();
        // On the first load nextPageStart is null, so neither listType nor PageStart is sent and
        // only the two marker fields go out. A later page adds both; for example, after a reply
        // with NextPageStart 21 it sends PageStart "21" along with the stored listType.
        if (nextPageStart != null) {
            ViewConfig listTypeViewConfig = new ViewConfig();
            listTypeViewConfig.setIcon("listType");
            listTypeViewConfig.setPattern(listType);
            children.add(listTypeViewConfig);

            ViewConfig pageStartViewConfig = new ViewConfig();
            pageStartViewConfig.setIcon("PageStart");
            pageStartViewConfig.setPattern(nextPageStart);
            children.add(pageStartViewConfig);
        }

        // 添加主送相关人标识字段
        ViewConfig setValueFieldViewConfig = new ViewConfig();
        setValueFieldViewConfig.setIcon("SET_VALUE_FIELD");
        setValueFieldViewConfig.setPattern("to");
        children.add(setValueFieldViewConfig);
        ViewConfig setNameFieldViewConfig = new ViewConfig();
        setNameFieldViewConfig.setIcon("SET_NAME_FIELD");
        setNameFieldViewConfig.setPattern("toName");
        children.add(setNameFieldViewConfig);

        actionDef.setFields(children);

        HttpConnector connector = new HttpConnector(actionDef, this);

        // Same EnvConfig setup as in loadShareData; the values are read from env_info again on
        // every call.
        EnvConfig envConfig = EnvConfig.getInstance();
        SharedPreferences preferences = getSharedPreferences("env_info", Context.MODE_PRIVATE);
        envConfig.setDeviceId("as/agentServer/agentService.action");
        envConfig.setServerUrl(preferences.getString("serverUrl", ""));
        envConfig.setChunnelCode(preferences.getString("chunnelCode", ""));
        envConfig.setSessionId(preferences.getString("sessionId", ""));
        envConfig.setJessionId(preferences.getString("jessionId", ""));
        try {
            connector
                    .startServerRequest(new CustomerListDataListener(this), new LoadingDialog(this,
                            "数据加载中..."));
        } catch (Exception e) {
            Log.e("CustomerListActivity", "getNetData:" + e.toString());
        }
    }

    /**
     * Inflates the menu layout and wraps it in a wrap-content popup created as focusable. The own
     * and share entries report to the shared click listener, and key events on the content view go
     * to CustomerListKeyListener.
     */
    public void showMenu() {
        View contentView = getLayoutInflater().inflate(R.layout.customer_menu, null);
        // 设置按钮的点击事件
        ownButton = (TextView) contentView.findViewById(R.id.tv_own);
        shareButton = (TextView) contentView.findViewById(R.id.tv_share);
        ownButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);

        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(new CustomerListKeyListener(this));

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            menuButton.setImageResource(R.drawable.down_blue);
        }

        // Turned off after the popup was constructed with focusable set to true, so the popup does
        // not take focus when it is shown.
        popupWindow.setFocusable(false);
        // 设置允许在外点击消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

    }

    @SuppressWarnings("unchecked")
    protected void handleResult(Map<String, Object> data) {
        // On the first reply, the received list object is used directly, or a new empty list when
        // the map has none.
        if (customers == null) {
            customers = (List<Customer>) data.get("list");
            if (customers == null) {
                customers = new ArrayList<>();
            }
        } else {
            if (nextPageStart == null) {
                customers.clear();
            } else {
                listView.stopFooterRefresh();
            }

            if (data.get("list") != null) {
                customers.addAll((List<Customer>) data.get("list"));
            }
        }

        // A missing NextPageStart resets the pager to null, so the next loadData starts again from
        // the first page without paging fields.
        if (data.get("NextPageStart") != null) {
            nextPageStart = data.get("NextPageStart").toString();
        } else {
            nextPageStart = null;
        }
        if (data.get("listType") != null) {
            listType = data.get("listType").toString();
        } else {
            listType = null;
        }

        // The EmptyView is created inside the list's parent on the first empty result; later empty
        // results only call show on that one instance.
        if (customers.size() == 0) {
            if (emptyView == null) {
                emptyView = new EmptyView(this, (ViewGroup) listView.getParent(), 2);
            } else {
                emptyView.show();
            }
        } else {
            // The adapter is created once, on the first non-empty result, and afterwards only
            // notified, because the list it was given is the object changed above.
            if (adapter == null) {
                adapter = new CustomerListAdapter2(this, customers);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

            if (emptyView != null) {
                emptyView.hide();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_list);

        bindViews();
        setupViews();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Any touch that reaches the activity closes an open menu and restores the down-arrow
        // icon. The event then continues to the default handling.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            menuButton.setImageResource(R.drawable.down_blue);
        }

        return super.onTouchEvent(event);
    }
}
