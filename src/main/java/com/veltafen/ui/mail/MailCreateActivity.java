/*
 * Composes and sends a mail from one screen. onCreate binds the views, wires the listeners and
 * then calls handleIntent, which picks one of three loads: a new mail, a saved draft, or a
 * reply-style request keyed by type. Each load, and the final send, builds an ActionDef of
 * key/value ViewConfig entries, copies session values from the "env_info" preferences into the
 * shared EnvConfig, and starts the request through HttpConnector with its own result listener.
 * Recipients picked in other screens come back through onActivityResult into the contact, customer
 * and sender fields. buildParams prefers those picks and falls back to mailData, so mailData must
 * be set before sendMail runs.
 */
package com.veltafen.ui.mail;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltafen.config.EnvConfig;
import com.veltafen.model.Contacts;
import com.veltafen.model.Customer;
import com.veltafen.model.Mail;
import com.veltafen.moa.R;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.util.KeyboardHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邮件发送界面Activity
 */
public class MailCreateActivity extends BaseFinishActivity {
	/**外部邮件*/
	 CheckBox checkOut;
	/**回执*/
	 private CheckBox checkReceipt;
	/**保存菜单*/
	 PopupWindow popupWindow;
	/**
	 * 模块，如 Draft
	 */
	private String module;
	/**删除按钮*/
	private Button deleteButton;
	/**保存按钮*/
	private Button msgButton;
	/**取消按钮*/
	private Button cancelButton;
	/**标题*/
	private TextView titleText;
	/**标题左面*/
	private TextView backText;
	/**发邮件按钮*/
	private TextView rightText;
	/**标题返回按钮*/
	private ImageView backIcon;
	/**下拉标志*/
	private ImageView downIcon;
	/**外部邮件布局*/
	LinearLayout outMailLayout;
	/**下拉布局*/
	LinearLayout downLayout;
	/**发送者*/
	LinearLayout senderLayout;
	/**抄送人布局*/
	LinearLayout copyLayout;
	/**密送人布局*/
	LinearLayout secretCopyLayout;
	 /**
	  * Container of the select row; setupViews shows it for the A8 platform and hides it for IOA.
	  */
	 private LinearLayout selectLayout;
	/**发送者标志*/
	 ImageView senderIcon;
	/**发送者输入框*/
	 EditText senderEdit;
	/**列表分割线*/
	 View divider1;
	/**列表分割线*/
	 View divider2;
	 /**
	  * Divider shown or hidden together with selectLayout, by the same platform check.
	  */
	 private View divider;
	/**抄送标志*/
	 ImageView copyIcon;
	/**抄送输入框*/
	private EditText copyEdit;
	/**收人者标志*/
	 ImageView receiverIcon;
	/**收人者输入框*/
	 EditText receiverEdit;
	/**附件 标志*/
	 private ImageView attachmentIcon;
	/**密送标志*/
	 ImageView secretCopyIcon;
	/**密送输入框*/
	private EditText secretCopyEdit;
	/**保存时取消按钮 的线*/
	private View dialogDivider;
	/**主题*/
	private EditText subjectEdit;
	/**正文*/
	private EditText contentEdit;
	/**操作类型，用作 extraParams 的键*/
	private String type = "";
	/**邮件ID*/
	private String mailId;
	/**JSON 解析类*/
	com.google.gson.Gson jsonHelper = new com.google.gson.Gson();
	/**接口中参数*/
	private Map<String,String> extraParams;
	/**邮件数据*/
	Map<String,Object> mailData;
	/**附件数据*/
	Map<String,Object> attachData;
	/**
	 * Name of the server action used for the new-mail load and for sending. It is read from the
	 * "send" extra, or from the "actionId" extra in draft mode, where it holds ";"-separated
	 * parts.
	 */
	String actionId;
	/**收人联系人选择*/
	private List<Contacts.OrgTree>  toContacts;
	/**抄送人选择*/
	private List<Contacts.OrgTree> ccContacts;
	/**密送人选择*/
	private List<Contacts.OrgTree> bccContacts;
	/**收人客户选择*/
	private List<Customer> toCustomers;
	/**抄送客户选择*/
	private List<Customer> ccCustomers;
	/**密送客户选择*/
	private List<Customer> bccCustomers;
	/**发送者选择*/
	private Mail.OutSender sender;
	/**键盘事件*/
	KeyboardHelper keyboardHelper = null;
	/**是否外部邮件*/
	boolean isOuterMail = false;

