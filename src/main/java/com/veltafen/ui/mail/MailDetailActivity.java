/*
 * Shows one mail and lets the user step to the next mail, mark the mail unread, delete it, or open
 * the reply and forward choices. onCreate reads the intent into fields, then loadMail requests the
 * mail for the current oid. showNextMail either loads the next oid from oidList or, past its end,
 * asks the server for the mailbox's next page, which handleOidList merges before loading. Every
 * request goes through sendRequest, which first refreshes the shared EnvConfig from stored
 * preferences. Results come back in separate callback classes that reach the package-level methods
 * here.
 */
package com.veltafen.ui.mail;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.veltafen.config.EnvConfig;
import com.veltafen.model.Mail;
import com.veltafen.moa.R;
import com.veltafen.net.HttpConnector;
import com.veltafen.net.StringCallback;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邮件详情：显示一封邮件，可上下翻看、标记未读、删除、回复/转发、查看附件
 */
public class MailDetailActivity extends BaseFinishActivity {

	boolean pullRefresh; // 从推送进入
	boolean needResult; // 翻看过邮件，返回时通知列表刷新
	int position; // 当前邮件在 oidList 中的位置，-1 表示不能翻看
	/**
	 * Id of the mail on screen. It is sent as id when loading and as ids when marking unread or
	 * deleting.
	 */
	String oid;
	String type; // 邮箱：Inbox/Outbox/Draft/Trash
	/**
	 * Server action names for mark-unread and delete, taken from the intent extras markunread and
	 * delete.
	 */
	String markUnreadAction;
	String deleteAction;
	private String actionId;
	private String pageAction; // 邮箱列表的动作，用于取下一页
	private String pageStart; // 下一页的起点
	/**
	 * One map per known mail, in list order, with keys oid and date. It is filled from the oids
	 * extra and extended by handleOidList.
	 */
	List<Map<String, Object>> oidList;
	/**
	 * Keyed by action label. Only the presence of 查看附件, 回复 and 转发 is checked, to decide whether
	 * the attachment row and the dialog buttons show.
	 */
	Map<String, String> actionIds;
	/**
	 * Replaced by a new window on every createDialog call.
	 */
	PopupWindow popupWindow;
	com.google.gson.Gson jsonParser = new com.google.gson.Gson();

	ViewGroup contentScroll;
	ImageView replyIcon;
	LinearLayout menuLayout;
	LinearLayout attachLayout;
	LinearLayout copyLayout;
	TextView senderView;
	TextView receiverView;
	TextView copyView;
	TextView subjectView;
	TextView dateView;
	WebView contentView;
	private ImageView backIcon;
	private ImageView upIcon;
	private ImageView downIcon;
	private ImageView markIcon;
	private ImageView dustbinIcon;
	private TextView titleView;
	private Button msgButton;
	private Button deleteButton;
	private Button cancelButton;
	private View dialogDivider;

	/**
	 * Shared by all six icons wired in setupViews.
	 */
	View.OnClickListener itemClickListener = new MailDetailClickListener(this);

	private void initViews() {
		backIcon = (ImageView) findViewById(R.id.iv_back);
		titleView = (TextView) findViewById(R.id.tv_tab_middle);
		contentScroll = (ViewGroup) findViewById(R.id.sv_content);
		menuLayout = (LinearLayout) findViewById(R.id.ll_menu);
		upIcon = (ImageView) findViewById(R.id.iv_up);
		downIcon = (ImageView) findViewById(R.id.iv_down);
		markIcon = (ImageView) findViewById(R.id.iv_mark);
		dustbinIcon = (ImageView) findViewById(R.id.iv_dustbin);
		replyIcon = (ImageView) findViewById(R.id.iv_reply);
	}

	private void setupViews() {
		titleView.setText("邮件详情");
		backIcon.setOnClickListener(itemClickListener);
		upIcon.setOnClickListener(itemClickListener);
		downIcon.setOnClickListener(itemClickListener);
		markIcon.setOnClickListener(itemClickListener);
		dustbinIcon.setOnClickListener(itemClickListener);
		replyIcon.setOnClickListener(itemClickListener);
	}

	/**
	 * Must run before loadMail, which reads actionId, oid and type.
	 */
	private void handleIntent() {
		Intent intent = getIntent();
		actionId = intent.getStringExtra("actionId");
		oid = intent.getStringExtra("oid");
		type = intent.getStringExtra("type");
		position = intent.getIntExtra("position", -1);
		pageAction = intent.getStringExtra("pageAction");
		pageStart = intent.getStringExtra("pageStart");
		markUnreadAction = intent.getStringExtra("markunread");
		deleteAction = intent.getStringExtra("delete");
		pullRefresh = intent.getBooleanExtra("ispull", false);
		String oids = intent.getStringExtra("oids");
		if (!TextUtils.isEmpty(oids)) {
			// The JSON array is parsed with the generic type supplied by MailDetailDataToken, so
			// each entry becomes a map keyed as in the JSON.
			oidList = jsonParser.fromJson(oids, new MailDetailDataToken(this).getType());
		}
	}

