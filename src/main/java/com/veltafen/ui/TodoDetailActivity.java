/*
 * Shows one pending document and handles the actions taken on it. On create it binds the views,
 * reads the document id, title, date and next step from the launching intent, and starts three
 * server requests for the document's detail, history and options. Every request is built the same
 * way: an ActionDef named by a fixed id gets its fields through addParam, the shared EnvConfig
 * gets the same service path, and HttpConnector runs it with a loading dialog and a callback
 * object built with this activity. The buttons lead to signing, submitting an opinion, returning
 * the document and circulating it. The org-tree picker screens report back through
 * onActivityResult as JSON lists, whose ids become the operators or selectedIds fields. The
 * platform value read from preferences, A8 or IOA, changes how history lines are sliced and how
 * the return choices are labelled.
 */
package com.veltafen.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veltafen.config.EnvConfig;
import com.veltafen.form.DetailListAdapter;
import com.veltafen.form.HistoryAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.Contacts;
import com.veltafen.model.OfficeBack;
import com.veltafen.model.OfficeHistory;
import com.veltafen.model.PersonChooseModel;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.wheelview.OnWheelScrollListener;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Most fields have package access, and the listener, handler and callback classes all receive this
 * activity in their constructors.
 */
public class TodoDetailActivity extends BaseFinishActivity implements View.OnClickListener {

	// 一.控件声明
	List<List<String>> groupedItems;
	/** 办理历史列表 */
	List<OfficeHistory> historyList;
	ImageButton backButton, editButton, optionButton;
	Button signButton;
	private Button circulateButton, cancelDialogButton, messageButton, deleteButton, cancelButton;
	ListView listView;
	/** 办理历史列表控件 */
	ListView listView3;
	PopupWindow mailPopup;
	private View mailDialogView;
	View contentLayout;
	HistoryAdapter historyAdapter;
	private String title, date;
	ScrollView scrollView;
	TextView sponsorView, editView;
	boolean visibleFlag;
	boolean visibleOperate = true;
	boolean enabledFlag;
	/**
	 * True means the edit button opens the input area; false means the same button submits the
	 * typed opinion.
	 */
	boolean editable = true;
	private TextView toView;
	int state;
	private TextView titleView;
	private TextView dateView;
	ImageButton textButton;
	private ImageView backImage;
	ImageView moreImage;
	View showLayout, operateLayout;
	EditText inputEdit;
	private ImageButton hideButton;
	private Button submitButton;
	PopupWindow morePopup;
	private View circulateDialogView;
	View rootLayout;
	String pendingName, pendingText, pendingDoc;
	Object[] values;
	/** 退回选项列表 */
	List<OfficeBack> backOptions;
	boolean autoRefresh = true;
	/**
	 * Request parameters read by submitAction; operators is filled from the picker result for
	 * request 10 and tempNotion from the input box, and addParam sends any that are still null as
	 * empty strings.
	 */
	String operators, tempNotion, nextTask, archFileCab, archFileFolder, module, command, signIds;
	boolean submitting = false;
	int selectedIndex = 0;
	/** 待办文档id */
	String docId;
	String nextStep;
	/** 明细数据适配器 */
	DetailListAdapter detailAdapter;
	com.google.gson.Gson gson = new com.google.gson.Gson();
	/** 是否是推送打开 **/
	boolean pullMode = false;

