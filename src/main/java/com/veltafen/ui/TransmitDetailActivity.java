/*
 * Shows the detail and routing history of a forwarded item and lets the user withdraw it. onCreate
 * binds the widgets, then initData reads the platform and the item's fields from the intent, fills
 * the header and starts the detail and history requests, whose replies go to
 * TransmitDetailDataCallback and TransmitHistoryCallback. parseHistory turns history text into
 * OfficeHistory rows laid out by platform, and withdraw sends a caller-built request whose reply
 * goes to TransmitRevokeCallback.
 */
package com.veltafen.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veltafen.config.EnvConfig;
import com.veltafen.form.DetailListAdapter;
import com.veltafen.form.HistoryAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.OfficeBack;
import com.veltafen.model.OfficeHistory;
import com.veltafen.net.HttpConnector;
import com.veltafen.net.StringCallback;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class TransmitDetailActivity extends BaseFinishActivity {
	private com.google.gson.Gson gson = new com.google.gson.Gson();
	private SharedPreferences envPrefs = null;
	/**
	 * Default platform; initData replaces it with the "platform" value saved in env_info, and
	 * parseHistory picks its column positions from it.
	 */
	private String platform = "A8";
	public Handler handler = new TransmitDetailHandler(this);
	private String docId; // 当前显示的待办
	// 数据
	private String nextStep; // 待办下一步
	private String title;
	private String date;
	int mode;
	String transPageStart;
	private List<OfficeBack> backList; // 回退环节
	// 控件
	TextView sponsorView; // 流程发起人
	TextView dateView; // 流程发起时间
	ScrollView detailScroll;
	ListView detailList; // 列表ListView
	DetailListAdapter detailAdapter; // 待办详情的adapter
	String detailId;
	List<List<String>> listContent; // 组装待办详情
	List<OfficeHistory> historyList; // 组装历史信息
	String statusText;
	private TextView titleView;
	private TextView toView;
	private ImageView backButton;
	private Button withdrawButton;
	View layoutView;
	ListView historyListView;
	HistoryAdapter historyAdapter;
	String currentDocId; // 当前显示的待办

	/**
	 * Sends a request built by the caller with a withdrawing dialog; the reply goes to
	 * TransmitRevokeCallback, and a failure to start the request is only logged.
	 */
	void withdraw(ActionDef dataRequest) {
		HttpConnector connector = new HttpConnector(dataRequest, this);

		final EnvConfig env = EnvConfig.getInstance();
		final String uri = "as/agentServer/agentService.action";
		env.setDeviceId(uri);
		try {
			final StringCallback callback = new TransmitRevokeCallback(this);
			connector.startServerRequest(callback,
					new LoadingDialog(this, "正在撤回..."));
		} catch (Exception e) {
			Log.e("TransmitDetailActivity", "" + e.toString());
		}
	}

	private void initLists() {
		listContent = new ArrayList<List<String>>();
		List<String> nullList = new ArrayList<String>();
		historyList = new ArrayList<OfficeHistory>();
		backList = new ArrayList<OfficeBack>();
	}

	/**
	 * 转发历史记录
	 */
	private void loadHistory() {
		// The request is identified by a fixed action name and carries the item id as its docid
		// parameter; addParam sends a null docId as an empty string.
		ActionDef dataRequest = new ActionDef();
		dataRequest.setName("402880301fab3332011fab6dee700001");
		addParam(dataRequest, "docid", docId);
		HttpConnector connector = new HttpConnector(dataRequest, this);
		final EnvConfig env = EnvConfig.getInstance();
		final String uri = "as/agentServer/agentService.action";
		env.setDeviceId(uri);

		try {
			final StringCallback callback = new TransmitHistoryCallback(this);
			connector.startServerRequest(callback,
					new LoadingDialog(this, "数据加载中..."));
		} catch (Exception e) {
			Log.e("TransmitDetailActivity", "historyConnect" + e.toString());
		}
	}

	private void loadDetail() {
		ActionDef dataRequest = new ActionDef();
		dataRequest.setName("402880301e1aae2a011e1ad148ba0002");
		addParam(dataRequest, "docid", docId);
		HttpConnector connector = new HttpConnector(dataRequest, this);

		final EnvConfig env = EnvConfig.getInstance();
		final String uri = "as/agentServer/agentService.action";
		env.setDeviceId(uri);
		try {
			final StringCallback callback = new TransmitDetailDataCallback(this);
			connector.startServerRequest(callback, new LoadingDialog(this,
					"正在加载数据..."));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run before initData, which writes the title, date and recipient into the views found
	 * here.
	 */
	public void initViews() {
		detailList = (ListView) findViewById(R.id.lv_tododetail);
		historyListView = (ListView) findViewById(R.id.lv_tododetail_history);
		backButton = (ImageView) findViewById(R.id.iv_todo_detail_back);
		titleView = (TextView) findViewById(R.id.tv_todo_detail_title);
		toView = (TextView) findViewById(R.id.tv_tododetail_to);
		sponsorView = (TextView) findViewById(R.id.tv_tododetail_sponsor);
		dateView = (TextView) findViewById(R.id.tv_tododetail_date);

		withdrawButton = (Button) findViewById(R.id.btn_tododetail_withdraw);
		layoutView = findViewById(R.id.layout);
		detailScroll = (ScrollView) findViewById(R.id.sl_todo);
		historyListView.setEnabled(false);

		OnItemClickListener clickListener = new TransmitDetailAttachmentItemListener(
				this);
		detailList.setOnItemClickListener(clickListener);

		backButton.setOnClickListener(new TransmitDetailCloseListener(this));
		withdrawButton.setOnClickListener(new TransmitDetailRevokeListener(
				this));
	}

	/**
	 * 向请求中添加请求参数。
	 * 
	 * @param dataRequest
	 *            请求以及参数所在的对象。
	 * @param name
	 *            字段名称。
	 * @param value
	 *            字段的值。
	 */
	public void addParam(ActionDef dataRequest, String name, String value) {
		// The name is stored in the field's icon and the value in its pattern, and one field is
		// added to the request per call.
		ViewConfig field = new ViewConfig();
		field.setIcon(name);
		value = (value == null || value.equals("null")) ? "" : value; // null 或 "null" 时使用空字符串。
		field.setPattern(value);
		dataRequest.addField(field);
	}

	/**
	 * 分解详细流转历史文字
	 * 
	 * @param detailText
	 *            含流程历史的文字段落
	 */
	public void parseHistory(String detailText) {
		// Only the segments before the last are examined: "a\nb\nc" yields three segments and only
		// a and b are read, and because split drops a trailing empty segment, "a\nb\n" also reads
		// only a.
		String[] strNewline = detailText.split("\n");
		Log.i("test1", "strNewline.length=" + strNewline.length);

		for (int i = 0; i < strNewline.length - 1; i++) {
			OfficeHistory officeHistory = null;
			// Lines starting with 【 become heading rows with flag 0 and keep their untrimmed text;
			// lines starting with neither 【 nor · are skipped.
			if (strNewline[i].trim().startsWith("【")) {
				officeHistory = new OfficeHistory();
				officeHistory.setText(strNewline[i]);
				officeHistory.setLayoutFlag(0);
			} else if (strNewline[i].trim().startsWith("·")) {
				officeHistory = new OfficeHistory();
				String sourceString = strNewline[i].trim();
				String date = "";
				String approver = "";
				String text = "";
				int ndxArrow = sourceString.indexOf("->");

				if ("A8".equals(platform)) {
					// A8: the date is indices 1 to 16 and the approver runs from index 19 to two
					// before the arrow, so with the arrow at 25 the approver is indices 19 to 23.
					date = sourceString.substring(1, 17);
					approver = sourceString.substring(1 + 1 + 16 + 1, ndxArrow
							- 1);
				} else if ("IOA".equals(platform)) {
					// IOA: the date is indices 1 to 19 and the approver starts right after it at
					// index 20; any other platform leaves date and approver empty.
					date = sourceString.substring(1, 20);
					approver = sourceString
							.substring(20, ndxArrow - 1);
				}
				// Skipping three characters passes "->" and the character after it, so with the
				// arrow at 25 the text starts at index 28.
				ndxArrow = ndxArrow + 3;
				text = sourceString.substring(ndxArrow);
				Log.i("test1", "date=" + date);
				Log.i("test1", "text=" + text);

				officeHistory.setLayoutFlag(1); // 用一个flag值作为层，表示是否要画小圆圈
				officeHistory.setText(text);
				officeHistory.setDate(date);
				officeHistory.setApprover(approver);
			}
			if (officeHistory != null) {
				historyList.add(officeHistory);
			}
		}

		// 加入结束的空点
		OfficeHistory officeHistory = new OfficeHistory();
		// Every call appends this closing row, with flag -1 and the name saved in env_info, or an
		// empty name when none is saved.
		SharedPreferences prefs = getSharedPreferences("env_info", Context.MODE_PRIVATE);
		String name = prefs.getString("name", "");
		officeHistory.setApprover(name);
		officeHistory.setText("等待处理");
		officeHistory.setLayoutFlag(-1);
		historyList.add(officeHistory);

	}
	
	public void initData() {
		if (envPrefs == null) {
			envPrefs = getSharedPreferences("env_info", Context.MODE_PRIVATE);
		}
		platform = envPrefs.getString("platform", "A8");
		initLists();
		// The extras bundle is expected to carry docId, nextStep, title, date and transPageStart;
		// a missing key reads as null.
		Bundle bundle = this.getIntent().getExtras();
		docId = bundle.getString("docId");
		nextStep = bundle.getString("nextStep");
		title = bundle.getString("title");
		date = bundle.getString("date");
		transPageStart = bundle.getString("transPageStart");
		currentDocId = docId;
		
		titleView.setText(title);
		dateView.setText(date);
		if (nextStep != null || nextStep != "") {
			toView.setText(nextStep);
		}
		loadDetail();
		loadHistory();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transmit);
		initViews();
		initData();
	}
}
