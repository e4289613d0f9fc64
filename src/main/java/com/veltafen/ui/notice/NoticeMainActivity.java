/*
 * Shows a paged notice list with two tabs: all notices (tabType 1) and a second tab whose label
 * depends on the platform (tabType 2). getNetData sends a request for the current tab, adding
 * nextPageStart as the page token when one exists, and hands the reply to a NoticeReplyCallback.
 * handleData takes a parsed results map, then replaces or extends noticeList and stores the next
 * token. The click, pull and item listeners change the shared fields tabType, nextPageStart,
 * refreshing, pageCount and firstPage before calling back into this class.
 */
package com.veltafen.ui.notice;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.veltafen.config.EnvConfig;
import com.veltafen.form.NoticeListAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.Notice.NoticeList;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.ui.view.XListView;
import com.veltafen.ui.view.XListViewListener;
import com.veltafen.util.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公告
 */
public class NoticeMainActivity extends BaseFinishActivity {
	private ImageView backButton;
	private ImageView homeButton;
	TextView middleTab;
	private TextView rightTab;
	ImageView menuButton;
	XListView listView;
	private LinearLayout middleTabLayout;
	List<NoticeList> noticeList;
	private NoticeListAdapter adapter;
	
	/**
	 * Page token from the last response. Null means the next request fetches the first page and
	 * handleData replaces the list.
	 */
	String nextPageStart;
	/**
	 * 1 is the all-notices tab and 2 the second tab; getActionId maps only these two values.
	 */
	int tabType = 1;
	com.google.gson.Gson gson = new com.google.gson.Gson();
	PopupWindow popupWindow;
	
	/**
	 * Counted up by handler on each message; on the second message after a reset to 0, handler
	 * clears firstPage and calls handleData with params.
	 */
	int pageCount = 0;
	boolean firstPage = true;
	Map<String, Object> params = new HashMap<String, Object>();
	
	/**
	 * Set only by pull-to-refresh; while true, a first-page response also shows a success toast.
	 */
	boolean refreshing = false;
	private SharedPreferences prefs = null;
	/**
	 * Read from preferences in initPopupMenu and used to choose the second tab's label; defaults
	 * to "A8".
	 */
	String platform = "A8";
	
