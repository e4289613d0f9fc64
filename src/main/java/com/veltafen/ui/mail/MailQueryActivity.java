/*
 * Runs a keyword search over mail and shows the results page by page. search empties the current
 * list and page token, then loadData sends the keyword with a fixed search type and location,
 * adding pageStart when a token is known. handleData takes each response map, stores its
 * NextPageStart token, and either creates the adapter or appends rows to the list it holds. The
 * list allows only pulling for the next page, and openDetail opens MailDetailActivity for a row.
 */
package com.veltafen.ui.mail;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltafen.config.EnvConfig;
import com.veltafen.form.MailQueryAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.Mail;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.ui.view.XListView;
import com.veltafen.ui.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MailQueryActivity extends BaseFinishActivity {
	XListView listView;
	EditText keywordEdit;
	private TextView cancelText;
	private ImageView searchIcon;
	
	
	List<Mail.MaiList> mails;
	/**
	 * Token for the next page. Null or empty means the next request starts from the first page.
	 */
	String nextPageStart;
	
	MailQueryAdapter adapter;

	private void initViews() {
		cancelText = (TextView) findViewById(R.id.tv_cancel);
		keywordEdit = (EditText) findViewById(R.id.et_keyword);
		listView = (XListView) findViewById(R.id.lv_query);
		searchIcon = (ImageView) findViewById(R.id.iv_search);

	}

	private XListViewListener pagingListener = new MailQueryPagingListener(this);
	
	void openDetail(int position) {
		// The position indexes mails directly, and the row's action id, oid, date and type go to
		// the detail screen as extras.
		Intent intent = new Intent(MailQueryActivity.this,
				MailDetailActivity.class);
			
			intent.putExtra("actionId",mails.get(position).getActionId());
			intent.putExtra("oid",mails.get(position).getId());
			intent.putExtra("date",mails.get(position).getDate());
			intent.putExtra("type",mails.get(position).getType());
			
		startActivity(intent);
	}

	private AdapterView.OnItemClickListener itemClickListener = new MailQueryItemClickListener(this);
	
	private TextView.OnEditorActionListener editorListener = new MailQueryEditorActionListener(this);
	
	/**
	 * The first response creates the adapter. Later responses append to the same list. stopFooterRefresh
	 * runs first so the list leaves its loading state even if reading the map throws. An exception
	 * is only logged and leaves the list as it was.
	 */
	void handleData(Map<String, Object> map) {
		try {
			listView.stopFooterRefresh();
			// A response without NextPageStart clears the token, so a following loadData sends no
			// pageStart.
			if(map.get("NextPageStart") != null){
				nextPageStart = map.get("NextPageStart").toString();
			}else{
				nextPageStart = null;
			}
			// Worked example: after search clears mails, the list is empty but not null, so the
			// next response takes the append branch and refreshes the existing adapter.
			if(mails == null){
				mails = (List<Mail.MaiList>) map.get("list");
				adapter = new MailQueryAdapter(this, mails);
				listView.setAdapter(adapter);
			} else{
				mails.addAll((List<Mail.MaiList>) map.get("list"));	
				adapter.notifyDataSetChanged();
			}
			
		} catch (Exception e) {
			Log.e("MailQueryActivity", "handlerData" + e.toString());
		}
	}

	private View.OnClickListener clickListener = new MailQueryClickListener(this);

	/** A new keyword: the list and the next-page token start over. */
	final void search() {
		if (mails != null) {
			mails.clear();
		}
		nextPageStart = null;
		loadData();
	}

	final void loadData() {
		ActionDef action = new ActionDef();
		// Fixed server action id for the search. searchType "1" and searchLocation "Mail" are sent
		// unchanged with every page.
		action.setName("402880301e715384011e716142fb0002");

		List<ViewConfig> fields = new ArrayList<ViewConfig>();
			
		ViewConfig key = new ViewConfig();
		key.setIcon("keyWord");
		key.setPattern(keywordEdit.getText().toString());
		fields.add(key);

		ViewConfig type = new ViewConfig();
		type.setIcon("searchType");
		type.setPattern("1");
		fields.add(type);

		ViewConfig location = new ViewConfig();
		location.setIcon("searchLocation");
		location.setPattern("Mail");
		fields.add(location);
		
		if(!TextUtils.isEmpty(nextPageStart)){
			ViewConfig pageStart = new ViewConfig();
			pageStart.setIcon("pageStart");
			pageStart.setPattern(nextPageStart);
			fields.add(pageStart);
		}
		action.setFields(fields);

		HttpConnector connector = new HttpConnector(action, this);
		// Same EnvConfig refresh from the env_info preferences as before the other requests in
		// these screens.
		EnvConfig env = EnvConfig.getInstance();
		SharedPreferences prefs = getSharedPreferences("env_info",
				Activity.MODE_PRIVATE);
		env.setDeviceId("as/agentServer/agentService.action");
		env.setServerUrl(prefs.getString("serverUrl", ""));
		env.setChunnelCode(prefs.getString("chunnelCode", ""));
		env.setSessionId(prefs.getString("sessionId", ""));
		env.setJessionId(prefs.getString("jessionId", ""));
		try {
			// Responses go to MailQueryResultCallback; a failure to start the request is only
			// logged.
			connector.startServerRequest(new MailQueryResultCallback(this),
					new LoadingDialog(this, "搜索中..."));
		} catch (Exception e) {
			Log.e("MailQueryActivity", e.toString());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mail_query);
		initViews();
		setupViews();
	}

	private void setupViews() {
		cancelText.setOnClickListener(clickListener);
		keywordEdit.setOnEditorActionListener(editorListener);
		searchIcon.setOnClickListener(clickListener);
		listView.setXListViewListener(pagingListener);
		// Only pulling for the next page is enabled; there is no pull for earlier results.
		listView.setPullGetPreEnable(false);
		listView.setPullGetNextEnable(true);
		listView.setOnItemClickListener(itemClickListener);
	}
}
