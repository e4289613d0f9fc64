/*
 * Lets the user pick one record from a paged list fetched from the server and returns it to the
 * caller as "entity" JSON. onCreate binds views, reads the table name, related id, related table
 * name and type from the intent, and calls fetchList. ObjListLoadCallback fills customers and
 * calls bindAdapter, CustomerItemClickListener moves or toggles the check mark, and
 * RefreshListener sets loadMode before fetching again. loadMode (0 first load, 1 load more, 2
 * refresh), nextPageStart, selectedIndex and customers are package-visible state shared with those
 * helpers.
 */
package com.veltafen.ui.crm.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veltafen.config.EnvConfig;
import com.veltafen.form.CustomerListAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.net.HttpConnector;
import com.veltafen.pullrefresh.PullToRefreshLayout;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ObjListActivity extends BaseFinishActivity implements
        View.OnClickListener {

    private TextView backText;
    private ImageView backIcon;
    private TextView titleText;
    private TextView rightText;

    /**
     * -1 until a row is tapped; CustomerItemClickListener compares it with the tapped position to
     * tell a repeat tap from a new one.
     */
    int selectedIndex;
    private ListView listView;
    CustomerListAdapter adapter;
    List<CRM.Customer> customers;
    /**
     * Table name sent as tableName; when it is empty, fetchList sends nothing.
     */
    private String parameter;
    private String relatedId;
    private String relatedTableName;
    String type;

    PullToRefreshLayout refreshLayout;
    /**
     * Page cursor sent as pageStart: starts at "1", is replaced from each response, and an empty
     * value stops load more.
     */
    String nextPageStart;
    int loadMode;

    public ObjListActivity() {
        selectedIndex = -1;
        nextPageStart = "1";
        loadMode = 0;
    }

    private void bindViews() {
        backText = (TextView) findViewById(R.id.tv_back);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_tab_middle);
        rightText = (TextView) findViewById(R.id.tv_tab_right);
        listView = (ListView) findViewById(R.id.lv_list);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
    }

    private void initFromIntent() {
        // The list is created here, before fetchList, the adapter and the listeners use it.
        customers = new ArrayList<CRM.Customer>();
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        parameter = intent.getStringExtra("parameter");
        relatedId = intent.getStringExtra("relatedid");
        relatedTableName = intent.getStringExtra("relatedTableName");
        type = intent.getStringExtra("type");

        backText.setText(R.string.cancel);
        backText.setVisibility(View.VISIBLE);
        backText.setOnClickListener(this);
        backIcon.setVisibility(View.GONE);
        titleText.setText(title == null ? "" : title);
        titleText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.save);
        rightText.setOnClickListener(this);
        listView.setOnItemClickListener(new CustomerItemClickListener(
        this));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }

    /**
     * 获取客户列表数据
     */
    final void fetchList() {
        try {
            ActionDef ad = new ActionDef();
            ad.setName("83cae44428944c6e9269f130ede0ae48");

            // tableName/relatedTableName/relatedid/selectedByOthers(true)/pageStart
            List<ViewConfig> fields = new ArrayList<ViewConfig>();
            ViewConfig vcTableName = new ViewConfig();
            vcTableName.setIcon("tableName");
            if (!TextUtils.isEmpty(parameter)) {
                vcTableName.setPattern(parameter);
                fields.add(vcTableName);

                // 关联表
                ViewConfig relatedTableNameViewConfig = new ViewConfig();
                relatedTableNameViewConfig.setIcon("relatedTableName");
                if (TextUtils.isEmpty(relatedTableName)) {
                    relatedTableNameViewConfig.setPattern("");
                } else {
                    relatedTableNameViewConfig.setPattern(relatedTableName);
                }
                fields.add(relatedTableNameViewConfig);

                ViewConfig vcRelated = new ViewConfig();
                vcRelated.setIcon("relatedid");
                if (TextUtils.isEmpty(relatedId)) {
                    vcRelated.setPattern("");
                } else {
                    vcRelated.setPattern(relatedId);
                }
                fields.add(vcRelated);

                ViewConfig vcSelectedByOthers = new ViewConfig();
                vcSelectedByOthers.setIcon("selectedByOthers");
                vcSelectedByOthers.setPattern("true");
                fields.add(vcSelectedByOthers);

                // A refresh always restarts from page "1", while load more keeps the cursor from
                // the last response.
                if (loadMode == 2) {
                    nextPageStart = "1";
                }

                ViewConfig vcNextPage = new ViewConfig();
                vcNextPage.setIcon("pageStart");
                vcNextPage.setPattern(nextPageStart);
                fields.add(vcNextPage);
                ad.setFields(fields);

                HttpConnector hc = new HttpConnector(ad, this);

                // Copies connection settings from the env_info preferences into the shared
                // EnvConfig instance; missing entries become "".
                EnvConfig config = EnvConfig.getInstance();
                SharedPreferences sp = getSharedPreferences("env_info",
                        Context.MODE_PRIVATE);
                config.setDeviceId("as/agentServer/agentService.action");
                config.setServerUrl(sp.getString("serverUrl", ""));
                config.setChunnelCode(sp.getString("chunnelCode", ""));
                config.setSessionId(sp.getString("sessionId", ""));
                config.setJessionId(sp.getString("jessionId", ""));
                // The reply goes to ObjListLoadCallback while a loading dialog is shown.
                hc.startFallbackRequest(
                        new ObjListLoadCallback(this),
                        new LoadingDialog(this, "数据加载中..."));
            }
        } catch (Exception e) {
            Log.e("ObjListActivity", "getNetData:" + e.toString());
        }

    }

    /**
     * The first call creates and attaches the adapter over the shared customers list; later calls
     * only refresh it. It then closes the pull indicator matching loadMode with code 0; a first
     * load (mode 0) has none to close.
     */
    protected void bindAdapter() {
        if (adapter == null) {
			adapter = new CustomerListAdapter(this, customers);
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

    @Override
    public void onClick(View arg0) {

        switch (arg0.getId()) {
            case R.id.tv_back: {
                this.finish();
                break;
            }
            // Returns the first checked customer; with none checked the screen closes without
            // setResult, so the caller gets the default canceled result.
            case R.id.tv_tab_right: { // 保存
                Intent intent = new Intent();
                CRM.Customer selected = null;
                for (CRM.Customer c : customers) {
                    if (c.checked) {
                        selected = c;
                        break;
                    }
                }
                if (selected != null) {
                    intent.putExtra("entity", new Gson().toJson(selected));
                    setResult(RESULT_OK, intent);
                }
                this.finish();
                break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_objname_list);
        bindViews();
        initFromIntent();
        // Order matters: views must be bound and the intent read before the first fetch.
        fetchList();
    }
}
