/*
 * Runs a mail search screen that keeps a short keyword history and sends search requests to the
 * server. onCreate binds the views, then initListeners loads stored keywords into historyItems,
 * shows them through historyAdapter, puts today's date in both date fields and attaches the
 * listener objects, each built around this activity. querySearch and requestKeywordSearch each
 * build an ActionDef from named ViewConfig fields and start an HttpConnector request with a
 * LoadingDialog, handing a callback object the response. handleSearchResult merges a response map
 * into mailList page by page and records nextPageStart for the next page. saveHistory writes at
 * most five keywords back when the user presses back.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.veltafen.config.EnvConfig;
import com.veltafen.form.MailQueryAdapter;
import com.veltafen.form.TodoAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.Mail;
import com.veltafen.model.OfficeGeneral;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.mail.MailDetailActivity;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.ui.view.XListView;
import com.veltafen.ui.view.XListViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseFinishActivity {

	int queryMode = 0;

	// 下一次加载的开始数据编号
	String pageStart = "1";
	int queryType = 0;
	int searchType = 0;

	// 日期格式化对象
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * 输入框检索按钮
	 */
	private ImageView searchButton;
	/**
	 * Its current text is the search term that both request builders read at the moment they are
	 * called.
	 */
	EditText keywordEdit;
	/**
	 * 输入框取消按钮
	 */
	private TextView cancelView;
	TextView historyTitle;
	ImageView deleteButton;
	private TextView clearView;
	ImageView officeNameIcon;

	ImageView officeSpoIcon;
	ImageView mailIcon;
	/**
	 * 检索历史记录
	 */
	ListView historyList;

	/**
	 * 检索结果
	 */
	XListView queryList;
	/**
	 * Backed by historyData, where each row is a map with the single key "text".
	 */
	SimpleAdapter historyAdapter;
	View resultPanel;
	/**
	 * Created on the first result page; later pages only notify it.
	 */
	MailQueryAdapter mailAdapter;
	TodoAdapter officeAdapter;
	/**
	 * Raw keywords read from the "search_history" preferences; historyData is built from it, and
	 * saveHistory persists it.
	 */
	List<String> historyItems;

	/**
	 * 开始时间
	 */
	TextView startDateView;
	/**
	 * 结束时间
	 */
	TextView endDateView;
	/**
	 * 历史记录 用于显示在屏幕上.
	 */
	List<Map<String, String>> historyData;
	/**
	 * Replaced with a new empty list each time loadHistory runs.
	 */
	List<OfficeGeneral> officeList;
	/**
	 * 邮件列表页面
	 */
	List<Mail.MaiList> mailList;
	/**
	 * 下一页次开始位置记录
	 */
	String nextPageStart;
	LinearLayout dateRange;

	/**
	 * These listeners are built during field initialization, before onCreate, so they only hold
	 * the activity; initListeners attaches them to views once those are bound.
	 */
	private View.OnClickListener dateClickListener = new SearchDateClickListener(this);
	private TextWatcher keywordWatcher = new SearchTextWatcher(this);
	private TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(
			this);
	private XListViewListener listRefreshListener = new SearchPagingListener(
			this);
	private AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(
			this);

	/**
	 * super runs first, then the history is written, so leaving by back always persists the
	 * current list.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// 保存设置信息
		saveHistory();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// Must precede initListeners, which dereferences every view field set here.
		initViews();
		initListeners();
	}

	private void initViews() {
		searchButton = (ImageView) findViewById(R.id.iv_search);
		keywordEdit = (EditText) findViewById(R.id.et_keyword);
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		deleteButton = (ImageView) findViewById(R.id.iv_delete);
		officeNameIcon = (ImageView) findViewById(R.id.iv_office_name);
		mailIcon = (ImageView)findViewById(R.id.iv_mail);
		officeSpoIcon = (ImageView) findViewById(R.id.iv_office_spo);
		historyList = (ListView) findViewById(R.id.lv_history);
		queryList = (XListView) findViewById(R.id.lv_query);
		historyTitle = (TextView) findViewById(R.id.tv_history);
		clearView = (TextView) findViewById(R.id.tv_clear);
		resultPanel = findViewById(R.id.rl_1);
		dateRange = (LinearLayout) findViewById(R.id.ll_date);
		startDateView = (TextView) findViewById(R.id.tv_start_date);
		endDateView = (TextView) findViewById(R.id.tv_end_date);
	}

	// 打开邮件详细
	void openMailDetail(int pos) {
		// pos indexes mailList directly, so it must lie within the loaded results; actionId, oid
		// and type of that row travel as extras to MailDetailActivity.
		Intent mailDetailIntent = new Intent(SearchActivity.this,
				MailDetailActivity.class);
		mailDetailIntent.putExtra("actionId", mailList.get(pos)
				.getActionId());
		mailDetailIntent.putExtra("oid", mailList.get(pos).getId());
		mailDetailIntent.putExtra("type", mailList.get(pos).getType());
		startActivity(mailDetailIntent);
	}

	/**
	 * 按标题或作者检索邮件
	 */
	final void querySearch(int actionType, int flag) {
		// 邮件检索
		ActionDef queryMailAction = new ActionDef();
		queryMailAction.setName("402880301fab3332011fabe9cd960002");
		// 配置操作（邮件检索）配置项
		addParam(queryMailAction, "pageStart", pageStart);
		// All eight fields are added on every call; criteria not in use go out as empty strings.
		addParam(queryMailAction, "findflowtype", "");
		addParam(queryMailAction, "findflowname", "");
		// 按标题时
		if (actionType == 0) {
			// actionType 0 puts the keyword in findsubject and 1 puts it in findcreator; any other
			// value leaves both empty, so only the dates and other fields filter.
			addParam(queryMailAction, "findsubject", keywordEdit.getText()
					.toString());
		} else {
			addParam(queryMailAction, "findsubject", "");
		}
		addParam(queryMailAction, "findcuruser", "");
		// 按作者 时
		if (actionType == 1) {
			addParam(queryMailAction, "findcreator", keywordEdit.getText()
					.toString());
		} else {
			addParam(queryMailAction, "findcreator", "");
		}
		// Concatenating with "" turns the CharSequence into a String; the values start as today's
		// yyyy-MM-dd from initListeners.
		addParam(queryMailAction, "timebegin", "" + startDateView.getText());
		addParam(queryMailAction, "timeend", "" + endDateView.getText());
		// 查询邮件
		HttpConnector fileRequest = new HttpConnector(queryMailAction, this);
		// The shared EnvConfig is reloaded from this context and given the service path before the
		// request starts.
		EnvConfig.getInstance().load(this);
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		try {
			// flag is handed through to WorkQueryCallback; if starting the request throws, the
			// trace is printed and no query is sent.
			fileRequest.startServerRequest(
					new WorkQueryCallback(this,flag), new LoadingDialog(this,"数据正在加载..."));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void handleSearchResult(Map<String, Object> root) {
		try {
			// The footer is reset first so the load-more indicator stops even when parsing below
			// fails.
			queryList.stopFooterRefresh();
			// A missing NextPageStart leaves nextPageStart null, which requestKeywordSearch reads
			// as "no page field".
			if (root.get("NextPageStart") != null) {
				nextPageStart = root.get("NextPageStart").toString();
			} else {
				nextPageStart = null;
			}
			// A null mailList marks the first page: the adapter is created around the returned
			// list; later pages are appended and the adapter notified.
			if (mailList == null) {
				mailList = (List<Mail.MaiList>) root.get("list");
				mailAdapter = new MailQueryAdapter(SearchActivity.this,
						mailList);
				queryList.setAdapter(mailAdapter);
			} else {
				mailList.addAll((List<Mail.MaiList>) root.get("list"));
				mailAdapter.notifyDataSetChanged();
			}
			queryList.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			// A failed cast or a null list lands here and is only logged; the shown results stay
			// unchanged.
			Log.e("MailQueryActivity", "handlerData" + e.toString());
		}
	}

	private void initListeners() {
		// Must run before the loop below, which iterates historyItems.
		loadHistory();
		keywordEdit.addTextChangedListener(keywordWatcher);
		keywordEdit.setOnEditorActionListener(editorActionListener);
		queryList.setXListViewListener(listRefreshListener);
		// Only pulling up for the next page is enabled; there is no pull for earlier results.
		queryList.setPullGetPreEnable(false);
		queryList.setPullGetNextEnable(true);
		queryList.setOnItemClickListener(itemClickListener);
		// 按日期检索时的界面响应
		startDateView.setOnClickListener(dateClickListener);
		endDateView.setOnClickListener(dateClickListener);
		// Both ends of the date range default to today, formatted by dateFormat as yyyy-MM-dd.
		Date nowDate = new Date();
		String nowDateText = dateFormat.format(nowDate);
		startDateView.setText(nowDateText);
		endDateView.setText(nowDateText);
		historyData = new ArrayList<Map<String, String>>();
		// at = 1 appends, so the stored order is kept on screen.
		for (String keyword : historyItems)
			addHistory(historyData, keyword, 1);
		// The "text" key of each map is bound to tv_search_show in each history row.
		historyAdapter = new SimpleAdapter(this, historyData,
				R.layout.list_item_search_history, new String[] { "text" },
				new int[] { R.id.tv_search_show });
		historyList.setAdapter(historyAdapter);
		historyList
				.setOnItemClickListener(new SearchHistoryClickListener(this));
		deleteButton.setOnClickListener(new SearchClearClickListener(this));
		cancelView.setOnClickListener(new SearchCloseClickListener(this));
		resultPanel.setOnClickListener(new SearchHistoryClearListener(this));
		officeNameIcon.setOnClickListener(new SearchWorkTabClickListener(this));
		officeSpoIcon.setOnClickListener(new SearchTaskTabClickListener(this));
		//按邮件检索
		mailIcon.setOnClickListener(new SearchTabClickListener(this));
		searchButton.setOnClickListener(new SearchSubmitListener(this));
	}

	/**
	 * Caps the stored count at five: with seven keywords, size becomes 5 and only location_0 to
	 * location_4 are written. Keys beyond size may remain, but loadHistory reads only up to size.
	 */
	final void saveHistory() {
		SharedPreferences.Editor editor = getSharedPreferences("search_history",
				MODE_PRIVATE).edit();
		int historySize = 0;
		if (historyItems.size() > 5) {
			historySize = 5;
		} else {
			historySize = historyItems.size();
		}
		editor.putInt("size", historySize);
		for (int i = 0; i < historySize; i++) {
			editor.remove("location_" + i);
			editor.putString("location_" + i, historyItems.get(i));
		}
		// commit writes synchronously, so the history is on disk before the activity goes away.
		editor.commit();
	}

	/**
	 * Reads "size" and then location_0 up to location_(size-1); a missing key yields "", and empty
	 * preferences give an empty list.
	 */
	private void loadHistory() {
		officeList = new ArrayList<OfficeGeneral>();
		historyItems = new ArrayList<String>();
		SharedPreferences sp = getSharedPreferences("search_history",
				MODE_PRIVATE);
		historyItems.clear();
		int size = sp.getInt("size", 0);
		for (int i = 0; i < size; i++) {
			String tmp = sp.getString("location_" + i, "");
			historyItems.add(tmp);
		}
	}

	/**
	 * 按关键字检索
	 */
	final void requestKeywordSearch() {
		ActionDef mobileFileSearch = new ActionDef();
		mobileFileSearch.setName("402880301e715384011e716142fb0002");
		// The request always carries keyWord, searchType "1" and searchLocation "Mail".
		List<ViewConfig> fieldConfigs = new ArrayList<ViewConfig>();
		ViewConfig kwCfg = new ViewConfig();
		kwCfg.setIcon("keyWord");
		kwCfg.setPattern(keywordEdit.getText().toString());
		fieldConfigs.add(kwCfg);
		ViewConfig typeCfg = new ViewConfig();
		typeCfg.setIcon("searchType");
		typeCfg.setPattern("1");
		fieldConfigs.add(typeCfg);
		ViewConfig locCfg = new ViewConfig();
		locCfg.setIcon("searchLocation");
		locCfg.setPattern("Mail");
		fieldConfigs.add(locCfg);
		// pageStart is sent only once a previous result supplied one, so the first search omits
		// it.
		if (!TextUtils.isEmpty(nextPageStart)) {
			ViewConfig pageCfg = new ViewConfig();
			pageCfg.setIcon("pageStart");
			pageCfg.setPattern(nextPageStart);
			fieldConfigs.add(pageCfg);
		}
		mobileFileSearch.setFields(fieldConfigs);
		HttpConnector fileRequest = new HttpConnector(mobileFileSearch, this);
		// The shared EnvConfig is filled from the "env_info" preferences; any missing key becomes
		// "".
		EnvConfig envConfig = EnvConfig.getInstance();
		SharedPreferences sp = getSharedPreferences("env_info", MODE_PRIVATE);
		envConfig.setDeviceId("as/agentServer/agentService.action");
		envConfig.setServerUrl(sp.getString("serverUrl", ""));
		envConfig.setChunnelCode(sp.getString("chunnelCode", ""));
		envConfig.setSessionId(sp.getString("sessionId", ""));
		envConfig.setJessionId(sp.getString("jessionId", ""));
		try {
			fileRequest.startServerRequest(
					new MailQueryCallback(this), new LoadingDialog(
							this, "搜索中...."));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns null or the literal text "null" into "", so addParam(a, "findsubject", "null") sends
	 * an empty value; the key goes in through setIcon.
	 */
	public void addParam(ActionDef actionDef, String key, String value) {
		ViewConfig subjectName = new ViewConfig();
		subjectName.setIcon(key);
		subjectName
				.setPattern((value == null) || (value.equals("null")) ? ""
						: value);
		actionDef.addField(subjectName);
	}

	/**
	 * 向历史记录中增加信息
	 */
	public void addHistory(List<Map<String, String>> list, String keyword, int at) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("text", keyword);
		// at 0 puts the keyword at the top; any other value appends it.
		if (at == 0) {
			list.add(0, map);
		} else {
			list.add(map);
		}
	}
}