	/**
	 * Must run after setContentView and before setupViews, because every later method uses these
	 * fields without a null check.
	 */
	private void initViews() {
		backText = findViewById(R.id.tv_back);
		backIcon = findViewById(R.id.iv_back);
		titleText = findViewById(R.id.tv_tab_middle);
		rightText = findViewById(R.id.tv_tab_right);
		outMailLayout = findViewById(R.id.ll_outmail);
		checkOut = findViewById(R.id.cb_check_out);
		checkReceipt = findViewById(R.id.cb_check_receipt);
		downIcon = findViewById(R.id.iv_down);
		senderIcon = findViewById(R.id.iv_sender);
		copyIcon = findViewById(R.id.iv_copy);
		receiverIcon = findViewById(R.id.iv_receiver);
		secretCopyIcon = findViewById(R.id.iv_secretcopy);
		attachmentIcon = findViewById(R.id.iv_attachment);
		divider1 = findViewById(R.id.view_divider1);
		divider2 = findViewById(R.id.view_divider2);
		secretCopyLayout = findViewById(R.id.ll_secretcopy);
		senderLayout = findViewById(R.id.ll_sender);
		downLayout = findViewById(R.id.ll_down);
		copyLayout = findViewById(R.id.ll_copy);
		copyEdit = findViewById(R.id.et_copy);
		receiverEdit = findViewById(R.id.et_receiver);
		secretCopyEdit = findViewById(R.id.et_secretcopy);
		senderEdit = findViewById(R.id.et_sender);
		subjectEdit = findViewById(R.id.et_subject);
		contentEdit = findViewById(R.id.et_content);
		selectLayout = findViewById(R.id.ll_select);
		divider = findViewById(R.id.view_divider);
	}
	/**按钮点击事件*/
	private View.OnClickListener clickListener = new MailCreateClickListener(this);



	/**
	 * Shows the customers' names, joined with ";", in the given field; a null list clears the
	 * field to empty text.
	 */
	private void fillCustomerNames(List<Customer> list, EditText edit){
		String displayStr = joinCustomerNames(list);
		edit.setText(displayStr);
	}

	/**
	 * Fills the form from a draft map. "toName" must be present, since it is read without a null
	 * check; the other text keys fall back to "". The sender name comes from mailData, not from
	 * map, so mailData must already be set when the draft is an outer mail.
	 */
	void applyDraftData(Map<String,Object> map){
		// When the key is absent, isOuterMail keeps its earlier value, which is false unless
		// applyContact set it.
		if(map.get("isOuterMail") != null){
			isOuterMail = map.get("isOuterMail").toString().equals("true");
		}
		if(isOuterMail){
			senderEdit.setText(mailData.get("defSendName") == null ? "" : mailData.get("defSendName").toString());
		}
		receiverEdit.setText(map.get("toName").toString());
		copyEdit.setText(map.get("ccName") == null ? "" : map.get("ccName").toString());
		// The copy field is always made visible when a draft is shown.
		copyEdit.setVisibility(View.VISIBLE);
		secretCopyEdit.setText(map.get("bccName") == null ? "" : map.get("bccName").toString());
		subjectEdit.setText(map.get("subject") == null ? "" : map.get("subject").toString());
		contentEdit.setText(map.get("ctx") == null ? "" : map.get("ctx").toString());
		if (map.get("tempItems") != null) {
			List<Mail.MailFile> mailFileList = new ArrayList<Mail.MailFile>();
			String files = map.get("tempItems").toString();
			// 附件项以 #r# 分隔，每项字段以 #c# 分隔，第二个字段为文件名
			String[] attach_items = files.split("#r#");
			for (int i = 0; i < attach_items.length; i++) {
				String temp = attach_items[i];
				String[] attachItem = temp.split("#c#");
				// Only items with exactly three fields are kept. For example, "x#c#a.pdf#c#y" adds
				// a file named "a.pdf", while an item with two or four fields is skipped.
				if (attachItem.length == 3) {
					// MailFile is an inner class, so it needs an enclosing Mail instance to be
					// created.
					Mail.MailFile file = new Mail().new MailFile();
					file.setName(attachItem[1]);
					// Draft attachments are marked as not new, unlike files added in this session.
					file.setNew(false);
					mailFileList.add(file);
				}
			}
			// An existing attachData is reused, so keys it already holds, other than the three
			// written below, are kept.
			if (attachData == null) {
				attachData = new HashMap<String, Object>();
			}
			// "attachListIds" must be present whenever "tempItems" is, because it is read without
			// a null check. buildParams later sends this value as attachListIds.
			attachData.put("ids", map.get("attachListIds").toString());
			attachData.put("tempItems", map.get("tempItems").toString());
			// The file list is stored as a JSON string, not as a list object.
			attachData.put("mailfiles", jsonHelper.toJson(mailFileList));
		}
	}

