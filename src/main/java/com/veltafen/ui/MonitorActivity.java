/*
 * Shows a searchable, paged list of process-monitoring records. Each onResume resets the item
 * list, sets the title and sends one named request through requestList. MonitorReportHandler
 * receives the reply, together with a page type telling which kind of load it answers. The same
 * toolbar listener handles the search area, back and home, while MonitorPageCallback and
 * MonitorItemClickListener handle list paging and taps.
 */
package com.veltafen.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltafen.config.EnvConfig;
import com.veltafen.form.OfficeGeneralAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.OfficeGeneral;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.ui.view.XListView;
import com.veltafen.ui.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class MonitorActivity extends BaseFinishActivity {
    List<OfficeGeneral> items;
    XListView listView;
    OfficeGeneralAdapter listAdapter;
    private ImageView backButton;
    private ImageView homeButton;
    private TextView titleView;
    private TextView searchText;
    private View searchLayout; // 点击区域
    private View searchContainer; // 布局位置
    
    /**
     * One listener instance serves the search area, the back button and the home button.
     */
    private MonitorToolbarClickListener searchClickListener = new MonitorToolbarClickListener(this);
    private int pageNo = 1;
    String searchKeyword = "";
    String searchFilter = "";
    private SharedPreferences prefs = null;
    String platform = "A8";

    /**
     * Created with the activity, so every listView.setXListViewListener call in loadData installs
     * the same callback object.
     */
    private XListViewListener listListener = new MonitorPageCallback(this);

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        homeButton = (ImageView) findViewById(R.id.iv_home);
        titleView = (TextView) findViewById(R.id.tv_tab_middle);
        searchText = (TextView) findViewById(R.id.tv_search);
        listView = (XListView) findViewById(R.id.lv_list);

        searchLayout = findViewById(R.id.rl_search);
        searchContainer = findViewById(R.id.rl_search_container);
    }

    /**
     * 请求数据的入口
     * 
     * @param data
     *            加载数据
     * @param pageType
     *            传给回调的请求类型
     */
    final void requestList(ActionDef data, int pageType) {
        // Reloads EnvConfig from this context and sets the agent service path before the request
        // starts. Any exception from starting is printed and no reply arrives.
        HttpConnector hc = new HttpConnector(data, this);
        EnvConfig.getInstance().load(this);
        EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
        try {
            // pageType goes to MonitorReportHandler so one handler can serve both the first load
            // (type 0 from loadData) and later page or search requests.
            hc.startServerRequest(new MonitorReportHandler(this, pageType), new LoadingDialog(this, "数据正在加载..."));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on every resume, so the list, title and listeners are set again and a fresh first-page
     * request is sent each time.
     */
    private void loadData() {
        if (prefs == null) {
            prefs = getSharedPreferences("env_info", Context.MODE_PRIVATE);
        }
        // Reads the platform from "env_info", defaulting to "A8"; prefs is cached after the first
        // lookup.
        platform = prefs.getString("platform", "A8");
        // A new empty list replaces any items from an earlier load before the request goes out.
        initItems();
        homeButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("流转监控");

        ActionDef action = new ActionDef();
        action.setName("402880301fab3332011fabe9cd960002");

        requestList(action, 0);

        listView.setXListViewListener(listListener);

        listView.setOnItemClickListener(new MonitorItemClickListener(this));

        searchLayout.setOnClickListener(searchClickListener);
        backButton.setOnClickListener(searchClickListener);
        homeButton.setOnClickListener(searchClickListener);
    }

    /**
     * 初始化列表数据
     */
    private void initItems() {
        items = new ArrayList<OfficeGeneral>();
    }

    /**
     * Adds one request field: the key goes through setIcon and the value through setPattern. Both
     * a null value and the literal text "null" become "".
     */
    public void addParam(ActionDef action, String key, String value) {
        ViewConfig vc = new ViewConfig();
        vc.setIcon(key);
        vc.setPattern(value == null ? "" : (value.equals("null") ? "" : value));
        action.addField(vc);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor);
        bindViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data loads on resume, not in onCreate, so returning to this screen always requests the
        // list again.
        loadData();
    }

}
