/*
 * Composes an external mail and sends it to the server as a single action. onCreate binds the
 * views and attaches the shared click and focus listeners, then reads the intent. In contact mode
 * it asks the server for default sender data; otherwise it decodes a JSON sendMap carrying
 * defaults and source-mail ids. Results from picker screens arrive in onActivityResult, where Gson
 * decodes them into the recipient lists, the sender or the attachment map, and the picked names
 * are shown in the matching fields. sendMail checks the receiver and the sender, then buildParams
 * turns all of this state into request fields.
 */
package com.veltafen.ui.mail;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.veltafen.config.EnvConfig;
import com.veltafen.moa.R;
import com.veltafen.model.Customer;
import com.veltafen.model.Mail;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.util.KeyboardHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MailOutActivity extends BaseFinishActivity{

	/**
	 * 收件人
	 */
	private List<Customer> receivers;
	/**
	 * 抄送人
	 */
	private List<Customer> copies;
	/**
	 * 密送人
	 */
	private List<Customer> secretCopies;

	/**
	 * 发件人
	 */
	private Mail.OutSender sender;
	
	private TextView titleView;
	private TextView rightText;
	private LinearLayout titleLayout;
	private ImageView backIcon;
	private EditText receiverEdit;
	ImageView receiverIcon;
	private EditText copyEdit;
	ImageView copyIcon;
	private EditText secretCopyEdit;
	ImageView secretCopyIcon;
	EditText senderEdit;
	ImageView senderIcon;
	
	ImageView menuIcon;
	PopupWindow popupWindow;
	LinearLayout downLayout;
	LinearLayout copyLayout;
	LinearLayout secretCopyLayout;
	LinearLayout senderLayout;
	View divider1;
	View divider2;
	
	private EditText subjectEdit;
	private EditText contentEdit;
	private ImageView attachmentIcon;
	private CheckBox replySignCheck;

	/**
	 * Defaults decoded from the intent's sendMap extra, such as defSendName, defSend, oldMailId
	 * and AS_REQ_ACTION. canSend and buildParams read defSend from it without a null check, so it
	 * has to be set before a send starts.
	 */
	Map<String, Object> sendMap;
	/**
	 * Map returned by the attachment screen (request 104). Its "ids" entry becomes the
	 * attachListIds field, and null means no attachments were picked.
	 */
	Map<String, Object> attachMap;

	boolean sending = false;
	boolean senderEditable = false;
	KeyboardHelper keyboardHelper = null;

	
	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_tab_middle);
		backIcon = (ImageView) findViewById(R.id.iv_back);
		menuIcon = (ImageView) findViewById(R.id.iv_menu);
		rightText = (TextView) findViewById(R.id.tv_tab_right);
		titleLayout = (LinearLayout) findViewById(R.id.ll_tab_middle);
		receiverEdit = (EditText) findViewById(R.id.et_receiver);
		receiverIcon = (ImageView) findViewById(R.id.iv_receiver);
		copyEdit = (EditText) findViewById(R.id.et_copy);
		copyIcon = (ImageView) findViewById(R.id.iv_copy);
		secretCopyEdit = (EditText) findViewById(R.id.et_secretcopy);
		secretCopyIcon = (ImageView) findViewById(R.id.iv_secretcopy);
		senderEdit = (EditText) findViewById(R.id.et_sender);
		senderIcon = (ImageView) findViewById(R.id.iv_sender);
		downLayout = (LinearLayout) findViewById(R.id.ll_down);
		copyLayout = (LinearLayout) findViewById(R.id.ll_copy);
		divider1 = findViewById(R.id.view_divider1);
		secretCopyLayout = (LinearLayout) findViewById(R.id.ll_secretcopy);
		divider2 = findViewById(R.id.view_divider2);
		senderLayout = (LinearLayout) findViewById(R.id.ll_sender);
	
		attachmentIcon = (ImageView) findViewById(R.id.iv_attachment);
		subjectEdit = (EditText) findViewById(R.id.et_subject);
		contentEdit = (EditText) findViewById(R.id.et_content);
	}

	private void setupViews() {

		titleView.setText("外部邮件");
		titleView.setVisibility(View.VISIBLE);
		titleLayout.setOnClickListener(clickListener);
		
		backIcon.setOnClickListener(clickListener);
		menuIcon.setVisibility(View.VISIBLE);
		
		rightText.setText("发送");
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(clickListener);
		
		downLayout.setOnClickListener(clickListener);
		receiverEdit.setOnFocusChangeListener(focusListener);
		receiverIcon.setOnClickListener(clickListener);
		copyEdit.setOnFocusChangeListener(focusListener);
		copyIcon.setOnClickListener(clickListener);
		secretCopyEdit.setOnFocusChangeListener(focusListener);
		secretCopyIcon.setOnClickListener(clickListener);
		senderEdit.setOnFocusChangeListener(focusListener);
		senderIcon.setOnClickListener(clickListener);
		
		attachmentIcon.setOnClickListener(clickListener);
	}

	com.google.gson.Gson gson = new com.google.gson.Gson();
	/**
	 * An empty or null value means a new mail. Any other value from the intent makes buildParams
	 * send oldMailId, AS_REQ_STEP and the folder parameter instead of the import field.
	 */
	private String type = "";
	private void handleIntent() {
		// The isContact extra picks where the defaults come from: a server request in contact
		// mode, otherwise the JSON sendMap extra, whose defSendName prefills the sender field. The
		// popup is built in both cases.
		Intent intent = getIntent();
		isContact = intent.getBooleanExtra("isContact", false);
		if (isContact) {
			loadContactData();
		} else {
			String map = intent.getStringExtra("sendMap");
			type = intent.getStringExtra("type");
			if (!TextUtils.isEmpty(map)) {
				sendMap = (Map) gson.fromJson(map,
						new MailOutFieldsTypeToken(this).getType());
				Object defaultName = sendMap.get("defSendName");
				if (defaultName != null) {
					senderEdit.setText(defaultName.toString());
				}
			}
		}
		initPopup();
	}

	private boolean isContact = false;
	/**
	 * Like clickListener, this is created in a field initializer, so it exists before onCreate
	 * runs setupViews and initPopup.
	 */
	private View.OnFocusChangeListener focusListener = new MailOutFocusListener(this);
	
	protected void sendMail() {
		// The receiver text is checked before the sender, so with both empty only the receiver
		// toast appears. The request goes out only when both checks pass.
		if (!TextUtils.isEmpty(receiverEdit.getText())) {
			if (canSend()) {
				sendMailRequest();
			} else {
				Toast.makeText(this, "发件人不能为空!", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "收件人不能为空!", Toast.LENGTH_SHORT).show();
		}
	}
	
	// 发件人已填写，且有默认发件人或已选发件人
	private boolean canSend(){
		// defSend has to exist in sendMap, since toString is called on it. An empty defSend still
		// passes when a sender picked with request 103 has a non-empty oid.
		return !TextUtils.isEmpty(senderEdit.getText()) && (!TextUtils.isEmpty(sendMap.get("defSend").toString()) || 
				(sender != null && !TextUtils.isEmpty(sender.getOid())) );
	}

	private void loadContactData() {
		ActionDef action = new ActionDef();
		action.setName("402880301d7a851a011d7aaae3580001");

		HttpConnector connector = new HttpConnector(action, this);
		// The EnvConfig singleton is refreshed from the env_info preferences before each request
		// in this screen, so the connector uses the stored server, channel and session values.
		EnvConfig env = EnvConfig.getInstance();
		SharedPreferences prefs = getSharedPreferences("env_info",
				Activity.MODE_PRIVATE);
		env.setDeviceId("as/agentServer/agentService.action");
		env.setServerUrl(prefs.getString("serverUrl", ""));
		env.setChunnelCode(prefs.getString("chunnelCode", ""));
		env.setSessionId(prefs.getString("sessionId", ""));
		env.setJessionId(prefs.getString("jessionId", ""));
		// The response goes to MailOutDefaultSenderCallback; a failure to start the request is
		// only logged.
		try {
			connector.startServerRequest(new MailOutDefaultSenderCallback(this),
					new LoadingDialog(this, "初始化界面中..."));
		} catch (Exception e) {
			Log.e("MailCreateActivity", e.toString());
		}
	}

	/**
	 * 发送邮件请求
	 */
	private void sendMailRequest() {
		ActionDef action = new ActionDef();
		action.setName("402880301d7abe9a011d7ad4e41c0001");
		// The fields are built at send time, so they reflect the current text and the latest
		// picks.
		action.setFields(buildParams());

		HttpConnector connector = new HttpConnector(action, this);
		EnvConfig env = EnvConfig.getInstance();
		SharedPreferences prefs = getSharedPreferences("env_info",
				Activity.MODE_PRIVATE);
		env.setDeviceId("as/agentServer/agentService.action");
		env.setServerUrl(prefs.getString("serverUrl", ""));
		env.setChunnelCode(prefs.getString("chunnelCode", ""));
		env.setSessionId(prefs.getString("sessionId", ""));
		env.setJessionId(prefs.getString("jessionId", ""));
		// A failure to start the request is only logged and leaves the form as it is.
		try {
			connector.startServerRequest(new MailOutSendResultCallback(this),
					new LoadingDialog(this, "发送中..."));
		} catch (Exception e) {
			Log.e("MailOutActivity", "getNetData" + e.toString());
		}
	}
	
	private void initPopup(){
		// Builds the menu popup with two entries, internal and external mail, both routed to
		// clickListener and 400 pixels wide.
		View contentView = getLayoutInflater().inflate(R.layout.customer_menu, null);
		TextView tvOwn = (TextView) contentView.findViewById(R.id.tv_own);
		TextView tvShare = (TextView) contentView.findViewById(R.id.tv_share);
		tvOwn.setText("内部邮件");
		tvOwn.setOnClickListener(clickListener);
		tvShare.setText("外部邮件");
		tvShare.setOnClickListener(clickListener);
		popupWindow = new PopupWindow(contentView, 400, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		// The content view has to be focusable in touch mode to receive the key events that
		// MailOutKeyListener handles.
		contentView.setFocusableInTouchMode(true);
		contentView.setOnKeyListener(new MailOutKeyListener(this));
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
			menuIcon.setImageResource(R.drawable.down_blue);
		} 
		popupWindow.setFocusable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	protected List<ViewConfig> buildParams() {
		// Each ViewConfig carries a request key in icon and its value in pattern. Worked count: a
		// new mail (empty type) yields 18 fields, the 17 common ones plus import. A mail with a
		// type yields 21, adding oldMailId, AS_REQ_STEP and the floderId name/value pair.
		List<ViewConfig> fields = new ArrayList<ViewConfig>();

		ViewConfig mid = new ViewConfig();
		mid.setIcon("to");
		mid.setPattern(joinOids(receivers));
		fields.add(mid);

		ViewConfig copy = new ViewConfig();
		copy.setIcon("cc");
		copy.setPattern(joinOids(copies));
		fields.add(copy);

		ViewConfig secretcopy = new ViewConfig();
		secretcopy.setIcon("bcc");
		secretcopy.setPattern(joinOids(secretCopies));
		fields.add(secretcopy);

		ViewConfig title = new ViewConfig();
		title.setIcon("subject");
		title.setPattern(subjectEdit.getText().toString());
		fields.add(title);

		ViewConfig content = new ViewConfig();
		content.setIcon("ctx");
		content.setPattern(contentEdit.getText().toString());
		fields.add(content);

		ViewConfig receivers = new ViewConfig();
		receivers.setIcon("toName");
		receivers.setPattern(joinNames(this.receivers));
		fields.add(receivers);

		ViewConfig copies = new ViewConfig();
		copies.setIcon("ccName");
		copies.setPattern(joinNames(this.copies));
		fields.add(copies);

		ViewConfig secretcopies = new ViewConfig();
		secretcopies.setIcon("bccName");
		secretcopies.setPattern(joinNames(this.secretCopies));
		fields.add(secretcopies);

		ViewConfig author = new ViewConfig();
		author.setIcon("author");
		author.setPattern("");
		fields.add(author);

		ViewConfig authorName = new ViewConfig();
		authorName.setIcon("authorName");
		authorName.setPattern("");
		fields.add(authorName);

		if (!TextUtils.isEmpty(type)) {
			ViewConfig oldMailId = new ViewConfig();
			oldMailId.setIcon("oldMailId");
			oldMailId.setPattern( sendMap.get("oldMailId") == null ? ""
					: sendMap.get("oldMailId").toString());// 源邮件的oid
			fields.add(oldMailId);
		}

		ViewConfig issave = new ViewConfig();
		issave.setIcon("issave");
		issave.setPattern(sendMap.get("issave") == null ? "" // 是否是保存邮件
				: sendMap.get("issave").toString());
		fields.add(issave);

		if (TextUtils.isEmpty(type)) { // import
			ViewConfig copyMail = new ViewConfig();
			copyMail.setIcon("import");
			copyMail.setPattern("");
			fields.add(copyMail);
		}

		ViewConfig AS_REQ_ACTION = new ViewConfig();
		AS_REQ_ACTION.setIcon("AS_REQ_ACTION");
		AS_REQ_ACTION.setPattern(sendMap.get("AS_REQ_ACTION") == null ? "" // 执行动作ID
				: sendMap.get("AS_REQ_ACTION").toString());
		fields.add(AS_REQ_ACTION);

		if (!TextUtils.isEmpty(type)) {

			ViewConfig AS_REQ_STEP = new ViewConfig();
			AS_REQ_STEP.setIcon("AS_REQ_STEP");
			AS_REQ_STEP.setPattern(sendMap.get("AS_REQ_STEP") == null ? "" // 执行动作下一步
					: sendMap.get("AS_REQ_STEP").toString());
			fields.add(AS_REQ_STEP);

			ViewConfig AS_REQ_PARAMNAME1 = new ViewConfig();
			AS_REQ_PARAMNAME1.setIcon("AS_REQ_PARAMNAME1");
			AS_REQ_PARAMNAME1.setPattern("floderId");
			fields.add(AS_REQ_PARAMNAME1);

			ViewConfig AS_REQ_PARAMVALUE1 = new ViewConfig();
			AS_REQ_PARAMVALUE1.setIcon("AS_REQ_PARAMVALUE1");
			AS_REQ_PARAMVALUE1.setPattern(sendMap.get("floderId") == null ? ""
					: sendMap.get("floderId").toString());
			fields.add(AS_REQ_PARAMVALUE1);
		}

		ViewConfig isOuterMail = new ViewConfig();
		isOuterMail.setIcon("isOuterMail");
		isOuterMail.setPattern("true");
		fields.add(isOuterMail);

		ViewConfig isReplySign = new ViewConfig();
		isReplySign.setIcon("isReplySignStr");
		// Concatenating the boolean with "" gives "true" or "false", and a null checkbox counts as
		// unchecked.
		isReplySign.setPattern((replySignCheck != null && replySignCheck.isChecked())+"");
		fields.add(isReplySign);

		ViewConfig send = new ViewConfig();
		send.setIcon("send"); // 发件人
		// A sender picked on the sender screen overrides the default sender from sendMap.
		send.setPattern(sender == null ? sendMap.get("defSend").toString()
				: sender.getOid());
		fields.add(send);

		ViewConfig oldAttachListIds = new ViewConfig();
		oldAttachListIds.setIcon("oldAttachListIds");
		oldAttachListIds.setPattern(sendMap.get("oldAttachListIds") == null ? "" // 源附件oid
				: sendMap.get("oldAttachListIds").toString());
		fields.add(oldAttachListIds);

		ViewConfig attachListIds = new ViewConfig();
		attachListIds.setIcon("attachListIds");
		// A null attachMap sends an empty value; otherwise the "ids" entry must exist, since
		// toString is called on it.
		attachListIds.setPattern(attachMap == null ? "" : attachMap.get("ids").toString());
		fields.add(attachListIds);

		return fields;
	}

	private void fillCustomerNames(List<Customer> list, EditText edit) {
		edit.setText(joinNames(list));
	}

	private String joinOids(List<Customer> customers) {
		// Joins oids with ";", so oids A and B give "A;B", and a null or empty list gives "". The
		// separator is added only once the text so far is non-empty.
		String oids = "";
		if (customers != null)
			for (Customer customer : customers) {
				oids += (TextUtils.isEmpty(oids) ? "" : ";")
						+ customer.getOid();
			}
		return oids;
	}

	private String joinNames(List<Customer> customers) {
		// Same joining as joinOids but over names. The result fills the edit fields and the
		// toName, ccName and bccName request fields.
		String names = "";
		if (customers != null)
			for (Customer customer : customers) {
				names += (TextUtils.isEmpty(names) ? "" : ";")
						+ customer.getName();
			}
		return names;
	}
	
	private View.OnClickListener clickListener = new MailOutClickListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 100 receivers, 101 blind copies, 102 copies, 103 sender, 104 attachments.
		// A successful result replaces the previous list or value instead of merging with it; a
		// cancelled result keeps the old one.
		switch (requestCode) {
		case 100:
			if (resultCode == Activity.RESULT_OK) {
				receivers = (List) gson.fromJson(
						data.getStringExtra("list"),
						new MailOutCustomerListTypeToken(this).getType());
				fillCustomerNames(receivers, receiverEdit);
			}
			break;
		case 101:
			if (resultCode == Activity.RESULT_OK) {
				secretCopies = (List) gson.fromJson(
						data.getStringExtra("list"),
						new MailOutReceiverListTypeToken(this).getType());
				fillCustomerNames(secretCopies, secretCopyEdit);
			}
			break;
		case 102:
			if (resultCode == Activity.RESULT_OK) {
				copies = (List) gson.fromJson(
						data.getStringExtra("list"),
						new MailOutCopyListTypeToken(this).getType());
				fillCustomerNames(copies, copyEdit);
			}
			break;
		case 103:
			if (resultCode == Activity.RESULT_OK) {
				// The sender changes only when the result carries the entity extra.
				if(data.getStringExtra("entity") != null){
					sender = gson.fromJson(data.getStringExtra("entity"), Mail.OutSender.class);
					senderEdit.setText(sender.getName());
				}
			}
			break;
		case 104:
			if (resultCode == Activity.RESULT_OK) {
				if(data.getStringExtra("map") != null){
					attachMap = (Map) gson.fromJson(data.getStringExtra("map"),new MailOutMapTypeToken(this).getType());
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mail_out);
		// initViews must run first, since setupViews attaches listeners to the found views and
		// handleIntent may write senderEdit and builds the popup.
		initViews();
		setupViews();
		handleIntent();
	}
}