	/**
	 * Created while the activity is constructed, so it is bound to the main thread's looper, where
	 * handleData may touch views.
	 */
	public Handler handler = new NoticeMainHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_main);

		findViews();
		initViews();
	}

	/**
	 * Any tabType other than 1 or 2 gives a null action id.
	 */
	private String getActionId(int tabType) {
		String actionId = null;
		if (tabType == 1) {
			actionId = "402880301d70e043011d70ebb5930003";
		} else if (tabType == 2) {
			actionId = "e75949962e7d4f7caf74815c7dc9b546";
		}

		return actionId;
	}

	void getNetData(Callback dialog) {
		ActionDef action = new ActionDef();
		String actionId = getActionId(tabType);
		action.setName(actionId);

		List<ViewConfig> fields = new ArrayList<ViewConfig>();
		// The pageStart field is added only when a token exists, so a null or empty token requests
		// the first page.
		if (!TextUtils.isEmpty(nextPageStart)) {
			ViewConfig replyView = new ViewConfig();
			replyView.setIcon("pageStart");
			replyView.setPattern(nextPageStart);

			fields.add(replyView);
			action.setFields(fields);
		}

		HttpConnector connector = new HttpConnector(action, this);
		EnvConfig config = EnvConfig.getInstance();
		// Connection settings are reloaded from the "env_info" preferences on every call, keeping
		// the shared EnvConfig singleton in step with the stored session; missing values become
		// empty strings.
		SharedPreferences sp = getSharedPreferences("env_info",
				Context.MODE_PRIVATE);
		config.setDeviceId("as/agentServer/agentService.action");

		config.setServerUrl(sp.getString("serverUrl", ""));
		config.setChunnelCode(sp.getString("chunnelCode", ""));
		config.setSessionId(sp.getString("sessionId", ""));
		config.setJessionId(sp.getString("jessionId", ""));
		
		// Exceptions thrown while starting the request are only logged, and the list stays as it
		// was.
		try{
			connector.startServerRequest(new NoticeReplyCallback(this), dialog);
		} catch (Exception e) {
			Log.e("NoticeMainActivity", "getNetData" + e.toString());
		}
	}

	/**
	 * A null nextPageStart treats the results as a first page that replaces the list, while a
	 * token treats them as a later page that is appended. For example, a first load of 20 items
	 * with NextPageStart "T" stores "T". The next load-more then appends its items and stores that
	 * response's token, or null when it has none.
	 */
	void handleData(Map<String, Object> results) {
		try{
			// On the first response the list and adapter are created. The replace branch below
			// then clears and re-adds the same items, so only one copy remains.
			if (noticeList == null) {
				noticeList = new ArrayList<NoticeList>();
				noticeList.addAll((List<NoticeList>) results.get("list"));

				adapter = new NoticeListAdapter(this, noticeList);
				listView.setAdapter(adapter);
			}
			
			if (nextPageStart == null) {
				if (refreshing) {
					noticeList.clear();
					noticeList.addAll((List<NoticeList>) results.get("list"));
					adapter.notifyDataSetChanged();
					Toast.makeText(this, "刷新成功！", Toast.LENGTH_SHORT).show();
					listView.stopHeaderRefresh();
				} else {
					noticeList.clear();
					noticeList.addAll((List<NoticeList>) results.get("list"));
					adapter.notifyDataSetChanged();

					listView.stopHeaderRefresh();
				}
			} else {
				listView.stopFooterRefresh();
				noticeList.addAll((List<NoticeList>) results.get("list"));
				adapter.notifyDataSetChanged();
			}

			// A missing NextPageStart clears the token, so a later load-more reports the last page
			// instead of sending a request.
			if (results.get("NextPageStart") != null) {
				nextPageStart = results.get("NextPageStart").toString();
			} else {
				nextPageStart = null;
			}
		} catch (Exception e) {
			// Any failure here, including a "list" entry that is not a list, is shown as a toast
			// and logged, and the list keeps its earlier contents.
			Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
			Log.e("NoticeMainActivity", "handlerData" + e.toString());
		}
		
	}

	private void findViews() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		homeButton = (ImageView) findViewById(R.id.iv_home);
		middleTab = (TextView) findViewById(R.id.tv_tab_middle);
		rightTab = (TextView) findViewById(R.id.tv_tab_right);

		menuButton = (ImageView) findViewById(R.id.iv_menu);
		listView = (XListView) findViewById(R.id.lv_list);
		middleTabLayout = (LinearLayout) findViewById(R.id.ll_tab_middle);
	}

	private void initViews() {
		homeButton.setVisibility(View.VISIBLE);
		homeButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		middleTab.setText(R.string.notice_all);
		middleTab.setVisibility(View.VISIBLE);
		middleTabLayout.setOnClickListener(clickListener);
		menuButton.setVisibility(View.VISIBLE);
		
		// prefs must be loaded here before initPopupMenu runs, because initPopupMenu reads the
		// platform from it.
		if (prefs == null) {
			prefs = getSharedPreferences("env_info", Context.MODE_PRIVATE);
		}
		// Only users whose stored isSendNotice flag is true get the create button.
		Boolean isSendNotice = prefs.getBoolean("isSendNotice", false);
		if (isSendNotice) {
			rightTab.setVisibility(View.VISIBLE);
			rightTab.setText("新建");
			rightTab.setOnClickListener(clickListener);
		} else {
			rightTab.setVisibility(View.GONE);
		}

		if (popupWindow == null) {
			initPopupMenu();
		}

		listView.setXListViewListener(pullListener);
		listView.setPullGetNextEnable(true);
		listView.setPullGetPreEnable(true);
		listView.setOnItemClickListener(new NoticeMainItemClickListener(this));

		// The first load shows a loading dialog; pull actions pass none.
		getNetData(new LoadingDialog(this, "数据加载中..."));
	}
	
	/**
	 * Unlike getNetData, this does not reload settings from preferences and uses whatever
	 * EnvConfig already holds; both shown callers catch its exceptions.
	 */
	final void requestUnreadCount() {
		ActionDef action = new ActionDef();
		String actionId = "c407f506c52c4f86a471e655be6b6337";
		action.setName(actionId);

		HttpConnector connector = new HttpConnector(action, this);
		EnvConfig config = EnvConfig.getInstance();
		config.setDeviceId("as/agentServer/agentService.action");

		NoReadCountCallback callback = new NoReadCountCallback(this);
		connector.startServerRequest(callback, new LoadingDialog(this, "数据加载中..."));
	}

	public void initPopupMenu() {
		LayoutInflater inflater = NoticeMainActivity.this.getLayoutInflater();
		View view = inflater.inflate(R.layout.customer_menu, null);
		TextView ownItem = (TextView) view.findViewById(R.id.tv_own);
		TextView shareItem = (TextView) view.findViewById(R.id.tv_share);
		ownItem.setText(R.string.notice_all);
		ownItem.setOnClickListener(clickListener);
		
		// If the platform value matches neither string, the second item keeps the text from its
		// layout.
		platform = prefs.getString("platform", "A8");
		if ("A8".equals(platform)) {
			shareItem.setText(R.string.notice_unread);
		} else if ("IOA".equals(platform)) {
			shareItem.setText(R.string.notice_recent);
		}
		
		shareItem.setOnClickListener(clickListener);

		popupWindow = new PopupWindow(view, ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.WRAP_CONTENT, true);
		
		view.setFocusableInTouchMode(true);
		// The menu view takes focus in touch mode so that BackKeyDismissListener receives key
		// events while the popup is open.
		view.setOnKeyListener(new BackKeyDismissListener(this));
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
			menuButton.setImageResource(R.drawable.down_blue);
		}

		popupWindow.setFocusable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}
	
	/**
	 * These field initializers run while the activity is constructed, before onCreate, so the
	 * listeners exist when initViews attaches them.
	 */
	private View.OnClickListener clickListener = new NoticeMainClickListener(this);
	
	private XListViewListener pullListener = new NoticeMainPullListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent results) {
		switch (requestCode) {
		// Code 100 is used for the detail screen. Only RESULT_OK with a "type" extra of 2 resets
		// paging and reloads the unread count and the list; other results leave everything as it
		// was.
		case 100:
			if (resultCode == Activity.RESULT_OK 
					&& results.getIntExtra("type", 0) == 2
			) {
				refreshing = false;
				nextPageStart = null;
				pageCount = 0;
				firstPage = true;
				
				try {
					requestUnreadCount();
				} catch (Exception e) {
					e.printStackTrace();
				}
				getNetData(new LoadingDialog(this, "数据加载中..."));
			}
			break;

		default:
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, results);
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity closes an open menu and turns its arrow back to the
		// down icon.
		if (popupWindow != null  
                && popupWindow.isShowing()) {
            popupWindow.dismiss();  
            menuButton.setImageResource(R.drawable.down_blue);
        }
        return super.onTouchEvent(event);
    }
}