	/**
	 * 拼接联系人名称，以分号分隔
	 * @param list
	 */
    private String joinNames(List<Contacts.OrgTree> list){
        // Joins the names with ";". For example, A, B, C gives "A;B;C", and a null list gives "".
        // The separator is only added once the text so far is non-empty, so names "" and "B" give
        // "B" and not ";B".
        String nameStr = "";
        if (list != null){
            for (Contacts.OrgTree org : list){
                String name;
                name = nameStr + ((TextUtils.isEmpty(nameStr)) ? org.getName() : (";" + org.getName()));
                nameStr = name;
            }
            return nameStr;
        } else{
            return "";
        }
    }
    /**
     * Builds the internal recipient id string for buildParams in the same way as joinNames, using
     * each oid. For example, 11 and 12 give "11;12".
     */
    private String joinOids(List<Contacts.OrgTree> list){
        String oidStr = "";
        if (list != null){
            for (Contacts.OrgTree org : list){
                String oids;
                oids = oidStr + ((TextUtils.isEmpty(oidStr)) ? org.getOid() : (";" + org.getOid()));
                oidStr = oids;
            }
            return oidStr;
        } else{
            return "";
        }
    }

    /**
     * Builds customer ids for outer mail. A separator is placed before every entry after the first
     * non-empty result, so oids 7 and 9 give "7;9".
     */
    private String joinCustomerOids(List<Customer> list){
        String oidStr = "";
        if (list != null){
            for (Customer org : list){
                String oids;
                oids = oidStr + ((TextUtils.isEmpty(oidStr)) ? "" : ";") + org.getOid();
                oidStr = oids;
            }
            return oidStr;
        } else{
            return "";
        }
    }

    /**
     * Customer names joined with ";" for the name fields and the display text. A null list gives
     * "".
     */
    private String joinCustomerNames(List<Customer> list){
        String nameStr = "";
        if (list != null){
            for (Customer org : list){
                String oids;
                oids = nameStr + ((TextUtils.isEmpty(nameStr)) ? "" : ";") + org.getName();
                nameStr = oids;
            }
            return nameStr;
        } else{
            return "";
        }
    }
	/**
	 * One focus listener instance is shared by the four recipient and sender fields.
	 */
	private View.OnFocusChangeListener focusListener = new MailCreateFocusListener(this);
	/**绑定视图*/
	private void setupViews() {

		// Fixed header texts: the left text acts as cancel and the right text as send.
		titleText.setText("新邮件");
		backText.setText("取消");
		backText.setTextColor(getResources().getColor(R.color.corner_bg));
		rightText.setText("发送");
		titleText.setVisibility(View.VISIBLE);
		backText.setVisibility(View.VISIBLE);
		backIcon.setVisibility(View.GONE);
		// The platform comes from the "env_info" preferences and defaults to "A8". A8 shows the
		// select row and attachment icon, IOA hides them, and any other value leaves the layout
		// defaults.
		SharedPreferences setting = getSharedPreferences("env_info", MODE_PRIVATE);
		String platform = setting.getString("platform", "A8");
		if("A8".equals(platform)){
			selectLayout.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
			attachmentIcon.setVisibility(View.VISIBLE);
		} else if("IOA".equals(platform)){
			selectLayout.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
			attachmentIcon.setVisibility(View.GONE);
		}
		// The same clickListener instance receives clicks from the header texts and from every
		// icon.
		backText.setOnClickListener(clickListener);
		rightText.setOnClickListener(clickListener);
		receiverIcon.setOnClickListener(clickListener);
		downIcon.setOnClickListener(clickListener);
		senderIcon.setOnClickListener(clickListener);
		secretCopyIcon.setOnClickListener(clickListener);
		attachmentIcon.setOnClickListener(clickListener);
		copyIcon.setOnClickListener(clickListener);
		copyEdit.setOnFocusChangeListener(focusListener);
		receiverEdit.setOnFocusChangeListener(focusListener);
		secretCopyEdit.setOnFocusChangeListener(focusListener);
		senderEdit.setOnFocusChangeListener(focusListener);
		// Toggling the outer-mail box is handled by SenderCheckListener. buildParams reads the box
		// again at send time to choose between contacts and customers.
		checkOut.setOnCheckedChangeListener(new SenderCheckListener(MailCreateActivity.this));
	}

