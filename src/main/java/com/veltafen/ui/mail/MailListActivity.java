/*
 * Shows one mailbox (inbox, outbox, drafts or trash) as a paged list loaded from the server, and
 * lets the user switch boxes from a popup menu, open, create, delete, permanently delete or mark
 * mails. Each request is an ActionDef named by an action id, sent through HttpConnector after the
 * EnvConfig singleton is filled from the "env_info" preferences, with a dedicated callback object
 * per request kind. The response maps are applied by initData, updateAfterDelete and
 * updateAfterMarkRead, which replace the shared state: mails, adapter, nextPageStart and the
 * button action ids. onCreate must bind views before setupViews, which starts the first load
 * through switchBox.
 */
package com.veltafen.ui.mail;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.veltafen.config.EnvConfig;
import com.veltafen.form.MailListAdapter;
import com.veltafen.form.OnMailDeleteListener;
import com.veltafen.model.Mail;
import com.veltafen.moa.R;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.LoginActivity;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.ui.view.XListView;
import com.veltafen.ui.view.XListViewListener;
import com.veltafen.util.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 邮件类型的每个列表模块
 */
public class MailListActivity extends BaseFinishActivity {
	TextView titleText;
	private ImageView backButton;
	private ImageView homeButton;
	ImageView menuButton;
	private LinearLayout rightTabLayout;
	private TextView rightText;
	private LinearLayout middleTabLayout;
	private TextView searchText;
	/**
	 * Created once by initPopupMenu; any touch reaching the activity dismisses it and resets the
	 * menu arrow icon.
	 */
	PopupWindow popupMenu;
	// 菜单切换布局
	private View menuView;
	private TextView inboxText;
	private TextView outboxText;
	private TextView draftText;
	private TextView dustbinText;

