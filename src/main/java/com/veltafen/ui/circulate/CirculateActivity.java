/*
 * Shows a list of circulated documents and lets the user switch between the ones they sent and the
 * ones sent to them. Every resume runs setupViews, which resets the list and asks the server for
 * it through loadData; CirculateListCallback takes the response. onPause saves listMode into
 * lastMode, so coming back reloads the same list. Touches that reach the activity close the
 * dropdown and both popups. Fields such as items, adapter, listView and listMode are
 * package-visible, where the same-package listener and callback objects built here can reach them.
 */
package com.veltafen.ui.circulate;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltafen.config.EnvConfig;
import com.veltafen.form.CirculateAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.OfficeGeneral;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.ui.view.XListView;
import com.veltafen.ui.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 类功能描述：传阅
 */
public class CirculateActivity extends BaseFinishActivity {

	private ImageView backButton;
	private ImageView homeButton;
	private ImageView menuButton;
	private TextView titleText;
	private LinearLayout titleLayout;
	private RelativeLayout selectLayout;
	RelativeLayout noContentLayout;
	private PopupWindow menuPopup;
	private PopupWindow selectPopup;
	XListView listView;
	List<OfficeGeneral> items;
	CirculateAdapter adapter;
	private CirculateTabClickListener clickListener = new CirculateTabClickListener(
			this);
	private String filterKey = "";
	private String filterValue = "";

	boolean dropdownOpen;
	RelativeLayout dropdownLayout;
	TextView sendText;
	TextView receiveText;

	TextView selectText;
	ImageView arrowImage;

	/**
	 * Used as the ActionDef name for both list requests. Only the "type" parameter tells them
	 * apart.
	 */
	String appKey = "f5db7fbc269613f7e5a1901cd0ba454c";

	/**
	 * 0 means the list the user sent and 1 means the list sent to the user. setupViews sets it
	 * from lastMode.
	 */
	int listMode = 0;
	String pageNo = "1";

	/**
	 * Outlives pause and resume. onPause writes it and setupViews reads it to pick which list to
	 * request.
	 */
	private int lastMode = 0;

	private SharedPreferences envPrefs = null;
	String platform = "A8";
	private int fontSize = 18;