	/**
	 * A non-empty "send" extra wins and starts a new mail. Otherwise "module" must be present,
	 * because equals is called on it. "Draft" loads by actionId and oid, and any other module
	 * reads id, type and a JSON "map" of strings for the reply load.
	 */
	private void handleIntent(){
		Intent intent = getIntent();
		if(!TextUtils.isEmpty(intent.getStringExtra("send"))){
			actionId = intent.getStringExtra("send");
			/* 加载数据 */
			loadInitialData();
		} else {
			module = intent.getStringExtra("module");
			if(module.equals("Draft")){
				actionId = intent.getStringExtra("actionId");
				mailId = intent.getStringExtra("oid");
				loadDraft();
			} else {
				mailId = intent.getStringExtra("id");
				type = intent.getStringExtra("type");
				// The map holds the reply request parameters, and type is the key under which
				// loadReplyData finds the action name.
				extraParams = jsonHelper.fromJson(intent.getStringExtra("map"), new StringMapType(MailCreateActivity.this).getType());
				loadReplyData();
			}
		}
	}

	/**
	 * The order matters: the layout must exist before initViews, and the views must be bound
	 * before handleIntent starts a load that fills them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mail_create);
		initViews();
		setupViews();
		handleIntent();
	}


	/**
	 * 草稿箱功能
	 */
	private void loadDraft(){
		ActionDef action = new ActionDef();
		// The action name is the second ";"-separated part of actionId. For example, "a;b" gives
		// "b", so actionId needs at least one ";".
		action.setName(actionId.split(";")[1]);
		List<ViewConfig> fields = new ArrayList<ViewConfig>();
		// Each ViewConfig pairs a request parameter key, set as icon, with its value, set as
		// pattern.
		ViewConfig field1 = new ViewConfig();
		field1.setIcon("mailid");
		field1.setPattern(mailId);
		fields.add(field1);
		ViewConfig field2 = new ViewConfig();
		field2.setIcon("module");
		field2.setPattern(module);
		fields.add(field2);
		action.setFields(fields);
		HttpConnector connector = new HttpConnector(action, MailCreateActivity.this);
		EnvConfig config = EnvConfig.getInstance();
		// The shared EnvConfig singleton is refreshed from the "env_info" preferences before each
		// request; missing keys become "".
		SharedPreferences setting = getSharedPreferences("env_info", MODE_PRIVATE);
		config.setDeviceId("as/agentServer/agentService.action");
		config.setServerUrl(setting.getString("serverUrl", ""));
		config.setChunnelCode(setting.getString("chunnelCode", ""));
		config.setSessionId(setting.getString("sessionId", ""));
		config.setJessionId(setting.getString("jessionId", ""));
		// A failure to start the request is only printed, so the screen stays open with empty
		// fields.
		try {
			connector.startServerRequest(new DraftResponseListener(
					MailCreateActivity.this), new LoadingDialog(
					MailCreateActivity.this, "页面初始化中..."));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The action name is looked up by type. For example, with type "reply" the name is
	 * extraParams.get("reply"). AS_REQ_ACTION and AS_REQ_STEP are copied from the same map.
	 */
	private void loadReplyData() {
		ActionDef action = new ActionDef();
		String temp = extraParams.get(type);
		action.setName(temp);
		List<ViewConfig> fields = new ArrayList<ViewConfig>();
		ViewConfig field1 = new ViewConfig();
		field1.setIcon("id");
		field1.setPattern(mailId);
		fields.add(field1);
		ViewConfig field2 = new ViewConfig();
		field2.setIcon("module");
		field2.setPattern(module);
		fields.add(field2);

		ViewConfig field3 = new ViewConfig();
		field3.setIcon("AS_REQ_ACTION");
		field3.setPattern(extraParams.get("AS_REQ_ACTION"));
		fields.add(field3);

		ViewConfig field4 = new ViewConfig();
		field4.setIcon("AS_REQ_STEP");
		field4.setPattern(extraParams.get("AS_REQ_STEP"));
		fields.add(field4);
		action.setFields(fields);
		HttpConnector connector = new HttpConnector(action, MailCreateActivity.this);
		EnvConfig config = EnvConfig.getInstance();
		SharedPreferences setting = getSharedPreferences("env_info", MODE_PRIVATE);
		config.setDeviceId("as/agentServer/agentService.action");
		config.setServerUrl(setting.getString("serverUrl", ""));
		config.setChunnelCode(setting.getString("chunnelCode", ""));
		config.setSessionId(setting.getString("sessionId", ""));
		config.setJessionId(setting.getString("jessionId", ""));
		try {
			connector.startServerRequest(new ReplyResponseListener(MailCreateActivity.this), new LoadingDialog(MailCreateActivity.this, "页面初始化中..."));
		} catch (Exception e) {
			Log.e("MailDetailActivity", "replyRunnable:" + e.toString());
		}
	}

	/**
	 * 发送邮件
	 */
	final void sendMail() {
		// Sends with the stored actionId and the fields from buildParams. SendResultListener
		// receives the outcome, and a loading dialog is shown meanwhile.
		ActionDef sendMailAction = new ActionDef();
		sendMailAction.setName(actionId);
		List<ViewConfig> sendMailFields = buildParams();
		sendMailAction.setFields(sendMailFields);
		HttpConnector connector = new HttpConnector(sendMailAction,
				MailCreateActivity.this);
		EnvConfig config = EnvConfig.getInstance();
		SharedPreferences setting = getSharedPreferences("env_info",
				MODE_PRIVATE);
		config.setDeviceId("as/agentServer/agentService.action");
		config.setServerUrl(setting.getString("serverUrl", ""));
		config.setChunnelCode(setting.getString("chunnelCode", ""));
		config.setSessionId(setting.getString("sessionId", ""));
		config.setJessionId(setting.getString("jessionId", ""));
		try {
			connector.startServerRequest(new SendResultListener(MailCreateActivity.this), new LoadingDialog(MailCreateActivity.this, "邮件发送中..."));
		} catch (Exception e) {
			Log.e("MailCreateActivity", "sendMailNet" + e.toString());
		}
	}



	/**
	 * Builds the send parameters in a fixed order. For each recipient slot, a list picked in this
	 * session wins, and mailData is used when that list is null. Some fields are added only when
	 * type is set (reply mode) and "import" only when it is not.
	 */
	private List<ViewConfig> buildParams() {
		List<ViewConfig> sendMailFields = new ArrayList<ViewConfig>();
		ViewConfig toField = new ViewConfig();
		toField.setIcon("to");
		// Internal contacts are used only when the box is unchecked and isOuterMail is false. If
		// either is true, the customer lists are used instead. The same test repeats for every
		// recipient and name field below.
		if((!checkOut.isChecked()) && (!isOuterMail)){
			toField.setPattern(toContacts == null ? mailData.get("to").toString() : joinOids(toContacts));
		} else {
			toField.setPattern(toCustomers == null ? mailData.get("to").toString() : joinCustomerOids(toCustomers));
		}
		sendMailFields.add(toField);

		ViewConfig ccField = new ViewConfig();
		ccField.setIcon("cc");
		if((!checkOut.isChecked()) && (!isOuterMail)){
			ccField.setPattern(ccContacts == null ? mailData.get("cc").toString() : joinOids(ccContacts));
		} else {
			ccField.setPattern(ccCustomers == null ? mailData.get("cc").toString() : joinCustomerOids(ccCustomers));
		}
		sendMailFields.add(ccField);

		ViewConfig bccField = new ViewConfig();
		bccField.setIcon("bcc");
		if((!checkOut.isChecked()) && (!isOuterMail)){
			bccField.setPattern(bccContacts == null ? mailData.get("bcc").toString() : joinOids(bccContacts));
		} else {
			bccField.setPattern(bccCustomers == null ? mailData.get("bcc").toString() : joinCustomerOids(bccCustomers));
		}
		sendMailFields.add(bccField);

		ViewConfig subjectField = new ViewConfig();
		subjectField.setIcon("subject");
		subjectField.setPattern(subjectEdit.getText().toString());
		sendMailFields.add(subjectField);

		ViewConfig ctxField = new ViewConfig();
		ctxField.setIcon("ctx");
		ctxField.setPattern(contentEdit.getText().toString());
		sendMailFields.add(ctxField);

		ViewConfig toNameField = new ViewConfig();
		toNameField.setIcon("toName");
		if((!checkOut.isChecked()) && (!isOuterMail)){
			toNameField.setPattern(toContacts == null ? mailData.get("toName").toString() : joinNames(toContacts));
		} else {
			toNameField.setPattern(toCustomers == null ? mailData.get("toName").toString() : joinCustomerNames(toCustomers));
		}
		sendMailFields.add(toNameField);

		ViewConfig ccNameField = new ViewConfig();
		ccNameField.setIcon("ccName");
		if((!checkOut.isChecked()) && (!isOuterMail)){
			ccNameField.setPattern(ccContacts == null ? mailData.get("ccName").toString() : joinNames(ccContacts));
		} else {
			ccNameField.setPattern(ccCustomers == null ? mailData.get("ccName").toString() : joinCustomerNames(ccCustomers));
		}
		sendMailFields.add(ccNameField);

		ViewConfig bccNameField = new ViewConfig();
		bccNameField.setIcon("bccName");
		if((!checkOut.isChecked()) && (!isOuterMail)){
			bccNameField.setPattern(bccContacts == null ? mailData.get("bccName").toString() : joinNames(bccContacts));
		} else {
			bccNameField.setPattern(bccCustomers == null ? mailData.get("bccName").toString() : joinCustomerNames(bccCustomers));
		}
		sendMailFields.add(bccNameField);

		ViewConfig authorField = new ViewConfig();
		authorField.setIcon("author");
		authorField.setPattern(
				mailData.get("author") == null ? "" : mailData.get("author")
						.toString());
		sendMailFields.add(authorField);

		ViewConfig authorNameField = new ViewConfig();
		authorNameField.setIcon("authorName");
		authorNameField.setPattern(
				mailData.get("authorName") == null ? "" : mailData.get(
						"authorName").toString());
		sendMailFields.add(authorNameField);

		// A non-empty type means the mail answers an earlier one, so the old mail id is sent.
		if (!TextUtils.isEmpty(type)) {
			ViewConfig oldMailIdField = new ViewConfig();
			oldMailIdField.setIcon("oldMailId");
			oldMailIdField.setPattern(
					mailData.get("oldMailId") == null ? "" : mailData.get(
							"oldMailId").toString());
			sendMailFields.add(oldMailIdField);
		}

		ViewConfig issaveField = new ViewConfig();
		issaveField.setIcon("issave");
		issaveField
				.setPattern(mailData.get("issave") == null ? "" : mailData.get(
						"issave").toString());
		sendMailFields.add(issaveField);

		// The complement of the reply branches: only a mail without a type sends an empty "import"
		// entry.
		if (TextUtils.isEmpty(type)) {
			ViewConfig import_Field = new ViewConfig();
			import_Field.setIcon("import");
			import_Field.setPattern("");
			sendMailFields.add(import_Field);
		}

		ViewConfig actionField = new ViewConfig();
		actionField.setIcon("AS_REQ_ACTION");
		actionField.setPattern(
				mailData.get("AS_REQ_ACTION") == null ? "" : mailData.get(
						"AS_REQ_ACTION").toString());
		sendMailFields.add(actionField);
		if (!TextUtils.isEmpty(type)) {
			ViewConfig stepField = new ViewConfig();
			stepField.setIcon("AS_REQ_STEP");
			stepField.setPattern(
					mailData.get("AS_REQ_STEP") == null ? "" : mailData.get(
							"AS_REQ_STEP").toString());
			sendMailFields.add(stepField);

			// The name entry (AS_REQ_PARAMNAME1) is added first and the value entry
			// (AS_REQ_PARAMVALUE1) second, and this order is kept.
			ViewConfig param1Field = new ViewConfig();
			param1Field.setIcon("AS_REQ_PARAMNAME1");
			param1Field.setPattern("floderId");
			sendMailFields.add(param1Field);

			ViewConfig param1ValueField = new ViewConfig();
			param1ValueField.setIcon("AS_REQ_PARAMVALUE1");
			param1ValueField.setPattern(
					mailData.get("floderId") == null ? "" : mailData.get(
							"floderId").toString());
			sendMailFields.add(param1ValueField);
		}

		ViewConfig isOuterMailField = new ViewConfig();
		isOuterMailField.setIcon("isOuterMail");
		// Sends "true" when the box is checked. Otherwise it sends mailData's isOuterMail value,
		// or "false" when that value is missing.
		isOuterMailField
				.setPattern(checkOut.isChecked() ? ("" + checkOut
						.isChecked()) : (mailData.get("isOuterMail") == null ? "false"
						: mailData.get("isOuterMail").toString()));
		sendMailFields.add(isOuterMailField);

		ViewConfig checkReceiptField = new ViewConfig();
		checkReceiptField.setIcon("isReplySignStr");
		// Sends the receipt choice as "true" or "false".
		checkReceiptField.setPattern(""+checkReceipt.isChecked());
		sendMailFields.add(checkReceiptField);

		ViewConfig sendField = new ViewConfig();
		sendField.setIcon("send");
		// Internal mail sends an empty sender. Outer mail sends the oid of the sender picked under
		// request 108, else mailData "defSend", else "".
		if((!checkOut.isChecked()) && (!isOuterMail)){
			sendField.setPattern("");
		} else {
			sendField.setPattern(sender == null ? (mailData
					.get("defSend") == null ? "" : mailData.get(
					"defSend").toString()) : sender.getOid());
		}
		sendMailFields.add(sendField);
		ViewConfig oldattachListField = new ViewConfig();
		oldattachListField.setIcon("oldAttachListIds");
		oldattachListField
				.setPattern(mailData.get("oldAttachListIds") == null ? ""
						: mailData.get("oldAttachListIds").toString());
		sendMailFields.add(oldattachListField);
		ViewConfig attachListField = new ViewConfig();
		attachListField.setIcon("attachListIds");
		// The ids come from applyDraftData or from the attachment result under request 100, and
		// are empty when neither has run.
		attachListField.setPattern(attachData == null ? ""
				: (attachData.get("ids") == null ? ""
				: attachData.get("ids").toString()));
		sendMailFields.add(attachListField);
		return sendMailFields;
	}

	/**
	 * 创建窗口
	 */
	private void createDialog() {
		// Builds a new focusable popup on every call and reassigns the button fields, so
		// showSaveDialog must call it before it touches those buttons.
		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.mail_dialog, null);
		msgButton = dialogView.findViewById(R.id.btn_msg);
		deleteButton = dialogView.findViewById(R.id.btn_delete);
		cancelButton = dialogView.findViewById(R.id.btn_cancel);
		dialogDivider = dialogView.findViewById(R.id.v_divider);
		popupWindow = new PopupWindow(dialogView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		cancelButton.setOnClickListener(new PopupDismissListener(this));
		dialogView.setFocusableInTouchMode(true);
		dialogView.setOnKeyListener(new PopupBackKeyListener(this));
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * 显示保存窗口
	 */
	final void showSaveDialog() {
		// Only configures the save popup; it is not displayed here. The draft button appears only
		// when mailData holds the "保存草稿" key.
		createDialog();
		if (mailData != null && mailData.get("保存草稿") != null) {
			msgButton.setText("保存草稿");
			msgButton.setVisibility(View.VISIBLE);
			dialogDivider.setVisibility(View.VISIBLE);
		} else {
			msgButton.setVisibility(View.GONE);
			dialogDivider.setVisibility(View.GONE);
		}
		deleteButton.setText("不保存");
		deleteButton.setTextColor(getResources().getColor(R.color.red));
		deleteButton.setOnClickListener(new MailCreateCancelListener(this));
		msgButton.setOnClickListener(new MailCreateSaveDraftListener(this));
		popupWindow.setOnDismissListener(new MailCreateDismissListener(this));
	}

	/**
	 * 加載數據
	 */
	private void loadInitialData() {
		// The new-mail load sends the action with no fields, and CreateMailResponse handles the
		// result.
		ActionDef action = new ActionDef();
		action.setName(actionId);
		HttpConnector connector = new HttpConnector(action, MailCreateActivity.this);
		EnvConfig config = EnvConfig.getInstance();
		SharedPreferences setting = getSharedPreferences("env_info", MODE_PRIVATE);
		config.setDeviceId("as/agentServer/agentService.action");
		config.setServerUrl(setting.getString("serverUrl", ""));
		config.setChunnelCode(setting.getString("chunnelCode", ""));
		config.setSessionId(setting.getString("sessionId", ""));
		config.setJessionId(setting.getString("jessionId", ""));
		try {
			connector.startServerRequest(new CreateMailResponse(MailCreateActivity.this),
					new LoadingDialog(MailCreateActivity.this, "初始化界面中..."));
		} catch (Exception e) {
			Log.e("MailCreateActivity", e.toString());
		}
	}

	/**
	 * 从联系人进入时，预填收件人并隐藏外部邮件选项
	 */
	final void applyContact() {
		// Runs only when the "isContact" extra is true. It writes the recipient into mailData so
		// that buildParams falls back to it, and it needs mailData to be non-null. It hides the
		// outer-mail row so the mode taken from "isOut" cannot be switched.
		Intent intent = getIntent();
		if(intent.getBooleanExtra("isContact", false)){
			mailData.put("to", intent.getStringExtra("id"));
			mailData.put("toName", intent.getStringExtra("name"));
			isOuterMail = intent.getBooleanExtra("isOut", false);
			mailData.put("isOuterMail", isOuterMail);
			receiverEdit.setText(intent.getStringExtra("name"));
			outMailLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 查看选择联系人
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 100 attachments, 101 copy, 103 receiver, 104 secret copy, 105 to 107 the
		// same three slots for customers, 108 outer sender. A result other than RESULT_OK leaves
		// every field unchanged.
		switch (requestCode) {
			case 100:
				if (resultCode == RESULT_OK) {
					if (data.getStringExtra("map") != null) {
						// Replaces attachData entirely, so attachment data loaded from a draft is
						// dropped.
						attachData = jsonHelper.fromJson(data.getStringExtra("map"), new MailCreateMapTypeToken(this).getType());
					}
				}
				break;
			case 101:
				if(resultCode == RESULT_OK){
					String result = data.getStringExtra("list");
					// A non-null list now takes precedence over mailData in buildParams for cc and
					// ccName.
					ccContacts = jsonHelper.fromJson(result, new MailCreateOrgTreeTypeToken(this).getType());
					copyEdit.setText(joinNames(ccContacts));
				}
				break;
			case 102:
				if(resultCode == RESULT_OK){
					String result = data.getStringExtra("list");
					List<Contacts.OrgTree>  node = jsonHelper.fromJson(result, new MailCreateOrgTreeListTypeToken(this).getType());
				}
				break;
			case 103:
				if(resultCode == RESULT_OK){
					String result = data.getStringExtra("list");
					toContacts = jsonHelper.fromJson(result, new MailCreateOrgTreeSelectTypeToken(this).getType());
					receiverEdit.setText(joinNames(toContacts));
				}
				break;
			case 104:
				if(resultCode == RESULT_OK){
					String result = data.getStringExtra("list");
					bccContacts = jsonHelper.fromJson(result, new MailCreateOrgTreeNodeTypeToken(this).getType());
					secretCopyEdit.setText(joinNames(bccContacts));
				}
				break;
			case 105:
				if(resultCode == RESULT_OK){
					String result = data.getStringExtra("list");
					toCustomers = jsonHelper.fromJson(result, new MailCreateCustomerTypeToken(this).getType());
					fillCustomerNames(toCustomers, receiverEdit);
				}
				break;
			case 106:
				if(resultCode == RESULT_OK){
					String result = data.getStringExtra("list");
					ccCustomers = jsonHelper.fromJson(result, new MailCreateCustomerListTypeToken(this).getType());
					fillCustomerNames(ccCustomers, copyEdit);
				}
				break;
			case 107:
				if(resultCode == RESULT_OK){
					String result = data.getStringExtra("list");
					bccCustomers = jsonHelper.fromJson(result, new CustomerListType(this).getType());
					fillCustomerNames(bccCustomers, secretCopyEdit);
				}
				break;
			case 108:
				if(resultCode == RESULT_OK){
					if(data.getStringExtra("entity") != null){
						// The chosen sender is parsed from the "entity" JSON; its oid becomes the
						// "send" value for outer mail.
						sender = jsonHelper.fromJson(data.getStringExtra("entity"), Mail.OutSender.class);
						senderEdit.setText(sender.getName());
					}
				}
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the maps and contact lists and sets them to null after the activity is destroyed.
		super.onDestroy();
		if (mailData != null) {
			mailData.clear();
			mailData = null;
		}
		if (attachData != null) {
			attachData.clear();
			attachData = null;
		}
		if (toContacts != null) {
			toContacts.clear();
			toContacts = null;
		}
		if(ccContacts != null) {
			ccContacts.clear();
			ccContacts=null;
		}

		if(bccContacts != null){
			bccContacts.clear();
			bccContacts = null;
		}

	}
}
