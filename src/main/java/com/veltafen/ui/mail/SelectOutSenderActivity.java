/*
 * Picker screen for the external-mail sender. onCreate sets up the header and asks the server for
 * the sender list, naming send and sendName as the value and name fields. showSenders receives the
 * list and shows it through OutSenderAdapter, or shows an empty placeholder. getCheckedSender
 * returns the first entry whose check flag is set.
 */
package com.veltafen.ui.mail;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltafen.config.EnvConfig;
import com.veltafen.form.OutSenderAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.Mail;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.EmptyView;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class SelectOutSenderActivity extends BaseFinishActivity{

	private ImageView backIcon;
	private TextView rightText;
	private TextView titleView;
	private ListView listView;
	private EmptyView emptyView;
	/**
	 * Last list passed to showSenders; getCheckedSender scans this list.
	 */
	private List<Mail.OutSender> senders;

	private void initViews() {
		backIcon = (ImageView) findViewById(R.id.iv_back);
		titleView = (TextView) findViewById(R.id.tv_tab_middle);
		rightText = (TextView) findViewById(R.id.tv_tab_right);
		listView = (ListView) findViewById(R.id.lv_list);
	}

	final void showSenders(List<Mail.OutSender> senders) {
		// A non-empty list always gets a new adapter and hides an existing EmptyView. The first
		// empty result creates the EmptyView inside the list's parent, and later empty results
		// reuse it with show().
		this.senders = senders;
		if (this.senders != null && this.senders.size() >0) {
			OutSenderAdapter adapter = new OutSenderAdapter(
					SelectOutSenderActivity.this, this.senders);
			listView.setAdapter(adapter);
			if(emptyView != null){
				emptyView.hide();
			}
			
		} else {
			if(emptyView == null){
				emptyView = new EmptyView(this, (ViewGroup) listView.getParent(), 2);
			}else{
				emptyView.show();
			}
		}

	}

	private View.OnClickListener clickListener = new MailSenderSelectClickListener(this);

	private void setupViews() {
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("选择发件人");
		backIcon.setOnClickListener(clickListener);
		rightText.setText("完成");
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(clickListener);
	}

	final Mail.OutSender getCheckedSender() {
		// A linear scan, so if several entries are checked the earliest one wins. A null list or
		// no checked entry gives null.
		if (senders != null) {
			for (Mail.OutSender sender : senders) {
				if (sender.isCheck()) {
					return sender;
				}
			}
		}
		return null;
	}

	private void loadSenders() {
		ActionDef action = new ActionDef();
		// Fixed server action id for the sender list. SET_VALUE_FIELD and SET_NAME_FIELD name send
		// and sendName as the value and name keys of each sender.
		action.setName("e0e4807591ce486e9432df88e6af9c36");
		List<ViewConfig> fields = new ArrayList<ViewConfig>();

		ViewConfig val = new ViewConfig();
		val.setIcon("SET_VALUE_FIELD");
		val.setPattern("send");
		fields.add(val);

		ViewConfig name = new ViewConfig();
		name.setIcon("SET_NAME_FIELD");
		name.setPattern("sendName");
		fields.add(name);

		action.setFields(fields);

		HttpConnector connector = new HttpConnector(action, this);
		EnvConfig env = EnvConfig.getInstance();
		SharedPreferences prefs = getSharedPreferences("env_info",
				Activity.MODE_PRIVATE);
		env.setDeviceId("as/agentServer/agentService.action");
		env.setServerUrl(prefs.getString("serverUrl", ""));
		env.setChunnelCode(prefs.getString("chunnelCode", ""));
		env.setSessionId(prefs.getString("sessionId", ""));
		env.setJessionId(prefs.getString("jessionId", ""));
		try {
			// The response goes to MailSenderListCallback, and a failure to start the request logs
			// only a fixed message.
			connector.startServerRequest(new MailSenderListCallback(this),
					new LoadingDialog(this, ""));
		} catch (Exception e) {
			Log.e("SelectOutSenderActivity", "数据加载中...");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_outsender);
		// Views are found before setupViews attaches listeners, and the request starts last, once
		// the list view exists for showSenders.
		initViews();
		setupViews();
		loadSenders();
	}


}
