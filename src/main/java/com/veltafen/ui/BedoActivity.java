/*
 * Shows a pull-to-refresh list under two tabs, with popups for switching tab and choosing a
 * process type. refreshData runs on every resume: it reads the platform, builds both popups once,
 * and picks the processId for the saved tab. It then calls loadData, which sends an ActionDef
 * through HttpConnector with a loading dialog and a BedoResponseHandler carrying the load mode.
 * onPause copies currentTab into savedTab so that the chosen tab survives until the next resume.
 */
package com.veltafen.ui;

import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.veltafen.form.TodoAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.OfficeGeneral;
import com.veltafen.net.HttpConnector;
import com.veltafen.config.EnvConfig;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.ui.view.XListView;
import com.veltafen.ui.view.XListViewListener;
import com.veltafen.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BedoActivity extends BaseFinishActivity {

	TextView titleView;

	private ImageView backView;

	ImageView menuView;
	private ImageView homeView;
	private TextView processTypeView;
	PopupWindow typePopup;
	private LinearLayout middleTabLayout;
	PopupWindow todoPopup;
	private EditText searchEdit;
	XListView listView;
	List<OfficeGeneral> officeItems;
	TodoAdapter adapter;// 适配器
	List<Map<String, String>> popupData;
	String processId;
	
	private BedoClickListener clickListener = new BedoClickListener(this);

	String emptyText = "";
	String emptyHint = "";

	int currentTab = 0; // 当前选中页面 0：全部在办 1：全部转发
	String typeCode = "1";
	/**
	 * refreshData resets currentTab to 0 and then restores it from this value.
	 */
	private int savedTab = 0;

	/**
	 * Fetched lazily on the first refreshData and reused afterwards.
	 */
	private SharedPreferences envPrefs = null;
	String platform = "A8";

	private void findViews() {
		backView = (ImageView) findViewById(R.id.iv_back);
		homeView = (ImageView) findViewById(R.id.iv_home);
		menuView = (ImageView) findViewById(R.id.iv_menu);
		titleView = (TextView) findViewById(R.id.tv_tab_middle);
		searchEdit = (EditText) findViewById(R.id.et_search); // 搜索框
		listView = (XListView) findViewById(R.id.lv_list);
		processTypeView = (TextView) findViewById(R.id.tv_process_type);
		middleTabLayout = (LinearLayout) findViewById(R.id.ll_tab_middle);
	}

	private void refreshData() {
		if (envPrefs == null) {
			envPrefs = getSharedPreferences("env_info", MODE_PRIVATE);
		}
		platform = envPrefs.getString("platform", "A8");
		currentTab = 0;
		officeItems = new ArrayList<OfficeGeneral>();
		homeView.setVisibility(View.VISIBLE);
		menuView.setVisibility(View.GONE);

		titleView.setText("全部在办");
		titleView.setVisibility(View.VISIBLE);

		searchEdit.setOnClickListener(clickListener);
		middleTabLayout.setOnClickListener(clickListener);
		menuView.setVisibility(View.VISIBLE);

		// Both popups are built once per activity instance and kept across resumes.
		if (typePopup == null) {
			initCategoryPopup();
		}

		if (todoPopup == null) {
			initTodoPopup();
		}

		ActionDef request = new ActionDef();

		// The tab picks one of two fixed process ids, which is sent as the request name.
		if (0 == savedTab) {
			currentTab = 0;
			titleView.setText("全部在办");
			processId = "402880061d6c6589011d6c8d46300008";
		} else {
			currentTab = 1;
			titleView.setText("全部转发");
			processId = "402880301d70e043011d70e5a7ec0001";
		}
		request.setName(processId);
		// Mode 0 is handed to the response handler for this initial load; the pull-to-refresh
		// listener is attached only after the request starts.
		loadData(request, 0);

		// 列表刷新监听
		listView.setXListViewListener(refreshListener);
		// 下方的具体文件
		listView.setOnItemClickListener(new BedoItemClickListener(this));
		// 返回
		backView.setOnClickListener(clickListener);
		// 选择类型
		processTypeView.setOnClickListener(clickListener);
		// 到主界面
		homeView.setOnClickListener(clickListener);
	}

	/**
	 * 初始化待办的box
	 */
	private void initTodoPopup() {
		View todoView = getLayoutInflater().inflate(R.layout.list_pop_todo,
				null);
		ListView todotList = (ListView) todoView.findViewById(R.id.lv_pop);
		popupData = new ArrayList<Map<String, String>>();
		// The order matches the titles used for tabs 0 and 1.
		addPopupItem(popupData, "全部在办");
		addPopupItem(popupData, "全部转发");

		SimpleAdapter adapter = new SimpleAdapter(this, popupData,
				R.layout.item_pop_todo, new String[] { "text" },
				new int[] { R.id.tv_pop });
		// 加入适配器
		todotList.setAdapter(adapter);
		// 105dp wide, content height, and focusable so that it takes touches while shown.
		todoPopup = new PopupWindow(todotList, ViewUtils.dpToPx(this, 105.0F),
				LayoutParams.WRAP_CONTENT, true);
		if (todoPopup.isShowing()) {
			todoPopup.dismiss();
			menuView.setImageResource(R.drawable.down_blue);
		}
		todoPopup.setFocusable(true);
		// 修复点击事件
		todoPopup.setBackgroundDrawable(new BitmapDrawable());

		todoPopup
				.setOnDismissListener(new BedoPopupDismissListener(this));
		todotList.setOnItemClickListener(new BedoTypeItemClickListener(this));
	}

	/**
	 * Eight entries with "全部类型" first, in a fixed 130 by 320 dp popup.
	 */
	public void initCategoryPopup() {
		View popupView = getLayoutInflater().inflate(R.layout.list_pop_todo,
				null);
		ListView popupList = (ListView) popupView.findViewById(R.id.lv_pop);
		// 数据的装载
		ArrayList<Map<String, String>> data = new ArrayList<Map<String, String>>();
		addPopupItem(data, "全部类型");
		addPopupItem(data, "发文处理");
		addPopupItem(data, "收文处理");
		addPopupItem(data, "会议申请");
		addPopupItem(data, "报销申请");
		addPopupItem(data, "请假申请");
		addPopupItem(data, "车辆申请");
		addPopupItem(data, "采购申请");

		SimpleAdapter adapter = new SimpleAdapter(this, data,
				R.layout.item_pop_todo, new String[] { "text" },
				new int[] { R.id.tv_pop });
		// 加入适配器
		popupList.setAdapter(adapter);
		// 初始化pop
		typePopup = new PopupWindow(popupList,
				ViewUtils.dpToPx(this, 130.0F), ViewUtils.dpToPx(this, 320.0F), true);
		if (typePopup.isShowing()) {
			typePopup.dismiss();
			menuView.setImageResource(R.drawable.down_blue);
		}
		typePopup.setFocusable(true);
		// 修复点击事件
		typePopup.setBackgroundDrawable(new BitmapDrawable());
		// 设置点击事件
		popupList
				.setOnItemClickListener(new BedoStatusItemClickListener(this));
	}

	/**
	 * 加载数据
	 */
	void loadData(ActionDef request, int loadMode) {
		HttpConnector connector = new HttpConnector(request, this);
		// The shared EnvConfig is reloaded from this context before every request.
		EnvConfig.getInstance().load(this);
		EnvConfig.getInstance().setDeviceId(
				"as/agentServer/agentService.action");

		try {
			connector.startServerRequest(
					new BedoResponseHandler(this,
							loadMode),
					new LoadingDialog(this, "数据正在加载..."));
		} catch (Exception e) {
			// A failure to start the request is only printed; the list keeps its previous
			// contents.
			e.printStackTrace();
		}
	}

	/**
	 * Appends one name and pattern pair to the request as a ViewConfig field.
	 */
	public void addRequestParam(ActionDef request, String name, String value) {
		ViewConfig c = new ViewConfig();
		c.setName(name);
		c.setPattern(value);
		request.addField(c);
	}

	/**
	 * Each row map has the single key "text", which the SimpleAdapters bind to tv_pop.
	 */
	public void addPopupItem(List<Map<String, String>> data, String text) {
		Map<String, String> item = new HashMap<String, String>();
		item.put("text", text);
		data.add(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bedo);
		findViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		savedTab = currentTab;
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshData();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (typePopup != null && typePopup.isShowing()) {
			typePopup.dismiss();
		}
		if (todoPopup != null && todoPopup.isShowing()) {
			todoPopup.dismiss();
			menuView.setImageResource(R.drawable.down_blue);
		}
		return super.onTouchEvent(event);
	}

	private XListViewListener refreshListener = new BedoRefreshListener(this);

}