	/**
	 * Loaded lazily in loadIntentData from the env_info preferences file.
	 */
	private SharedPreferences prefs = null;
	/** 数据类型 A8/IOA */
	String platform = "A8";
	public Handler handler = new TodoDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_todo_detail);
		// bindViews must run before loadIntentData, which writes the title, date and next step
		// into the views found here.
		bindViews();
		loadIntentData();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of the back key acts, so holding the key does not repeat it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// When opened from a push (the ispull extra), MainActivity is started before this
			// activity finishes, so back lands on the main screen.
			if (pullMode) {
				startActivity(new Intent(TodoDetailActivity.this, MainActivity.class));
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Joins the oid of each node with ';', e.g. nodes with oids 7 and 9 give "7;9"; a null or
	 * empty list gives an empty string.
	 */
	private String joinOids(List<Contacts.OrgTree> data) {
		String oids = "";
		if (data != null) {
			for (Contacts.OrgTree tree : data) {
				oids += TextUtils.isEmpty(oids) ? tree.getOid() : ";" + tree.getOid();
			}
		}
		return oids;
	}

	OnWheelScrollListener wheelCallback = new WheelSelectListener(this);

	/**
	 * 意见提交功能
	 */
	void submitAction(int requestCode) {
		ActionDef action = new ActionDef();
		action.setName("402880061d6d21d4011d6d2e55e60003");
		addParam(action, "docid", docId);
		addParam(action, "tmpNotion", tempNotion);
		addParam(action, "nextTask", nextTask);
		addParam(action, "operators", operators);
		addParam(action, "archFileCab", archFileCab);
		addParam(action, "archFileFolder", archFileFolder);
		addParam(action, "module", module);
		addParam(action, "command", command);
		HttpConnector httpConnector = new HttpConnector(action, this);
		EnvConfig config = EnvConfig.getInstance();
		// Each request writes the same service path into the EnvConfig singleton before
		// HttpConnector starts.
		config.setDeviceId("as/agentServer/agentService.action");
		try {
			httpConnector.startServerRequest(new TodoDetailSubmitCallback(this, action, requestCode), new LoadingDialog(this, "正在提交..."));
		} catch (Exception e) {
			// A failure to start the request is only printed; no retry is made and the screen
			// stays as it is.
			e.printStackTrace();
		}
	}

	/**
	 * 退回
	 */
	void requestBack(ActionDef action) {
		HttpConnector httpConnector = new HttpConnector(action, this);
		EnvConfig config = EnvConfig.getInstance();
		config.setDeviceId("as/agentServer/agentService.action");
		try {
			LoadingDialog dialog = new LoadingDialog(TodoDetailActivity.this, "正在退回...");
			httpConnector.startServerRequest(new TodoDetailHistoryFinishCallback(this), dialog);
		} catch (Exception e) {
			Log.e("TodoDetailActivity", "backConnect" + e.toString());
		}
	}

	private void initLists() {
		// Called from loadIntentData before any request starts, so the lists exist before any
		// reply arrives.
		groupedItems = new ArrayList<List<String>>();
		new ArrayList<List<String>>();
		historyList = new ArrayList<OfficeHistory>();
		backOptions = new ArrayList<OfficeBack>();
	}

	private void loadDetail() {
		ActionDef action = new ActionDef();
		action.setName("402880061d6d21d4011d6d2f63db0004");
		addParam(action, "docid", docId);
		addParam(action, "type", "todo");
		HttpConnector httpConnector = new HttpConnector(action, this);
		EnvConfig config = EnvConfig.getInstance();
		config.setDeviceId("as/agentServer/agentService.action");
		try {
			LoadingDialog dialog = new LoadingDialog(TodoDetailActivity.this, "正在加载数据...");
			httpConnector.startServerRequest(new TodoDetailDataCallback(this), dialog);
		} catch (Exception e) {
			Log.e("TodoDetailActivity", "todoDetailConnect" + e.toString());
		}
	}

	/**
	 * Builds the more popup with circulate and cancel buttons; it must exist before the more icon
	 * is tapped, because onClick shows morePopup directly.
	 */
	@SuppressLint("InflateParams")
	final void initCirculateDialog() {
		circulateDialogView = getLayoutInflater().inflate(R.layout.circulate_more_dialog, null);
		circulateButton = (Button) circulateDialogView.findViewById(R.id.btn_circulate);
		cancelDialogButton = (Button) circulateDialogView.findViewById(R.id.btn_cancel);
		// Full width and content height, focusable so the popup takes key events.
		morePopup = new PopupWindow(circulateDialogView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		morePopup.setOnDismissListener(new TodoDetailWindowDismissListener(this));
		circulateButton.setOnClickListener(new TodoDetailSelectOrgClickListener(this));
		cancelDialogButton.setOnClickListener(new TodoDetailDismissClickListener(this));
		circulateDialogView.setFocusableInTouchMode(true);
		// The content view must be focusable in touch mode for its key listener to receive the
		// back key.
		circulateDialogView.setOnKeyListener(new TodoDetailBackKeyListener(this));
		if (morePopup.isShowing()) {
			morePopup.dismiss();
		}
		morePopup.setFocusable(true);
		// Setting a background drawable is what lets a PopupWindow dismiss on outside touches on
		// older Android versions.
		morePopup.setBackgroundDrawable(new BitmapDrawable());
	}

	private void loadHistory() {
		ActionDef action = new ActionDef();
		action.setName("402880301fab3332011fab6dee700001");
		addParam(action, "docid", docId);
		HttpConnector httpConnector = new HttpConnector(action, this);
		EnvConfig config = EnvConfig.getInstance();
		config.setDeviceId("as/agentServer/agentService.action");
		try {
			LoadingDialog dialog = new LoadingDialog(TodoDetailActivity.this, "正在加载数据...");
			httpConnector.startServerRequest(new TodoDetailHistoryCallback(this), dialog);
		} catch (Exception e) {
			Log.e("TodoDetailActivity", "historyConnect" + e.toString());
		}
	}

	private void loadComments() {
		ActionDef action = new ActionDef();
		action.setName("402880061d6d21d4011d6d35a1f00005");
		addParam(action, "docid", docId);
		HttpConnector httpConnector = new HttpConnector(action, this);
		EnvConfig config = EnvConfig.getInstance();
		config.setDeviceId("as/agentServer/agentService.action");
		try {
			LoadingDialog dialog = new LoadingDialog(TodoDetailActivity.this, "正在加载数据...");
			httpConnector.startServerRequest(new TodoDetailOptionCallback(this), dialog);
		} catch (Exception e) {
			Log.e("TodoDetailActivity", "historyConnect" + e.toString());
		}
	}

	private void signDocument() {
		ActionDef action = new ActionDef();
		action.setName("402880061d6d21d4011d6d26d7ac0002");
		addParam(action, "docid", docId);
		// signIds is sent as ids; addParam turns a null value into an empty string.
		addParam(action, "ids", signIds);
		HttpConnector httpConnector = new HttpConnector(action, this);
		EnvConfig config = EnvConfig.getInstance();
		config.setDeviceId("as/agentServer/agentService.action");
		try {
			LoadingDialog dialog = new LoadingDialog(TodoDetailActivity.this, "正在签收...");
			httpConnector.startServerRequest(new TodoDetailNodeCallback(this), dialog);
		} catch (Exception e) {
			Log.e("TodoDetailActivity", "signConnect" + e.toString());
		}
	}

	private void submitSelected() {
		ActionDef action = new ActionDef();
		action.setName("e7f6ff14725e468ca0dc7b4cc08d377c");
		addParam(action, "docid", docId);
		// Sends the comma-separated oids chosen in the picker for request 30; the reply goes to
		// ReadConfirmCallback.
		addParam(action, "ids", selectedIds);
		HttpConnector httpConnector = new HttpConnector(action, this);
		EnvConfig config = EnvConfig.getInstance();
		config.setDeviceId("as/agentServer/agentService.action");
		try {
			LoadingDialog dialog = new LoadingDialog(TodoDetailActivity.this, "正在提交...");
			httpConnector.startServerRequest(new ReadConfirmCallback(this), dialog);
		} catch (Exception e) {
			Log.e("BedoDetailActivity", "submitNet" + e.toString());
		}
	}

	private String selectedIds;

	/**
	 * Builds the two-choice popup shown by the back button; only cancel and the key listener are
	 * wired here, while showBackDialog labels and wires the other two buttons.
	 */
	private void initMailDialog() {
		mailDialogView = getLayoutInflater().inflate(R.layout.mail_dialog, null);
		messageButton = (Button) mailDialogView.findViewById(R.id.btn_msg);
		deleteButton = (Button) mailDialogView.findViewById(R.id.btn_delete);
		cancelButton = (Button) mailDialogView.findViewById(R.id.btn_cancel);
		mailPopup = new PopupWindow(mailDialogView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		mailPopup.setOnDismissListener(new TodoDetailPopupDismissListener(this));
		cancelButton.setOnClickListener(new TodoDetailCloseClickListener(this));
		mailDialogView.setFocusableInTouchMode(true);
		mailDialogView.setOnKeyListener(new TodoDetailCloseKeyListener(this));
		if (mailPopup.isShowing()) {
			mailPopup.dismiss();
		}
		mailPopup.setFocusable(true);
		mailPopup.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Rebuilds the popup on each call, so its labels and listeners follow the current platform.
	 */
	final void showBackDialog() {
		initMailDialog();
		if ("A8".equals(platform)) {
			// For A8 the labels come from the first two entries of backOptions, so at least two
			// must be present; IOA uses fixed labels, and any other platform keeps the layout's
			// text.
			messageButton.setText(backOptions.get(0).getText());
			deleteButton.setText(backOptions.get(1).getText());
		} else if ("IOA".equals(platform)) {
			messageButton.setText("退回到起点");
			deleteButton.setText("退回到上一环节");
		}
		messageButton.setOnClickListener(new TodoDetailOpsFirstListener(this));
		deleteButton.setOnClickListener(new TodoDetailOpsSecondListener(this));
	}

	/**
	 * Each direct child of the root named t, in any letter case, becomes a PersonChooseModel with
	 * its id from attribute i and its name from attribute n. Any exception, including a missing
	 * attribute, stops parsing and returns the entries read so far, possibly none.
	 */
	public List<PersonChooseModel> parsePersons(String xmlStr) {
		List<PersonChooseModel> groups = new ArrayList<PersonChooseModel>();
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		try {
			// 禁止外部实体；解析器不支持该特性时忽略
			try {
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (Exception e) {
			}
			dbf.setExpandEntityReferences(false);
			// 去除包装指令
			String tag = "<tree>";
			int start = xmlStr.indexOf(tag);
			// When "<tree>" is present, only the text between it and "</tree>" is parsed, so that
			// part needs a single root element: "<tree><r><t i="1" n="A"/></r></tree>" parses
			// "<r>...</r>" and yields one entry. Without the closing tag, substring throws and an
			// empty list comes back.
			if (start > -1) {
				xmlStr = xmlStr.substring(start + tag.length(), xmlStr.indexOf("</tree>"));
			}
			DocumentBuilder builder = dbf.newDocumentBuilder();
			// Encoded with the platform's default charset.
			ByteArrayInputStream is = new ByteArrayInputStream(xmlStr.getBytes());
			Document doc = builder.parse(is);
			Element root = doc.getDocumentElement();
			NodeList childs = root.getChildNodes();
			int size = childs.getLength();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					Node node = childs.item(i);
					if (node.getNodeName().toLowerCase().equals("t")) {
						PersonChooseModel item = new PersonChooseModel();
						Node id = node.getAttributes().getNamedItem("i");
						Node name = node.getAttributes().getNamedItem("n");
						item.setId(id.getNodeValue());
						item.setName(name.getNodeValue());
						groups.add(item);
					}
				}
			}
		} catch (Exception e) {
		}

		return groups;
	}

	public void bindViews() {
		listView = (ListView) findViewById(R.id.lv_tododetail);
		contentLayout = findViewById(R.id.layout);

		listView3 = (ListView) findViewById(R.id.lv_tododetail_history);

		signButton = (Button) findViewById(R.id.btn_tododetail_sign);

		backButton = (ImageButton) findViewById(R.id.ib_todetail_back);
		editButton = (ImageButton) findViewById(R.id.ib_todetail_edit);
		optionButton = (ImageButton) findViewById(R.id.ib_todetail_option);

		showLayout = findViewById(R.id.ll_show);
		operateLayout = findViewById(R.id.rl_operate);
		hideButton = (ImageButton) findViewById(R.id.ib_tododetail_hide);
		inputEdit = (EditText) findViewById(R.id.et_tododetail_input);
		textButton = (ImageButton) findViewById(R.id.ib_tododetail_text);
		submitButton = (Button) findViewById(R.id.btn_tododetail_submit);

		backImage = (ImageView) findViewById(R.id.iv_todo_detail_back);
		titleView = (TextView) findViewById(R.id.tv_todo_detail_title);
		toView = (TextView) findViewById(R.id.tv_tododetail_to);
		sponsorView = (TextView) findViewById(R.id.tv_tododetail_sponsor);
		dateView = (TextView) findViewById(R.id.tv_tododetail_date);
		editView = (TextView) findViewById(R.id.tv_tododetail_edit);
		scrollView = (ScrollView) findViewById(R.id.sl_todo);

		moreImage = (ImageView) findViewById(R.id.tv_todo_detail_more);

		// The history list is disabled, so its rows take no input.
		listView3.setEnabled(false);
		// Sign, back, edit and more go through onClick below; the other controls have their own
		// listener classes built with this activity.
		signButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		editButton.setOnClickListener(this);

		moreImage.setOnClickListener(this);
		optionButton.setOnClickListener(new TodoDetailOptionListener(this));
		hideButton.setOnClickListener(new TodoDetailInputFocusListener(this));
		textButton.setOnClickListener(new TodoDetailPickerToggleListener(this));
		submitButton.setOnClickListener(new TodoDetailSubmitListener(this));

		listView.setOnItemClickListener(new TodoDetailAttachmentItemListener(this));

		backImage.setOnClickListener(new TodoDetailBackListener(this));
	}

	/**
	 * 添加网络请求参数
	 * 
	 * @param action
	 * @param name
	 * @param value
	 */
	public void addParam(ActionDef action, String name, String value) {
		ViewConfig config = new ViewConfig();
		config.setIcon(name);
		// Both a null value and the literal text "null" are sent as an empty string. The field
		// name goes through setIcon and the value through setPattern.
		if (value == null || value.equals("null")) {
			value = "";
		}
		config.setPattern(value);
		action.addField(config);
	}

	public void loadIntentData() {
		if (prefs == null) {
			prefs = getSharedPreferences("env_info", Context.MODE_PRIVATE);
		}
		// Defaults to A8 when the preference is absent, which selects the A8 slicing in
		// parseHistory and the A8 labels in showBackDialog.
		platform = prefs.getString("platform", "A8");
		initLists();
		Bundle extras = getIntent().getExtras();
		// getExtras must not be null, so the launching intent has to carry extras: docId, title
		// and date, plus optional nextStep and ispull.
		pullMode = extras.getBoolean("ispull", false);
		docId = extras.getString("docId");
		nextStep = extras.getString("nextStep");
		title = extras.getString("title");
		date = extras.getString("date");
		Log.i("test1", "docId=" + docId);
		titleView.setText(title);
		dateView.setText(date);
		if (nextStep != null || nextStep != "") {
			toView.setText(nextStep);
		}
		// Started in this order, each request with its own loading dialog and callback.
		loadDetail();
		loadHistory();
		loadComments();
	}

	/**
	 * Lines starting with 【 become header rows (layout flag 0), lines starting with · become
	 * entries (flag 1) split into date, approver and text, and all other lines are dropped. The
	 * loop stops at length - 1, so the last line of the split is never examined, and rows are
	 * appended to historyList without clearing it.
	 */
	public void parseHistory(String strText) {
		String sendText = "";
		String text = "";
		String[] strNewline = strText.split("\n");
		Log.i("test1", "strNewline.length=" + strNewline.length);
		for (int i = 0; i < strNewline.length - 1; i++) {
			OfficeHistory history = null;
			if (strNewline[i].trim().startsWith("【")) {
				history = new OfficeHistory();
				history.setText(strNewline[i]);
				history.setLayoutFlag(0);
			} else if (strNewline[i].trim().startsWith("·")) {
				sendText = strNewline[i].trim();
				history = new OfficeHistory();
				String date = "";
				String approver = "";
				int trancation = sendText.indexOf("->");
				// Fixed positions per platform: with "->" at index 30, A8 takes the date from
				// indexes 1-16 and the approver from 19-28, and IOA the date from 1-19 and the
				// approver from 20-28. Entry lines must contain "->" and be long enough for these
				// slices, or substring throws. Any other platform leaves date and approver empty.
				if ("A8".equals(platform)) {
					date = sendText.substring(1, 17);
					approver = sendText.substring(19, trancation - 1);
				} else if ("IOA".equals(platform)) {
					date = sendText.substring(1, 20);
					approver = sendText.substring(20, trancation - 1);
				}
				Log.i("test1", "date=" + date);
				// The text starts 3 characters past the arrow, at index 33 in the example above.
				text = sendText.substring(trancation + 3);
				Log.i("test1", "text=" + text);
				history.setLayoutFlag(1);
				history.setText(text);
				history.setDate(date);
				history.setApprover(approver);
			}
			if (history != null) {
				historyList.add(history);
			}
		}
		// A closing row with flag -1 is always added, naming the current user from the env_info
		// preferences with the waiting text, even when there are no entries.
		OfficeHistory history = new OfficeHistory();
		SharedPreferences prefs = getSharedPreferences("env_info", Context.MODE_PRIVATE);
		history.setApprover(prefs.getString("name", ""));
		history.setText("等待处理");
		history.setLayoutFlag(-1);
		historyList.add(history);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 30:
				if (resultCode == RESULT_OK) {
					// The picker returns its choice as a JSON list of org-tree nodes, read through
					// a Gson type token.
					String list = data.getStringExtra("list");
					TodoDetailOrgTreeTypeToken2 token2 = new TodoDetailOrgTreeTypeToken2(this);
					List<Contacts.OrgTree> aList = (List) gson.fromJson(list, token2.getType());
					selectedIds = joinOids(aList);
					// An empty join means nothing was picked, and no request is sent; otherwise
					// the separators are swapped, e.g. "7;9" becomes "7,9", before submitSelected
					// sends the ids.
					if ((selectedIds == null || "".equals(selectedIds))) {
						return;
					} else {
						selectedIds = selectedIds.replaceAll(";", ",");
					}
					submitSelected();
				}
				break;
			case 11:
				if (resultCode == RESULT_OK) {
					finish();
				}
			// A RESULT_OK reply to request 12 or 13 finishes this screen.
			case 12:
				if (resultCode == RESULT_OK) {
					finish();
				}
				break;
			case 13:
				if (resultCode == RESULT_OK) {
					finish();
				}
				break;
			case 10:
				// Only this branch checks data for null before reading the list extra.
				if (resultCode == RESULT_OK && data != null) {
					String list = data.getStringExtra("list");
					TodoDetailOrgTreeTypeToken token = new TodoDetailOrgTreeTypeToken(this);
					List<Contacts.OrgTree> aList = (List) gson.fromJson(list, token.getType());
					// The chosen nodes become the operators value, e.g. "7;9", and the opinion is
					// submitted with request code 101.
					operators = joinOids(aList);
					submitAction(101);
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_tododetail_sign: // 签收
				signDocument();
				break;
			case R.id.ib_todetail_back:
				// Dims the window to half opacity and shows the back-choice popup at the bottom,
				// anchored on the clicked view's grandparent; mailPopup must already have been
				// built by showBackDialog.
				WindowManager.LayoutParams lp1 = getWindow().getAttributes();
				// 设置透明度 (0.0 -- 1.0)
				lp1.alpha = (float) 0.5;
				getWindow().setAttributes(lp1);
				mailPopup.showAtLocation(((View) v.getParent().getParent()), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.ib_todetail_edit:
				// editable starts true, so a tap first swaps the operate bar for the input area;
				// once editable is false, the input text is sent as tempNotion with request code
				// 100.
				if (!editable) { // 提交意见

					if (inputEdit.getText() != null) {
						// Appending "" turns the Editable into a String.
						tempNotion = inputEdit.getText() + "";
					}
					submitAction(100);
				} else { // 切换为文本输入状态
					operateLayout.setVisibility(View.INVISIBLE);
					showLayout.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.tv_todo_detail_more:
				// The same dimming as the back button, applied before the circulate popup built by
				// initCirculateDialog is shown.
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				// 设置透明度 (0.0 -- 1.0)
				lp.alpha = (float) 0.5;
				getWindow().setAttributes(lp);
				morePopup.showAtLocation(((View) v.getParent().getParent()), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that reaches the activity while either popup is open sets the window alpha to 0
		// and closes that popup; the event is then still passed to the superclass.
		if (mailPopup != null && mailPopup.isShowing()) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// 设置透明度 (0.0 -- 1.0)
			lp.alpha = (float) 0;
			getWindow().setAttributes(lp);
			mailPopup.dismiss();
		}
		if (morePopup != null && morePopup.isShowing()) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// 设置透明度 (0.0 -- 1.0)
			lp.alpha = (float) 0;
			getWindow().setAttributes(lp);
			morePopup.dismiss();
		}
		return super.onTouchEvent(event);
	}

}