	String pageSize = "1";
	String pageCount = "1";

	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		homeButton = (ImageView) findViewById(R.id.iv_home);
		menuButton = (ImageView) findViewById(R.id.iv_menu);
		titleText = (TextView) findViewById(R.id.tv_tab_middle);
		listView = (XListView) findViewById(R.id.lv_list);
		titleLayout = (LinearLayout) findViewById(R.id.ll_tab_middle);
		selectLayout = (RelativeLayout) findViewById(R.id.rl_circulate_select);
		dropdownLayout = (RelativeLayout) findViewById(R.id.rl_circulate_select1);
		sendText = (TextView) findViewById(R.id.tv_circulate_send);
		receiveText = (TextView) findViewById(R.id.tv_circulate_receive);
		selectText = (TextView) findViewById(R.id.tv_circulate_select);
		arrowImage = (ImageView) findViewById(R.id.iv_circluate);
		noContentLayout = (RelativeLayout) findViewById(R.id.rl_no_content);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circulate);
		bindViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Remembers the current list. If the user leaves while on the "sent to me" list (1), the
		// next resume requests type "to" again.
		lastMode = listMode;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The list is rebuilt and fetched again on every return to the foreground, not just the
		// first time.
		setupViews();
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// This only runs for touches no child view consumed. It collapses the dropdown, resets the
		// arrow and closes any open popup before the default handling.
		listView.setIsTouch(true);
		dropdownLayout.setVisibility(View.GONE);
		arrowImage.setImageResource(R.drawable.down_blue);
		dropdownOpen = false;

		// 下拉框关闭
		if (selectPopup != null && selectPopup.isShowing()) {
			selectPopup.dismiss();
		}
		// 菜单关闭
		if (menuPopup != null && menuPopup.isShowing()) {
			menuPopup.dismiss();
			menuButton.setImageResource(R.drawable.down_blue);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 加载数据
	 */
	final void loadData(ActionDef actionDef, int i) {

		final HttpConnector httpConnector = new HttpConnector(actionDef, this);

		// Environment config is loaded and the device id set before startServerRequest runs.
		EnvConfig.getInstance().load(this);
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		try {
			// A LoadingDialog shows while the request runs, and the callback gets the caller's
			// index (0 from setupViews). Any exception is only printed, so the list keeps its
			// current state.
			httpConnector.startServerRequest(
					new CirculateListCallback(CirculateActivity.this, i),
					new LoadingDialog(this, "数据正在加载..."));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setupViews() {
		// The preferences object is fetched once and then reused on later resumes.
		if (envPrefs == null) {
			envPrefs = this.getSharedPreferences("env_info", MODE_PRIVATE);
		}
		platform = envPrefs.getString("platform", "A8");
		listMode = 0;
		// A fresh empty list on each resume. The adapter below is bound to it.
		items = new ArrayList<OfficeGeneral>();
		homeButton.setVisibility(View.VISIBLE);
		menuButton.setVisibility(View.GONE);
		titleText.setText("传阅工作");
		titleText.setVisibility(View.VISIBLE);
		selectLayout.setOnClickListener(clickListener);
		sendText.setOnClickListener(clickListener);
		receiveText.setOnClickListener(clickListener);
		// 发阅
		if (lastMode == 0) {
			listMode = 0;
			selectText.setText("我发起的传阅");
			// 传阅列表数据
			ActionDef agentActionDef = new ActionDef();
			agentActionDef.setName(appKey);
			addParam(agentActionDef, "type", "from");
			loadData(agentActionDef, 0);
		} else {
			listMode = 1;
			selectText.setText("发给我的传阅");
			// 传阅列表数据
			ActionDef actionDef = new ActionDef();
			actionDef.setName(appKey);
			addParam(actionDef, "type", "to");
			loadData(actionDef, 0);

		}

		// A new adapter over the fresh items is attached, unless an adapter already exists and
		// listMode is 1. In that case the existing adapter stays attached.
		if (adapter == null || listMode != 1) {
			adapter = new CirculateAdapter(CirculateActivity.this, items);
			listView.setAdapter(adapter);
		}
		if (listMode == 1) {

			listView.stopFooterRefresh();
		} else if (listMode == 2) {
			adapter = new CirculateAdapter(CirculateActivity.this, items);
			listView.setAdapter(adapter);
			listView.stopHeaderRefresh();
			Log.i("test1", "mData.size()=" + items.size());
		}
			
		// 设置listView刷新监听
		listView.setXListViewListener(refreshListener);
		listView.setOnItemClickListener(new CirculateItemClickListener(
				CirculateActivity.this));

		backButton.setOnClickListener(clickListener);
		homeButton.setOnClickListener(clickListener);
	}

	/**
	 * 更新界面显示
	 */
	final void updateEmptyView() {
		// An empty list hides the list view and shows the no-content layout instead.
		if (items.size() == 0) {
			listView.setVisibility(View.GONE);
			noContentLayout.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			noContentLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Wraps one request parameter in a ViewConfig, with the name in icon and the value in pattern.
	 * A null or literal "null" value becomes "", so addParam(def, "type", null) sends an empty
	 * type.
	 */
	public void addParam(ActionDef actionDef, String name, String value) {
		ViewConfig vc = new ViewConfig();
		vc.setIcon(name);
		if (value == null || value.equals("null")) {
			value = "";
		}
		vc.setPattern(value);
		actionDef.addField(vc);
	}

	/**
	 * Built when the activity is constructed and attached to the list in setupViews.
	 */
	private XListViewListener refreshListener = new CirculatePagingListener(this);
	
}
