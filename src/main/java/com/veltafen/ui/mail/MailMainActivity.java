/*
 * Mail home screen: a header, four box entries, a new-mail entry, search and a list whose pull
 * paging is turned off. onCreate binds the views and points every clickable one at a single
 * MailMainClickListener. Each onResume, including the first, asks the server for mail counts with
 * a fixed action id after filling EnvConfig from the "env_info" preferences, and hands the answer
 * to MailMainUnreadListener while a loading dialog is shown.
 */
package com.veltafen.ui.mail;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltafen.config.EnvConfig;
import com.veltafen.moa.R;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.ui.view.XListView;

/*
 * 邮件主页面导航页
 */
public class MailMainActivity extends BaseFinishActivity {
	private TextView titleText;
	private ImageView backView;
	private ImageView homeView;
	private LinearLayout rightTabLayout; // 新建邮件控件布局
	private TextView addText;
	private TextView searchText; // 搜索控件
	private RelativeLayout inboxLayout; // 收件箱
	private RelativeLayout outboxLayout; // 发件箱
	private RelativeLayout draftLayout; // 草稿箱
	private RelativeLayout dustbinLayout; // 垃圾箱
	TextView countText; // 邮件数量
	private XListView listView;
	private RelativeLayout addLayout;

	private void bindViews() {
		backView = (ImageView) findViewById(R.id.iv_back);
		homeView = (ImageView) findViewById(R.id.iv_home);
		titleText = (TextView) findViewById(R.id.tv_tab_middle);
		rightTabLayout = (LinearLayout) findViewById(R.id.ll_tab_right);
		addText = (TextView) findViewById(R.id.tv_tab_right);
		searchText = (TextView) findViewById(R.id.tv_search);
		inboxLayout = (RelativeLayout) findViewById(R.id.rl_inbox);
		outboxLayout = (RelativeLayout) findViewById(R.id.rl_outbox);
		draftLayout = (RelativeLayout) findViewById(R.id.rl_draft);
		dustbinLayout = (RelativeLayout) findViewById(R.id.rl_dustbin);
		countText = (TextView) findViewById(R.id.tv_count);
		listView = (XListView) findViewById(R.id.lv_list);
		addLayout = (RelativeLayout) findViewById(R.id.rl_add);
	}

	/**
	 * Every clickable view shares clickListener, which tells them apart; the list's item clicks go
	 * to MailMainItemClickListener.
	 */
	private void setupListeners() {
		backView.setOnClickListener(clickListener);
		homeView.setVisibility(View.VISIBLE);
		homeView.setOnClickListener(clickListener);
		titleText.setText("邮件");
		titleText.setVisibility(View.VISIBLE);
		rightTabLayout.setVisibility(View.VISIBLE);
		rightTabLayout.setOnClickListener(clickListener);
		addText.setText("新建");
		addText.setOnClickListener(clickListener);
		inboxLayout.setOnClickListener(clickListener);
		outboxLayout.setOnClickListener(clickListener);
		draftLayout.setOnClickListener(clickListener);
		dustbinLayout.setOnClickListener(clickListener);
		addLayout.setOnClickListener(clickListener);
		searchText.setOnClickListener(clickListener);
		// Both pull directions are disabled, so the list neither refreshes nor loads more pages.
		listView.setPullGetNextEnable(false);
		listView.setPullGetPreEnable(false);
		listView.setOnItemClickListener(new MailMainItemClickListener(this));
	}

	private void loadMailCount() {
		// A fixed action id with no fields; the server answer goes to MailMainUnreadListener.
		ActionDef actionDef = new ActionDef();
		actionDef.setName("dc851a9d477348bdaa4917714d63e8e7");
		HttpConnector connector = new HttpConnector(actionDef, this);

		EnvConfig envConfig = EnvConfig.getInstance();
		SharedPreferences settings = getSharedPreferences("env_info",
				Activity.MODE_PRIVATE);
		envConfig.setDeviceId("as/agentServer/agentService.action");
		envConfig.setServerUrl(settings.getString("serverUrl", ""));
		envConfig.setChunnelCode(settings.getString("chunnelCode", ""));
		envConfig.setSessionId(settings.getString("sessionId", ""));
		envConfig.setJessionId(settings.getString("jessionId", ""));
		try {
			connector.startServerRequest(new MailMainUnreadListener(this),
					new LoadingDialog(this, "数据加载中..."));
		} catch (Exception e) {
			// A failure to start the request is only logged, and the count stays as it was.
			Log.e("MailMainActivity", "getNetData===" + e.toString());
		}
	}

	/**
	 * Field initializers run before onCreate, so this is set when setupListeners uses it even
	 * though it is declared later.
	 */
	private View.OnClickListener clickListener = new MailMainClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mail_main);
		bindViews();
		setupListeners();
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so counts are reloaded each time the user comes back from a box.
		loadMailCount();
		super.onResume();
	}
}