	XListView listView;
	MailListAdapter adapter; // 邮件列表适配器
	/**
	 * Stays null until the first response; resetState sets it back to null so the next initData
	 * takes the first-load branch.
	 */
	List<Mail.MaiList> mails; // 邮件列表
	private List<Mail.MaiList> loadedMails; // 载入的邮件列表,pullToRefresh
	String mailType; // 邮件类型 Inbox、Outbox、Draft、Trash
	/**
	 * Paging marker sent as the "pageStart" field; null or empty requests the first page, and a
	 * null value at response time makes initData replace the list instead of appending.
	 */
	String nextPageStart; // 下一页标记
	private String pageStart; // 当前页标记
	/**
	 * Kept whole in "x;y" form: openDetail passes only the part after ';', while deleteMail sends
	 * the whole value as the request name.
	 */
	String deleteId; // 删除按钮actionId
	String deleteForeverId; // 永久删除按钮actionId
	/**
	 * Unlike the other ids, stored already split, keeping only the segment after the first ';'.
	 */
	private String markReadId; // 标记已读按钮actionId
	private String markUnreadId; // 标记未读按钮actionId
	private MailListMenuClickListener clickListener = new MailListMenuClickListener(this); // 点击控件响应
	/**
	 * Index into mails used by deleteMail, deleteForever and markRead; it must point at a loaded
	 * mail before any of them runs.
	 */
	int selectedIndex = -1; // 选中邮件索引
	private com.google.gson.Gson jsonConverter = new com.google.gson.Gson(); // json转换对象
	private OnMailDeleteListener listCallback = new MailListPageSelectListener(this); // 列表中的回调响应
	private XListViewListener listListener = new MailListPagingListener(this); // 下拉刷新、上拉加载更多响应
	private AdapterView.OnItemClickListener itemClickListener = new MailListItemClickListener(this); // 列表项点击响应

	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		homeButton = (ImageView) findViewById(R.id.iv_home);
		menuButton = (ImageView) findViewById(R.id.iv_menu);
		titleText = (TextView) findViewById(R.id.tv_tab_middle);
		rightText = (TextView) findViewById(R.id.tv_tab_right);
		rightTabLayout = (LinearLayout) findViewById(R.id.ll_tab_right);
		middleTabLayout = (LinearLayout) findViewById(R.id.ll_tab_middle);
		searchText = (TextView) findViewById(R.id.tv_search);
		listView = (XListView) findViewById(R.id.lv_list);
	}

	
	// 打开列表详情按钮响应
	void openDetail(int index) {
		// Started with request code 100, so onActivityResult reloads the list with the page marker
		// the detail page returns.
		Intent intent = new Intent(MailListActivity.this, MailDetailActivity.class);
		intent.putExtra("pageAction", boxToActionId(mailType));
		intent.putExtra("actionId", mails.get(index).getActionId());
		intent.putExtra("position", index);
		intent.putExtra("oid", mails.get(index).getId());
		intent.putExtra("type", mailType);
		if (markUnreadId != null) {
			// Expects markUnreadId to contain a ';' and passes the segment after it.
			intent.putExtra("markunread", markUnreadId.split(";")[1]);
		}
		// Passed so the detail page can hand a marker back on return.
		intent.putExtra("pageStart", nextPageStart);
		// In the trash the detail page's delete maps to permanent delete; an empty or null id is
		// sent as "".
		if (mailType.equals("Trash")) {
			intent.putExtra("delete", TextUtils.isEmpty(deleteForeverId) ? "" : deleteForeverId.split(";")[1]);
		} else {
			intent.putExtra("delete", TextUtils.isEmpty(deleteId) ? "" : deleteId.split(";")[1]);
		}
		// One oid/date map per loaded mail, in list order, serialized to JSON with the type token
		// so the detail page gets every loaded mail.
		List<Map<String, String>> oidList = buildOidList();
		String oidListStr = jsonConverter.toJson(oidList, new MailListDataToken(this).getType());
		intent.putExtra("oids", oidListStr);
		startActivityForResult(intent, 100);
	}
	
	
	// 发送获取邮箱信息请求
	void requestMails(Callback callback) {
		// The action name selects the box; only a non-empty nextPageStart adds a single
		// "pageStart" field, otherwise the server is asked for the first page.
		ActionDef actionDef = new ActionDef();
		actionDef.setName(boxToActionId(mailType));
		if (!TextUtils.isEmpty(nextPageStart)) {
			List<ViewConfig> fieldList = new ArrayList<ViewConfig>();
			if (!TextUtils.isEmpty(nextPageStart)) {
				ViewConfig fieldView = new ViewConfig();
				fieldView.setIcon("pageStart");
				fieldView.setPattern(nextPageStart);
				fieldList.add(fieldView);
			}
			actionDef.setFields(fieldList);
		}

		HttpConnector connector = new HttpConnector(actionDef, this);
		EnvConfig envConfig = EnvConfig.getInstance();
		// EnvConfig is refilled before every request; a missing preference key becomes "".
		SharedPreferences settings = getSharedPreferences("env_info", Activity.MODE_PRIVATE);
		envConfig.setDeviceId("as/agentServer/agentService.action");
		envConfig.setServerUrl(settings.getString("serverUrl", ""));
		envConfig.setChunnelCode(settings.getString("chunnelCode", ""));
		envConfig.setSessionId(settings.getString("sessionId", ""));
		envConfig.setJessionId(settings.getString("jessionId", ""));
		try {
			// The second argument comes from the caller: switchBox passes a LoadingDialog, the
			// create-result path passes null. A failure to start is only logged.
			connector.startServerRequest(new MailListLoadCallback(this), callback);
		} catch (Exception e) {
			Log.e("MailListActivity", "getNetData" + e.toString());
		}
	}
	
	// 切换邮件箱信息
	private void switchBox(final String type) {
		// Maps the lowercase intent value to the server box name; any other value leaves mailType
		// as it was.
		if (type.equals("inbox")) {
			mailType = "Inbox";
		} else if (type.equals("outbox")) {
			mailType = "Outbox";
		} else if (type.equals("draftbox")) {
			mailType = "Draft";
		} else if (type.equals("wastebox")) {
			mailType = "Trash";
		}
		requestMails(new LoadingDialog(this, "数据加载中..."));
	}

	// 更新邮箱信息
	void initData(Map<String, Object> dataMap) {
		// The whole update is in one try, so an exception such as a failed cast of "list" is
		// logged and the fields after it keep their old values.
		try {
			// 1. 保存删除按钮编号
			if (dataMap.get("delete") != null) {
				deleteId = dataMap.get("delete").toString();
			} else {
				deleteId = null;
			}
			// 2. 保存标记已读按钮编号
			if (dataMap.get("markread") != null) {
				// Only the segment after ';' is kept, matching markReadId's stored form.
				markReadId = dataMap.get("markread").toString().split(";")[1];
			} else {
				markReadId = null;
			}
			// 3. 保存彻底剔除按钮编号
			if (dataMap.get("delForever") != null) {
				deleteForeverId = dataMap.get("delForever").toString();
			} else {
				deleteForeverId = null;
			}

			// 4. 保存标记未读按钮编号
			if (dataMap.get("markunread") != null) {
				markUnreadId = dataMap.get("markunread").toString();
			} else {
				markUnreadId = null;
			}

			// 5. 保存从服务器获取的邮件集合
			loadedMails = (List<Mail.MaiList>) dataMap.get("list");
			if (loadedMails == null) {
				loadedMails = new ArrayList<Mail.MaiList>();
			}

			// 6. 首次加载、下拉刷新或加载更多
			if (mails == null) {
				mails = loadedMails;
				if (adapter == null) {
					adapter = new MailListAdapter(MailListActivity.this, mails);
					adapter.setCallback(listCallback); // 删除回调通知
					listView.setAdapter(adapter);
				}
			} else if (nextPageStart == null) {
				mails = loadedMails;
				// Pull-down refresh: the list is swapped and a new adapter installed rather than
				// notified.
				listView.stopHeaderRefresh();
				adapter = new MailListAdapter(MailListActivity.this, mails);
				adapter.setCallback(listCallback);
				listView.setAdapter(adapter);
				Toast.makeText(MailListActivity.this, "刷新成功！", Toast.LENGTH_SHORT).show();
			} else {
				// Load-more: new mails are appended to the existing list and the current adapter
				// is notified.
				listView.stopFooterRefresh();
				mails.addAll(loadedMails);
				adapter.notifyDataSetChanged();
			}

			// Absent "NextPageStart" clears the marker, so the next load is treated as a refresh.
			if (dataMap.get("NextPageStart") != null) {
				nextPageStart = dataMap.get("NextPageStart").toString();
			} else {
				nextPageStart = null;
			}

			if (dataMap.get("pageStart") != null) {
				pageStart = dataMap.get("pageStart").toString();
			} else {
				pageStart = null;
			}

		} catch (Exception e) {
			Log.e("MailListActivity", "initData:" + e.toString());
		}
	}
	
	
	/**
	 * Maps the box name to its fixed server action id; any other name gives null.
	 */
	private String boxToActionId(String type) {
		if (type.equals("Inbox")) {
			return "402880301d6feb1f011d6fee8acd0001";
		} else if (type.equals("Outbox")) {
			return "402880301d6feb1f011d6fefdc5c0002";
		} else if (type.equals("Draft")) {
			return "402880301e668066011e66af32a50002";
		} else if (type.equals("Trash")) {
			return "402880301e668066011e66aa71e50001";
		}
		return null;
	}

	// 跳转到创建邮件页面
	void openCreate(int position) {
		// Started with request code 101; a result with "isrefresh" true reloads the first page.
		Intent intent = new Intent(MailListActivity.this, MailCreateActivity.class);
		intent.putExtra("actionId", mails.get(position).getActionId());
		intent.putExtra("oid", mails.get(position).getId());
		intent.putExtra("module", mailType);
		startActivityForResult(intent, 101);
	}

	// 删除成功,更新各个按钮actionId
	void updateAfterDelete(Map<String, Object> dataMap) {
		// Unlike initData, a missing "delete" or "markread" keeps the previous id, while
		// "delForever" and "markunread" are cleared when absent.
		try {
			if (dataMap.get("delete") != null) {
				deleteId = dataMap.get("delete").toString();
			}

			if (dataMap.get("markread") != null) {
				markReadId = dataMap.get("markread").toString().split(";")[1];
			}

			if (dataMap.get("delForever") != null) {
				deleteForeverId = dataMap.get("delForever").toString();
			} else {
				deleteForeverId = null;
			}

			if (dataMap.get("markunread") != null) {
				markUnreadId = dataMap.get("markunread").toString();
			} else {
				markUnreadId = null;
			}

			// The list is refilled in place rather than replaced, then the adapter is notified;
			// mails and adapter must already exist, otherwise the exception is caught and logged.
			mails.clear();
			if (dataMap.get("list") != null) {
				loadedMails = (List<Mail.MaiList>) dataMap.get("list");
				mails.addAll(loadedMails);
			}
			adapter.notifyDataSetChanged();

			if (dataMap.get("NextPageStart") != null) {
				nextPageStart = dataMap.get("NextPageStart").toString();
			} else {
				nextPageStart = null;
			}

			if (dataMap.get("pageStart") != null) {
				pageStart = dataMap.get("pageStart").toString();
			} else {
				pageStart = null;
			}
		} catch (Exception e) {
			Log.e("MailListActivity", "删除后更新数据:" + e.toString());
		}
	}

	/**
	 * Wires the header and list listeners, takes the title from the "code" extra, and ends by
	 * loading the box named in the "type" extra, such as "inbox".
	 */
	private void setupViews() {
		homeButton.setVisibility(View.VISIBLE);
		homeButton.setOnClickListener(clickListener);
		menuButton.setVisibility(View.VISIBLE);
		Intent intent = getIntent();
		titleText.setText(intent.getStringExtra("code"));
		titleText.setVisibility(View.VISIBLE);
		rightTabLayout.setVisibility(View.VISIBLE);
		rightText.setText("新建");
		rightText.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		searchText.setOnClickListener(clickListener);
		middleTabLayout.setOnClickListener(clickListener);
		// 菜单切换初始化
		if (popupMenu == null) {
			initPopupMenu();
		}
		listView.setXListViewListener(listListener);
		listView.setOnItemClickListener(itemClickListener);

		// 加载邮箱信息
		String type = intent.getStringExtra("type");
		this.switchBox(type);
	}

	// 更新标记已读后邮箱的信息
	final void updateAfterMarkRead(Map<String, Object> dataMap) {
		// Same id rules as updateAfterDelete, but a null mails takes the response list directly
		// and a missing adapter is created.
		try {
			if (dataMap.get("delete") != null) {
				deleteId = dataMap.get("delete").toString();
			}

			if (dataMap.get("markread") != null) {
				markReadId = dataMap.get("markread").toString().split(";")[1];
			}

			if (dataMap.get("delForever") != null) {
				deleteForeverId = dataMap.get("delForever").toString();
			} else {
				deleteForeverId = null;
			}

			if (dataMap.get("markunread") != null) {
				markUnreadId = dataMap.get("markunread").toString();
			} else {
				markUnreadId = null;
			}

			if (mails == null) {
				mails = (List<Mail.MaiList>) dataMap.get("list");
			} else {
				mails.clear();
				if (dataMap.get("list") != null) {
					mails.addAll((List<Mail.MaiList>) dataMap.get("list"));
				}
			}
			if (adapter == null) {
				adapter = new MailListAdapter(MailListActivity.this, mails);
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}

			if (dataMap.get("NextPageStart") != null) {
				nextPageStart = dataMap.get("NextPageStart").toString();
			} else {
				nextPageStart = null;
			}

			if (dataMap.get("pageStart") != null) {
				pageStart = dataMap.get("pageStart").toString();
			} else {
				pageStart = null;
			}
		} catch (Exception e) {
			Log.e("MailListActivity", "标记阅读后更新数据:" + e.toString());
		}
	}

	private void refreshList() {
		// Builds the same request as requestMails but hands the result to MailListRefreshCallback
		// with a loading dialog; failures only print a stack trace.
		ActionDef actionDef = new ActionDef();
		actionDef.setName(boxToActionId(mailType));
		if (!TextUtils.isEmpty(nextPageStart)) {
			List<ViewConfig> fieldList = new ArrayList<ViewConfig>();
			if (!TextUtils.isEmpty(nextPageStart)) {
				ViewConfig fieldView = new ViewConfig();
				fieldView.setIcon("pageStart");
				fieldView.setPattern(nextPageStart);
				fieldList.add(fieldView);
			}
			actionDef.setFields(fieldList);
		}

		HttpConnector connector = new HttpConnector(actionDef, this);
		EnvConfig envConfig = EnvConfig.getInstance();
		SharedPreferences settings = getSharedPreferences("env_info", Activity.MODE_PRIVATE);
		envConfig.setDeviceId("as/agentServer/agentService.action");
		envConfig.setServerUrl(settings.getString("serverUrl", ""));
		envConfig.setChunnelCode(settings.getString("chunnelCode", ""));
		envConfig.setSessionId(settings.getString("sessionId", ""));
		envConfig.setJessionId(settings.getString("jessionId", ""));
		try {
			connector.startServerRequest(new MailListRefreshCallback(this), new LoadingDialog(this, "数据加载中..."));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 删除邮件
	final void deleteMail() {
		// The whole deleteId is the request name; the fields carry the box as "module" and the
		// selected mail's id as "ids".
		ActionDef actionDef = new ActionDef();
		actionDef.setName(deleteId);
		List<ViewConfig> fieldConfigList = new ArrayList<ViewConfig>();
		ViewConfig moduleField = new ViewConfig();
		moduleField.setIcon("module");
		moduleField.setPattern(mailType);
		fieldConfigList.add(moduleField);
		ViewConfig oidField = new ViewConfig();
		oidField.setIcon("ids");
		oidField.setPattern(mails.get(selectedIndex).getId());
		fieldConfigList.add(oidField);
		actionDef.setFields(fieldConfigList);
		HttpConnector connector = new HttpConnector(actionDef, this);

		EnvConfig envConfig = EnvConfig.getInstance();
		SharedPreferences settings = getSharedPreferences("env_info", Activity.MODE_PRIVATE);
		envConfig.setDeviceId("as/agentServer/agentService.action");
		envConfig.setServerUrl(settings.getString("serverUrl", ""));
		envConfig.setChunnelCode(settings.getString("chunnelCode", ""));
		envConfig.setSessionId(settings.getString("sessionId", ""));
		envConfig.setJessionId(settings.getString("jessionId", ""));
		try {
			connector.startServerRequest(new MailListDeleteCallback(this), new LoadingDialog(this, "数据处理中..."));
		} catch (Exception e) {
			Log.e("MailListActivity", "deleteRunnable:" + e.toString());
		}
	}
	
	
	// 删除邮件(永久删除)
	final void deleteForever() {
		// Same request shape as deleteMail, named by deleteForeverId and handled by its own
		// callback.
		ActionDef actionDef = new ActionDef();
		actionDef.setName(deleteForeverId);
		List<ViewConfig> fieldConfigList = new ArrayList<ViewConfig>();
		ViewConfig moduleField = new ViewConfig();
		moduleField.setIcon("module");
		moduleField.setPattern(mailType);
		fieldConfigList.add(moduleField);
		ViewConfig oidField = new ViewConfig();
		oidField.setIcon("ids");
		oidField.setPattern(mails.get(selectedIndex).getId());
		fieldConfigList.add(oidField);
		actionDef.setFields(fieldConfigList);
		HttpConnector connector = new HttpConnector(actionDef, this);
		EnvConfig envConfig = EnvConfig.getInstance();
		SharedPreferences settings = getSharedPreferences("env_info", Activity.MODE_PRIVATE);
		envConfig.setDeviceId("as/agentServer/agentService.action");
		envConfig.setServerUrl(settings.getString("serverUrl", ""));
		envConfig.setChunnelCode(settings.getString("chunnelCode", ""));
		envConfig.setSessionId(settings.getString("sessionId", ""));
		envConfig.setJessionId(settings.getString("jessionId", ""));
		try {
			connector.startServerRequest(new MailListForeverDeleteCallback(this), new LoadingDialog(this, "数据处理中"));
		} catch (Exception e) {
			Log.e("MailListActivity", "delForeverRunnable:" + e.toString());
		}
	}
	
	// 标记为已读
	final void markRead() {
		try {
			// Marks the mail read only locally and in the list view, then opens its detail page;
			// no request is sent here.
			mails.get(selectedIndex).setRead(true);
			adapter.notifyDataSetChanged();
			openDetail(selectedIndex);
		} catch (Exception e) {
			Log.e("MailListActivity", "标记阅读后更新数据:" + e.toString());
		}
	}

	// 处理会话过期情形
	final void handleSessionExpired() {
		// finish() drops this screen so Back from the login page does not return to it.
		Toast.makeText(MailListActivity.this, "身份过期", Toast.LENGTH_SHORT).show();
		startActivity(new Intent(MailListActivity.this, LoginActivity.class));
		finish();
	}
	
	// 重置列表状态
	final void resetState() {
		// Nulling mails and adapter makes the next initData rebuild both, and clearing
		// nextPageStart makes the next request ask for the first page.
		if (mails != null) {
			mails.clear();
		}
		mails = null;
		adapter = null;
		nextPageStart = null;
	}

	// 当前列表中各邮件的oid和日期
	private List<Map<String, String>> buildOidList() {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		for (Mail.MaiList mail : mails) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("oid", mail.getId());
			item.put("date", mail.getDate());
			data.add(item);
		}
		return data;
	}

	// 初始化邮箱切换菜单
	public void initPopupMenu() {
		// Inflates the box menu and routes its four entries to the shared click listener.
		menuView = getLayoutInflater().inflate(R.layout.mail_menu, null);
		//获取界面里的四个TextView控件
		inboxText = (TextView) menuView.findViewById(R.id.tv_inbox);
		outboxText = (TextView) menuView.findViewById(R.id.tv_outbox);
		draftText = (TextView) menuView.findViewById(R.id.tv_draft);
		dustbinText = (TextView) menuView.findViewById(R.id.tv_dustbin);
		//为TextView设置监听
		inboxText.setOnClickListener(clickListener);
		outboxText.setOnClickListener(clickListener);
		draftText.setOnClickListener(clickListener);
		dustbinText.setOnClickListener(clickListener);
		
		//生成PopupWindow对象
		popupMenu = new PopupWindow(menuView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		menuView.setFocusableInTouchMode(true);
		//重写onKeyListener
		menuView.setOnKeyListener(new MailListKeyListener(this));
		if (popupMenu.isShowing()) {
			popupMenu.dismiss();
			menuButton.setImageResource(R.drawable.down_blue);
		}
		// The window is created focusable and then set non-focusable here.
		popupMenu.setFocusable(false);
		popupMenu.setBackgroundDrawable(new BitmapDrawable());
	}
	
	// 子页面返回后刷新列表
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 100 (detail page): on RESULT_OK, reloads using the marker it returned. Code 101
		// (create page): reloads only when "isrefresh" is true; nextPageStart is cleared first, so
		// initData, seeing mails set and a null marker, replaces the list. Other codes are
		// ignored.
		switch (requestCode) {
		case 100:
			if (resultCode == Activity.RESULT_OK) {
				if (data.getStringExtra("pageStart") != null) {
					nextPageStart = data.getStringExtra("pageStart");
				} else {
					nextPageStart = null;
				}
				refreshList();
			}
			break;
		case 101: {
				if (resultCode == Activity.RESULT_OK) {
					boolean creating = data.getBooleanExtra("isrefresh", false);
					if (creating) {
						nextPageStart = null;
						requestMails(null);
					}
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// bindViews must run before setupViews, which uses the views and starts the first request.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mail_list);
		bindViews();
		setupViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	// 触摸页面时关闭切换菜单
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The event is still passed to the superclass after the menu is closed.
		if (popupMenu != null) {
			if (popupMenu.isShowing()) {
				popupMenu.dismiss();
				menuButton.setImageResource(R.drawable.down_blue);
			}
		}
		return super.onTouchEvent(event);
	}
}
