/*
 * Shows one notice fetched from the server. initData reads the list entry from the intent's entity
 * JSON, keeps its id and the second semicolon-separated part of its action id, and calls
 * loadDetail. loadDetail sends the id as selectBulletinId and passes the reply to
 * NoticeDetailResultCallback. fillViews reads detail and attachJson, so both must be set before it
 * runs. handleSessionExpired sends the user to the login screen, and the back key either opens the
 * main screen, when the screen was started with ispull, or returns the notice type to the caller.
 */
package com.veltafen.ui.notice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltafen.config.EnvConfig;
import com.veltafen.moa.R;
import com.veltafen.model.Notice.NoticeDetail;
import com.veltafen.model.Notice.NoticeList;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.LoginActivity;
import com.veltafen.ui.MainActivity;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class NoticeDetailActivity extends BaseFinishActivity {
	private ImageView backIcon;
	private TextView titleText;
	private TextView publisherText;
	private TextView createTimeText;

	private TextView respDeptText;
	private TextView publicDeptText;
	private TextView bodyText;
	private TextView attachText;
	private TextView readNumText;
	private TextView readerText;
	private View readNumDivider;
	private View contentDivider;
	private LinearLayout contentLayout;
	
	private com.google.gson.Gson gson = new com.google.gson.Gson();
	NoticeDetail detail;
	String noticeId;
	private String actionId;
	/**
	 * Defaults to 1 when the intent has no type extra, and is returned to the caller on back.
	 */
	int noticeType = 1;
	boolean fromPull = false;
	/**
	 * An empty value keeps the attachment entry hidden in fillViews.
	 */
	String attachJson = "";
	
	private View.OnClickListener clickListener = new NoticeDetailClickListener(this);
	
	private void bindViews() {
		backIcon = (ImageView) findViewById(R.id.iv_back);
		titleText = (TextView) findViewById(R.id.tv_tab_middle);
		publisherText = (TextView) findViewById(R.id.tv_pubmenName);
		createTimeText = (TextView) findViewById(R.id.tv_createTime);
		respDeptText = (TextView) findViewById(R.id.tv_resPersonDep);
		publicDeptText = (TextView) findViewById(R.id.tv_publicDep);
		bodyText = (TextView) findViewById(R.id.tv_body);
		attachText = (TextView) findViewById(R.id.tv_attach);
		
		readNumText = (TextView) findViewById(R.id.tv_readnum);
		readerText = (TextView) findViewById(R.id.tv_reader);
	
		readNumDivider = findViewById(R.id.divider_readnum);
		contentDivider = findViewById(R.id.divider_content);
		contentLayout = (LinearLayout) findViewById(R.id.ll_content);
	}

	private void initData() {
		Intent intent = this.getIntent();
		String str = intent.getStringExtra("entity");
		NoticeList entity = gson.fromJson(str, NoticeList.class);
		noticeType = intent.getIntExtra("type", 1);
		
		backIcon.setOnClickListener(clickListener);
		titleText.setVisibility(View.VISIBLE);
		attachText.setOnClickListener(clickListener);
		
		noticeId = entity.getId();
		// The entity's action id must hold at least two semicolon-separated parts; for a;b;c the
		// detail action is b.
		actionId = entity.getActionId().split(";")[1];
		fromPull = intent.getBooleanExtra("ispull", false);
		
		loadDetail();
	}
	
	final void fillViews() {
		contentLayout.setVisibility(View.VISIBLE);
		//公告属性展示--判断有值则展示
		publisherText.setText(detail.getPubmenName());
		createTimeText.setText(detail.getCreateTime());
		respDeptText.setText("负责人："+detail.getResPersonDep());
		publicDeptText.setText("公告对象："+detail.getPublicDep());
		
		// The view count and its divider appear only when the server sends a non-empty value.
		if(!TextUtils.isEmpty(detail.getReadviews())) {
			readNumText.setText("浏览次数："+detail.getReadviews());
			readNumText.setVisibility(View.VISIBLE);
			readNumDivider.setVisibility(View.VISIBLE);
		}
		
		// The reader entry becomes visible and clickable only when reader data exists.
		if(!TextUtils.isEmpty(detail.getReader())) {
			readerText.setVisibility(View.VISIBLE);
			readerText.setOnClickListener(clickListener);
		}
		
		// The body is HTML and is shown as styled text instead of raw markup.
		bodyText.setText(Html.fromHtml(detail.getBody()));
		
		titleText.setText(detail.getTitle());
		
		if(!TextUtils.isEmpty(attachJson)) {
			attachText.setVisibility(View.VISIBLE);
			contentDivider.setVisibility(View.VISIBLE);
		}
	}

	private void loadDetail() {
		ActionDef actionDef = new ActionDef();
		actionDef.setName(actionId);
		List<ViewConfig> query = new ArrayList<ViewConfig>();
		ViewConfig key = new ViewConfig();
		key.setIcon("selectBulletinId");
		key.setPattern(noticeId);
		query.add(key);
		actionDef.setFields(query);
		
		HttpConnector connector = new HttpConnector(actionDef, this);
		EnvConfig envConfig = EnvConfig.getInstance();
		SharedPreferences sp = getSharedPreferences("env_info",
				Context.MODE_PRIVATE);
		envConfig.setDeviceId("as/agentServer/agentService.action");
		envConfig.setServerUrl(sp.getString("serverUrl", ""));
		envConfig.setChunnelCode(sp.getString("chunnelCode", ""));
		envConfig.setSessionId(sp.getString("sessionId", ""));
		envConfig.setJessionId(sp.getString("jessionId", ""));

		try {
			connector.startServerRequest(new NoticeDetailResultCallback(this), new LoadingDialog(this,
					"数据加载中..."));
		} catch (Exception e) {
			Log.e("NoticeDetailActivity", "getNetData" + e.toString());
		}
	}

	
	/**
	 * Shows a short notice, opens the login screen and closes this one, so back does not return to
	 * the expired detail.
	 */
	final void handleSessionExpired() {
		Toast.makeText(this, "身份过期", Toast.LENGTH_SHORT).show();
		startActivity(new Intent(this, LoginActivity.class));
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_detail);

		bindViews();
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键：回到主界面，或把公告类型回传给上一页
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Only the first press of back is handled; with ispull true the main screen opens, and
			// otherwise the type goes back as RESULT_OK before finish.
			if(fromPull) {
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.putExtra("type", noticeType);
				setResult(Activity.RESULT_OK, intent);
			}
			
			this.finish();
		}
		
		// The key event still goes to the superclass after finish is called.
		return super.onKeyDown(keyCode, event);
	}
}