	/**
	 * 请求当前 oid 的邮件内容
	 */
	final void loadMail() {
		// Each ViewConfig pairs a field name (icon) with its value (pattern). Here id carries the
		// oid and module carries the mailbox type.
		ActionDef action = new ActionDef();
		// actionId 形如 "001;HEX"，取分号后的部分
		action.setName(actionId.split(";")[1]);
		List<ViewConfig> fields = new ArrayList<ViewConfig>();
		ViewConfig idField = new ViewConfig();
		idField.setIcon("id");
		idField.setPattern(oid);
		fields.add(idField);
		ViewConfig moduleField = new ViewConfig();
		moduleField.setIcon("module");
		moduleField.setPattern(type);
		fields.add(moduleField);
		action.setFields(fields);
		sendRequest(action, new MailDetailLoadCallback(this), "数据加载中...");
	}

	/**
	 * 显示下一封：已取到的列表之内直接加载，否则先取邮箱的下一页
	 */
	final void showNextMail() {
		// Treats position as already pointing at the wanted mail. With 20 cached entries, position
		// 19 loads the last one directly and position 20 falls through to paging.
		if (oidList != null && position < oidList.size()) {
			oid = (String) oidList.get(position).get("oid");
			loadMail();
		} else if (!TextUtils.isEmpty(pageStart) && !TextUtils.isEmpty(pageAction)) {
			ActionDef action = new ActionDef();
			action.setName(pageAction);
			List<ViewConfig> fields = new ArrayList<ViewConfig>();
			ViewConfig pageField = new ViewConfig();
			pageField.setIcon("pageStart");
			pageField.setPattern(pageStart);
			fields.add(pageField);
			action.setFields(fields);
			sendRequest(action, new MailDetailNetCallback(this), "数据加载中...");
		} else {
			// With no cached mail left and no further page, position steps back by one so it again
			// names the last mail reached.
			position = position - 1;
			Toast.makeText(this, "已到底！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 邮箱下一页返回后，把新邮件并入 oidList 再显示下一封
	 */
	@SuppressWarnings("unchecked")
	final void handleOidList(Map<String, Object> map) {
		// An absent NextPageStart clears pageStart. The next showNextMail past the list end then
		// stops with 已到底 instead of paging again.
		pageStart = map.get("NextPageStart") == null ? null : map.get("NextPageStart").toString();
		if (oidList == null) {
			oidList = new ArrayList<Map<String, Object>>();
		}
		List<Mail.MaiList> mails = (List<Mail.MaiList>) map.get("list");
		if (mails != null) {
			for (Mail.MaiList mail : mails) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("oid", mail.getId());
				item.put("date", mail.getDate());
				oidList.add(item);
			}
		}
		// Example: with 20 cached mails and position 20, a page of 10 makes the size 30 and mail
		// 20 loads. An empty page leaves the size at 20, so position falls back to 19.
		if (position < oidList.size()) {
			oid = (String) oidList.get(position).get("oid");
			loadMail();
		} else {
			position = oidList.size() - 1;
			Toast.makeText(this, "已到底！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 填入普通邮件的发件人、收件人、抄送、主题、日期和正文
	 */
	final void showMailDetail(Mail.MailDetail detail) {
		senderView.setText(detail.getSender());
		receiverView.setText(detail.getReceiver());
		if (TextUtils.isEmpty(detail.getCopy())) {
			copyLayout.setVisibility(View.GONE);
		} else {
			copyView.setText(detail.getCopy());
			copyLayout.setVisibility(View.VISIBLE);
		}
		subjectView.setText(detail.getSubject());
		// The bounds check covers position -1 and a missing oidList. In those cases the date comes
		// from the intent's date extra.
		if (oidList != null && position >= 0 && position < oidList.size()) {
			dateView.setText((String) oidList.get(position).get("date"));
		} else {
			dateView.setText(getIntent().getStringExtra("date"));
		}
		// Uses a null base URL, and a null body becomes an empty string, so the WebView always
		// receives a document.
		contentView.loadDataWithBaseURL(null, detail.getContent() == null ? "" : detail.getContent(),
				"text/html", "utf-8", null);
		if (actionIds.get("查看附件") != null) {
			attachLayout.setVisibility(View.VISIBLE);
		} else {
			attachLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 标记为未读
	 */
	final void markUnread() {
		sendRequest(buildMailAction(markUnreadAction), new MailMarkReadCallback(this), "数据处理中...");
	}

	/**
	 * 删除邮件
	 */
	final void deleteMail() {
		sendRequest(buildMailAction(deleteAction), new MailDeleteCallback(this), "数据处理中...");
	}

	/**
	 * 对当前邮件的操作：字段为邮箱 module 和邮件 ids
	 */
	private ActionDef buildMailAction(String name) {
		ActionDef action = new ActionDef();
		action.setName(name);
		List<ViewConfig> fields = new ArrayList<ViewConfig>();
		ViewConfig moduleField = new ViewConfig();
		moduleField.setIcon("module");
		moduleField.setPattern(type);
		fields.add(moduleField);
		ViewConfig idsField = new ViewConfig();
		idsField.setIcon("ids");
		idsField.setPattern(oid);
		fields.add(idsField);
		action.setFields(fields);
		return action;
	}

	/**
	 * Copies the stored server settings from the env_info preferences into the EnvConfig singleton
	 * before every request, so values saved since the last request take effect. A LoadingDialog
	 * with the given message accompanies the request. If starting the request throws, the
	 * exception is only logged.
	 */
	private void sendRequest(ActionDef action, StringCallback callback, String message) {
		HttpConnector connector = new HttpConnector(action, this);
		EnvConfig envConfig = EnvConfig.getInstance();
		SharedPreferences settings = getSharedPreferences("env_info", Activity.MODE_PRIVATE);
		envConfig.setDeviceId("as/agentServer/agentService.action");
		envConfig.setServerUrl(settings.getString("serverUrl", ""));
		envConfig.setChunnelCode(settings.getString("chunnelCode", ""));
		envConfig.setSessionId(settings.getString("sessionId", ""));
		envConfig.setJessionId(settings.getString("jessionId", ""));
		try {
			connector.startServerRequest(callback, new LoadingDialog(this, message));
		} catch (Exception e) {
			Log.e("MailDetailActivity", e.toString());
		}
	}

	/**
	 * 创建底部弹出窗口，显示时页面变暗，关闭时恢复
	 */
	private void createDialog() {
		// Inflated with a null parent, so the popup supplies the size: full width, wrap height.
		View dialogView = LayoutInflater.from(this).inflate(R.layout.mail_dialog, null);
		msgButton = (Button) dialogView.findViewById(R.id.btn_msg);
		deleteButton = (Button) dialogView.findViewById(R.id.btn_delete);
		cancelButton = (Button) dialogView.findViewById(R.id.btn_cancel);
		dialogDivider = dialogView.findViewById(R.id.v_divider);
		// The final true makes the popup focusable. Together with dialogView being focusable in
		// touch mode, this lets MailDetailKeyListener receive key events.
		popupWindow = new PopupWindow(dialogView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		cancelButton.setOnClickListener(new MailDetailDismissClickListener(this));
		dialogView.setFocusableInTouchMode(true);
		dialogView.setOnKeyListener(new MailDetailKeyListener(this));
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOnDismissListener(new MailDetailDismissListener(this));
		// Setting half opacity on the activity window gives the darkened backdrop behind the
		// popup.
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.alpha = 0.5f;
		getWindow().setAttributes(wl);
	}

	/**
	 * Keeps only the message button, relabelled 标记为未读, and the cancel button.
	 */
	final void showMarkUnreadDialog() {
		createDialog();
		msgButton.setText("标记为未读");
		msgButton.setOnClickListener(new MailDetailMarkUnreadListener(this));
		deleteButton.setVisibility(View.GONE);
		dialogDivider.setVisibility(View.GONE);
	}

	/**
	 * Keeps only the delete button, shown in red, and the cancel button. Its click goes to
	 * MailDetailPopupDismissListener.
	 */
	final void showDeleteDialog() {
		createDialog();
		msgButton.setVisibility(View.GONE);
		dialogDivider.setVisibility(View.GONE);
		deleteButton.setText("删除");
		deleteButton.setTextColor(getResources().getColor(R.color.red));
		deleteButton.setOnClickListener(new MailDetailPopupDismissListener(this));
	}

	/**
	 * 回复、转发按钮只在服务器给出对应动作时显示
	 */
	final void showReplyDialog() {
		createDialog();
		msgButton.setText("回复");
		msgButton.setOnClickListener(new MailDetailReplyClickListener(this));
		deleteButton.setText("转发");
		deleteButton.setOnClickListener(new MailDetailForwardClickListener(this));
		// The divider only separates the two buttons, so it is hidden when either one is missing.
		if (actionIds.get("回复") == null) {
			msgButton.setVisibility(View.GONE);
			dialogDivider.setVisibility(View.GONE);
		}
		if (actionIds.get("转发") == null) {
			deleteButton.setVisibility(View.GONE);
			dialogDivider.setVisibility(View.GONE);
		}
	}

	/**
	 * Order matters: views must be found before listeners are set, and the intent must be read
	 * before loadMail uses its values.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mail_detail);
		initViews();
		setupViews();
		handleIntent();
		loadMail();
	}
}
