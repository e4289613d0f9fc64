/*
 * Lists monitoring results for the filters passed in the intent. onCreate only binds the views;
 * onResume reads the platform from preferences and calls loadList, which rereads the filters,
 * shows the home button and title, builds the query with pageStart "1" and starts it through
 * fetchResults, then attaches the list, item and button listeners. Replies go to
 * MonitorResultCallback with the loadMore flag, and because loadList runs on every resume,
 * returning to the screen runs the query again with a fresh items list.
 */
package com.veltafen.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltafen.config.EnvConfig;
import com.veltafen.form.TodoAdapter;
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

public class MonitorResultActivity extends BaseFinishActivity {

	/**
	 * One listener instance serves both the back and home buttons.
	 */
	private MonitorResultClickListener clickListener = new MonitorResultClickListener(this);
	List<OfficeGeneral> items;

	private int page = 1;

	String officeType;// 办公类型
	String officeName;// 名称
	String title;// 事项
	String transactor;// 经办人
	String creator;// 创建人
	String fromDate;
	String toDate;

	String nextPageStart = "";
	String nextPageSet = "";
	private SharedPreferences pref = null;
	String platform = "A8";

	XListView listView;
	TodoAdapter adapter;

	private ImageView backView;
	private ImageView homeView;
	private TextView titleView;

	/**
	 * Created with the activity; loadList attaches it to the list on every resume.
	 */
	private XListViewListener loadListener = new MonitorResultLoadListener(this);

	private void bindViews() {
		this.backView = (ImageView) findViewById(R.id.iv_back);
		this.homeView = (ImageView) findViewById(R.id.iv_home);
		this.titleView = (TextView) findViewById(R.id.tv_tab_middle);
		this.listView = (XListView) this.findViewById(R.id.lv_list);

	}

	/**
	 * Runs on first show and on every return, so the platform is reread and the list refetched
	 * each time.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (pref == null) {
			pref = getSharedPreferences("env_info", Context.MODE_PRIVATE);
		}
		platform = pref.getString("platform", "A8");
		loadList();
	}

	/**
	 * loadMore is handed to MonitorResultCallback; loadList always passes 0.
	 */
	final void fetchResults(ActionDef actionDto, int loadMore) {
		HttpConnector action = new HttpConnector(actionDto, this);
		EnvConfig.getInstance().load(this);
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		try {
			action.startServerRequest(new MonitorResultCallback(this,
					loadMore), new LoadingDialog(this, "数据正在加载..."));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadList() {
		readIntent();
		homeView.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("流转监控");

		ActionDef actionDto = new ActionDef();
		actionDto.setName("402880301fab3332011fabe9cd960002");
		// Both branches send the same filters with pageStart "1"; only "IOA" adds an empty
		// findstep parameter.
		if (TextUtils.equals(platform, "IOA")) {
			addParam(actionDto, "pageStart", "1");
			addParam(actionDto, "findflowtype", officeType);
			addParam(actionDto, "findflowname", officeName);
			addParam(actionDto, "findstep", "");
			addParam(actionDto, "findsubject", title);
			addParam(actionDto, "findcuruser", transactor);
			addParam(actionDto, "findcreator", creator);
			addParam(actionDto, "timebegin", fromDate);
			addParam(actionDto, "timeend", toDate);
		} else {
			addParam(actionDto, "pageStart", "1");
			addParam(actionDto, "findflowtype", officeType);
			addParam(actionDto, "findflowname", officeName);
			addParam(actionDto, "findsubject", title);
			addParam(actionDto, "findcuruser", transactor);
			addParam(actionDto, "findcreator", creator);
			addParam(actionDto, "timebegin", fromDate);
			addParam(actionDto, "timeend", toDate);
		}

		fetchResults(actionDto, 0);

		listView.setXListViewListener(loadListener);
		listView.setOnItemClickListener(new MonitorResultItemClickListener(this));

		backView.setOnClickListener(clickListener);
		homeView.setOnClickListener(clickListener);

	}

	/**
	 * Resets items, so each resume starts from an empty result list. The value "全部" for type or
	 * name becomes "", so no type or name filter is sent; absent extras stay null and addParam
	 * sends them as empty.
	 */
	private void readIntent() {
		items = new ArrayList<OfficeGeneral>();
		Intent intent = getIntent();
		if (intent != null) {
			officeType = intent.getStringExtra("officeType");
			officeName = intent.getStringExtra("officeName");
			if ("全部".equals(officeType)) {
				officeType = "";
			}
			if ("全部".equals(officeName)) {
				officeName = "";
			}
			title = intent.getStringExtra("title");
			transactor = intent.getStringExtra("transactor");
			creator = intent.getStringExtra("creator");
			fromDate = intent.getStringExtra("from");
			toDate = intent.getStringExtra("to");
		}
	}

	public void addParam(ActionDef actionDto, String key, String value) {
		ViewConfig viewDto = new ViewConfig();
		viewDto.setIcon(key);
		// Null or the text "null" is sent as an empty string.
		value = (value == null || value.equals("null")) ? "" : value;
		viewDto.setPattern(value);
		actionDto.addField(viewDto);
	}

	/**
	 * Only binds views; loading waits for onResume, which always follows onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_monitor_result);

		bindViews();
	}

}
