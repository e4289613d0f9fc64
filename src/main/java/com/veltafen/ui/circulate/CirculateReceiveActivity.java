/*
 * Shows a pending circulated document and lets the user send an opinion or push the document on
 * through the workflow. onCreate binds the widgets, then initData wires the listeners and reads
 * the platform preference and intent extras before loadTodoDetail asks the server for the
 * document. parseDetail turns a detail reply into attachment rows, history entries, phrase options
 * and the submission fields that submitOperation later sends back. handleResponse reads a
 * submission reply and opens a person, organisation, node or document screen. onActivityResult
 * either resubmits with the chosen organisations or closes this screen.
 */
package com.veltafen.ui.circulate;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.veltafen.config.EnvConfig;
import com.veltafen.config.FormState;
import com.veltafen.form.DetailListAdapter;
import com.veltafen.form.HistoryAdapter;
import com.veltafen.model.Contacts;
import com.veltafen.model.NodeMode;
import com.veltafen.model.OfficeBack;
import com.veltafen.model.OfficeGeneral;
import com.veltafen.model.OfficeHistory;
import com.veltafen.model.PersonChooseModel;
import com.veltafen.moa.R;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.Component;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.PictureItem;
import com.veltafen.request.TextLabel;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.BedoActivity;
import com.veltafen.ui.ChoosePersonActivity;
import com.veltafen.ui.DocumentActivity;
import com.veltafen.ui.NodeActivity;
import com.veltafen.ui.contacts.SelectOrgActivity;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.util.ViewUtils;
import com.veltafen.wheelview.OnWheelScrollListener;
import com.veltafen.wheelview.WheelView;
import com.veltafen.wheelview.adapter.WheelAdapter;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;
import com.veltafen.xml.XmlPullTool;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 待办传阅详情页面
 */
public class CirculateReceiveActivity extends BaseFinishActivity implements
		View.OnClickListener {

	private boolean hasPendingAction = true;

	// 是否填写意见，true，填写，false：不填写
	private boolean isEditable = true;

	private boolean isReadOnly = true;

	ListView detailListView;
	View layout;
	ListView historyListView;
	private PopupWindow popupWindow;
	ProgressDialog progressDialog;
	ImageButton backButton;
	ImageButton editButton;
	private ImageButton optionButton;
	private ImageButton hideButton;
	private View showLayout;
	private View operateLayout;// 底部操作布局
	EditText inputEdit;// 意见输入框
	private ImageButton textToggleButton;// 意见切换键盘和备选语的按钮
	private Button submitButton;// 提交
	ScrollView bedoScrollView;// 整个页面背景布局
	private ImageView backIcon;// 返回
	private TextView titleText;// 标题
	private TextView nextStepText;// 待办去向
	TextView sponsorText;// 待办发起人
	private TextView dateText;// 待办日期
	private TextView editText;// 预留

	// 备选语
	String[] wordOptions;
	/**
	 * True while the phrase wheel stands in for keyboard input; the text toggle button reads it to
	 * decide whether to open the wheel or restore the keyboard.
	 */
	private boolean wheelShowing = false;
	private View wheelOptionView;
	/**
	 * Index into wordOptions that the wheel is set to when it opens and whose phrase is copied
	 * into the input box; it starts at 0.
	 */
	int selectedWordIndex = 0;
	/**
	 * One listener instance, attached to every wheel the text toggle button inflates.
	 */
	OnWheelScrollListener wheelListener = new CirculateWheelListener(this);
	private String docId;// 待办文件id
	private String nextStep;// 下一步去向
	private String opinions;// 意见
	private String historyText;// 待办历史字符串
	/**
	 * Sent as the tmpNotion parameter by submitOperation; set from the detail reply, from the
	 * input box on submit, or cleared by the edit button when no opinion is wanted.
	 */
	private String tmpNotion;// 填写的意见
	private String nextTask;// 填写完意见后的去向
	/**
	 * Either taken from the detail reply or rebuilt by joinOids from organisations picked in
	 * SelectOrgActivity before a resubmission.
	 */
	private String operators;// 用户自己选择的操作对象
	private String archFileCab;// 文件分类--提交的时候会用到
	private String archFileFolder;// 文件夹--提交的时候会用到
	private String moduleName;// 提交的时候回用到
	private String commandName;// 提交的时候回用到
	private String title;// 标题
	private String date;// 日期
	/**
	 * Boolean.parseBoolean yields true only for a case-insensitive "true", so a missing or other
	 * "circulateId" extra gives false.
	 */
	boolean circulated;// 是不是传阅

	List<OfficeHistory> historyList;// 流转历史

	/**
	 * Each row holds two strings: values 0 and 1 of a picture item, or the fixed attachment label
	 * twice when the reply flags attachments.
	 */
	List<List<String>> optionRows;

	private List<OfficeBack> backList;// 退回节点

	private String ids;

	private SharedPreferences prefs = null;

	/**
	 * Chooses the fixed character offsets used by parseHistory; initData replaces this default
	 * with the stored preference.
	 */
	private String platform = "A8";// 移动OA平台：A8 或 IOA

	HistoryAdapter historyAdapter;

	/**
	 * Filled from a text label with id "docid" or "id" in the detail reply.
	 */
	String docIdFromResponse;

	DetailListAdapter detailAdapter;

	private String workType;

	/**
	 * Must run after setContentView, because each lookup searches the inflated layout.
	 */
	public void initViews() {
		detailListView = (ListView) this.findViewById(R.id.lv_tododetail);
		layout = (View) this.findViewById(R.id.layout);
		historyListView = (ListView) this
				.findViewById(R.id.lv_tododetail_history);
		backButton = (ImageButton) this.findViewById(R.id.ib_todetail_back);
		editButton = (ImageButton) this.findViewById(R.id.ib_todetail_edit);
		optionButton = (ImageButton) this.findViewById(R.id.ib_todetail_option);
		showLayout = (View) this.findViewById(R.id.ll_show);
		operateLayout = (View) this.findViewById(R.id.rl_operate);
		hideButton = (ImageButton) this.findViewById(R.id.ib_tododetail_hide);
		inputEdit = (EditText) this.findViewById(R.id.et_tododetail_input);
		textToggleButton = (ImageButton) this
				.findViewById(R.id.ib_tododetail_text);
		submitButton = (Button) this.findViewById(R.id.btn_tododetail_submit);
		backIcon = (ImageView) this.findViewById(R.id.iv_todo_detail_back);
		titleText = (TextView) this.findViewById(R.id.tv_todo_detail_title);
		nextStepText = (TextView) this.findViewById(R.id.tv_tododetail_to);
		sponsorText = (TextView) this.findViewById(R.id.tv_tododetail_sponsor);
		dateText = (TextView) this.findViewById(R.id.tv_tododetail_date);
		editText = (TextView) this.findViewById(R.id.tv_tododetail_edit);
		bedoScrollView = (ScrollView) this.findViewById(R.id.sl_bedo);
	}

	/**
	 * The order matters: platform must be read before the detail reply reaches parseHistory, and
	 * initLists must run before loadTodoDetail so that the parser has lists to add to. The intent
	 * must carry extras, because getExtras is dereferenced directly.
	 */
	public void initData() {
		// Disabled so history rows don't react to touches.
		historyListView.setEnabled(false);
		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		optionButton.setOnClickListener(this);
		hideButton.setOnClickListener(this);
		textToggleButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		detailListView
				.setOnItemClickListener(new ReceiveAttachmentClickListener(this));
		backIcon.setOnClickListener(this);

		if (prefs == null) {
			prefs = this.getSharedPreferences("env_info", MODE_PRIVATE);
		}
		platform = prefs.getString("platform", "A8");
		initLists();
		Bundle bundle = getIntent().getExtras();
		docId = bundle.getString("docId");
		// For example, "true" gives true, while "yes" or a missing value gives false.
		circulated = Boolean.parseBoolean(bundle.getString("circulateId"));
		nextStep = bundle.getString("nextStep");
		title = bundle.getString("title");
		date = bundle.getString("date");
		Log.i("test1", "docId=" + docId);
		titleText.setText(title);
		dateText.setText(date);
		if (nextStep != null || nextStep != "") {
			nextStepText.setText(nextStep);
		}

		// Issued last, so docId is set before it goes into the request.
		loadTodoDetail();
	}

	/**
	 * Action name sent to the server to run the workflow submission.
	 */
	final static String SUBMIT_ACTION_CODE = "402880061d6d21d4011d6d2e55e60003";

	private Gson gson = new Gson();

	/**
	 * 组成oaids;oaids;oaids.....字符串
	 */
	private String joinOids(List<Contacts.OrgTree> data) {
		// Joins the organisation ids with semicolons, with no leading separator; for example ids
		// A, B and C give "A;B;C", and a null or empty list gives "".
		String oids = "";
		if (data != null) {
			for (Contacts.OrgTree org : data) {
				oids += TextUtils.isEmpty(oids) ? org.getOid() : (";"
						+ org.getOid());
			}
		}
		return oids;
	}

	// 提交ActionCode调用
	private void submitOperation(final int requestCode) {
		// Sends the eight submission fields, with null ones turned into "" by putParam;
		// requestCode goes to the callback, and is 100 from the edit button and 101 after
		// organisations are chosen.
		ActionDef action = new ActionDef();
		action.setName(SUBMIT_ACTION_CODE);
		putParam(action, "docid", docId);
		putParam(action, "tmpNotion", tmpNotion);
		putParam(action, "nextTask", nextTask);
		putParam(action, "operators", operators);
		putParam(action, "archFileCab", archFileCab);
		putParam(action, "archFileFolder", archFileFolder);
		putParam(action, "module", moduleName);
		putParam(action, "command", commandName);
		HttpConnector component = new HttpConnector(action, this);
		// Stores the agent service path in the shared EnvConfig before the connector starts.
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		try {
			// Exceptions raised while starting the request are only logged, so the user sees no
			// error.
			component.startServerRequest(new ReceiveActionCallback(this, action, requestCode),
					new LoadingDialog(this, "正在提交..."));
		} catch (Exception e) {
			Log.e("BedoDetailActivity","submitNet"+e.toString());
		}
	}

	/**
	 * 提交后数据回调
	 */
	final void handleResponse(ActionDef action, String xmlString) {
		// Sends the user on according to the parsed page's max length: 2 asks for people or
		// organisations, 1 asks for a node or document, and any other value is only logged.
		PageParser pageParser = new PageParserImpl();
		if (xmlString != null || !"".equals(xmlString)) {
			FormState page = null;
			try {
				page = pageParser.parsePage(xmlString);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If parsing failed or returned nothing, the reply is treated as a plain result
			// message: it is shown as a toast, the user is sent to BedoActivity and this screen
			// closes.
			if (page == null) {
				XmlPullTool tool = new XmlPullTool();
				Toast.makeText(this, tool.readMailSendResult(xmlString),
						Toast.LENGTH_SHORT).show();
				startActivity(new Intent(this, BedoActivity.class));
				finish();
				return;
			}
			if (page.getMaxLength() == 2) {
				// An editable page carries a person tree, which goes to ChoosePersonActivity
				// together with the action as JSON. Otherwise SelectOrgActivity is opened with
				// request 10, and its result comes back through onActivityResult, which resubmits
				// with operators.
				if (page.getEditable()) {
					List<PersonChooseModel> treeList = parsePersonTree(xmlString);
					Intent intent = new Intent(this, ChoosePersonActivity.class);
					intent.putExtra("treelist", gson.toJson(treeList));
					intent.putExtra("actiondto", gson.toJson(action));
					intent.putExtra("type", 1);
					startActivityForResult(intent, 11);
				} else {
					Intent intentSelectOrg = new Intent(this,
							SelectOrgActivity.class);
					startActivityForResult(intentSelectOrg, 10);
				}
			} else if (page.getMaxLength() == 1) {

				// Becomes true if any field's view config named "archFileCab" has visibility 1;
				// that choice opens DocumentActivity (request 13) instead of NodeActivity (request
				// 12).
				boolean flag = false;
				Map<String, ActionDef> map = page.getFields();
				Set<Map.Entry<String, ActionDef>> set = map.entrySet();
				for (Iterator<Map.Entry<String, ActionDef>> it = set.iterator(); it
						.hasNext();) {
					Map.Entry<String, ActionDef> entry = it.next();
					ActionDef actionDef = entry.getValue();
					for (ViewConfig viewConfig : actionDef.getSets()) {
						if (viewConfig.getName().equals("archFileCab")) {
							if (viewConfig.getVisible() == 1) {
								flag = true;
							}

						}
					}
				}

				// Each picture item becomes a node whose text is values[0] and whose id is
				// labels[0]. parseResultSections is called first to fill those lists.
				List<Component> listComponents = page.getItems();
				List<NodeMode> list2 = new ArrayList<NodeMode>();
				for (Component item : listComponents) {

					if (item instanceof PictureGroup) {

						List<PictureItem> picturesItem = ((PictureGroup) item)
								.getItems();
						for (int i = 0; i < picturesItem.size(); i++) {
							NodeMode nodeMode = new NodeMode();
							PictureItem pictureItem = picturesItem
									.get(i);
							ViewUtils.parseResultSections(pictureItem);
							nodeMode.setText(pictureItem.values.get(0));
							nodeMode.setId(pictureItem.labels.get(0));
							list2.add(nodeMode);
						}
					}
				}

				if (!flag) {
					Intent intent = new Intent(this, NodeActivity.class);
					intent.putExtra("actiondto", gson.toJson(action));
					intent.putExtra("listnode", gson.toJson(list2));
					intent.putExtra("type", 1);
					startActivityForResult(intent, 12);
				} else {

					Intent intent = new Intent(this, DocumentActivity.class);
					intent.putExtra("actiondto", gson.toJson(action));
					intent.putExtra("listnode", gson.toJson(list2));
					intent.putExtra("type", 1);
					startActivityForResult(intent, 13);
				}

			} else {
				Log.i("test1", "直接提交");
			}

		}

	}

	/**
	 * 初始化数据
	 */
	private void initLists() {
		// Fresh, empty lists for the parsers to append to; called once from initData.
		optionRows = new ArrayList<List<String>>();
		historyList = new ArrayList<OfficeHistory>();
		backList = new ArrayList<OfficeBack>();
	}

	/**
	 * Action name sent to the server to load the document detail.
	 */
	private static final String REQUEST_CODE = "7b97df703cd5420a95cbd89875543d12";

	/**
	 * 解析XML数据
	 * 
	 * @param xml
	 */
	final void parseDetail(String xml) {
		try {
			PageParser pageParser = new PageParserImpl();
			if (xml != null || !"".equals(xml)) {
				FormState page = pageParser.parsePage(xml);
				List<Component> items = page.getItems();

				for (Component item : items) {
					if (item instanceof PictureGroup) {
						List<PictureItem> picturesItem = ((PictureGroup) item)
								.getItems();
						for (int i = 0; i < picturesItem.size(); i++) {
							OfficeGeneral fileAttachment = new OfficeGeneral();
							PictureItem pictureItem = picturesItem
									.get(i);
							// Needs at least two values per item after sectioning, or get(1)
							// throws and the outer catch stops the parse.
							ViewUtils.parseResultSections(pictureItem);
							List<String> list = new ArrayList<String>();
							// Concatenating with "" turns a null value into the text "null"
							// instead of storing null.
							list.add(pictureItem.values.get(0) + "");
							list.add(pictureItem.values.get(1) + "");
							optionRows.add(list);
						}
					}

					// 如果是文本
					if (item instanceof TextLabel) {
						TextLabel textItem = (TextLabel) item;
						String id = textItem.getId();
						String text = textItem.getText();
						// Each history label appends to historyList, so the entries add up across
						// labels.
						if ("history".equals(id)) {
							historyText = textItem.getText();
							// 解析流转历史
							parseHistory(historyText);
						}
						if ("stepname".equals(id)) {
							nextStep = textItem.getText();
							nextStepText.setText(nextStep + "");
						}
						if ("opinions".equals(id)) {
							opinions = textItem.getText();
						}if("isAttach".equals(id)){
							boolean isAttach = Boolean.parseBoolean(textItem.getText());
							if(isAttach){
								List<String> list = new ArrayList<String>();
								list.add("附件查看");
								list.add("附件查看");
								optionRows.add(list);
							}
						}
						if ("docid".equals(id)) {//待办文件id
							docIdFromResponse=textItem.getText();
						}
						// Phrases are separated by "#c#"; for example "A#c#B" gives two options, A
						// and B. An empty or missing text leaves wordOptions as it was.
						if ("words".equals(id)) {
							String text1 = textItem.getText();
							if (!TextUtils.isEmpty(text1)) {
								String[] options = text1.split("#c#");
								if (options != null && options.length > 0) {
									wordOptions = new String[options.length];
									for (int i = 0; i < options.length; i++) {
										wordOptions[i] = options[i];
									}
								}
							}
						}
					}
					
					if (item instanceof TextLabel) {
						TextLabel textItem = (TextLabel) item;
						// Here getId is dereferenced directly, so a label with no id throws into
						// the outer catch.
						if(textItem.getId().equals("ids")){
							ids=textItem.getText();
							continue;
						}if(textItem.getId().equals("id")||textItem.getId().equals("docid")){
							docIdFromResponse=textItem.getText();
							continue;
						}if(textItem.getId().equals("worktype")){
							workType=textItem.getText();
							continue;
						}if(textItem.getId().equals("tmpNotion")){
							tmpNotion=textItem.getText();
							continue;
						}if(textItem.getId().equals("nextTask")){
							nextTask=textItem.getText();
							continue;
						}if(textItem.getId().equals("operators")){
							operators=textItem.getText();
							continue;
						}if(textItem.getId().equals("archFileCab")){
							archFileCab=textItem.getText();
							Log.i("test1","archFileCab="+archFileCab);
							continue;
						}if(textItem.getId().equals("archFileFolder")){
							archFileFolder=textItem.getText();
							continue;
						}if(textItem.getId().equals("module")){
							moduleName=textItem.getText();
							continue;
						}if(textItem.getId().equals("command")){
							commandName=textItem.getText();
							continue;
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e("BedoDetailActivity", "handlerToduDetail" + e.toString());
		}
	}


	/****************第一次进入页面，获取详情信息*****************************/
	private void loadTodoDetail() {
		// Requests the detail of docId with type "to".
		ActionDef action = new ActionDef();
		action.setName(REQUEST_CODE);
		putParam(action, "docid", docId);
		putParam(action, "type", "to");
		HttpConnector component = new HttpConnector(action, this);
		EnvConfig.getInstance().setDeviceId(
				"as/agentServer/agentService.action");
		try {
			component.startServerRequest(new ReceiveDetailCallback(this), new LoadingDialog(this, "正在加载数据..."));
		} catch (Exception e) {
			Log.e("BedoDetailActivity", "getNetTodoDetail" + e.toString());
		}

	}

	// 意见提交
	final static String NET_SUBMIT_OPINION = "9c0b926b638b4d1f9e9c960c3c236585";

	/**
	 * Sends only the document id and the opinion text as "cirOpinion"; its reply goes to a
	 * different callback than submitOperation's.
	 */
	private void submitOpinion(String opinion) {
		ActionDef action = new ActionDef();
		action.setName(NET_SUBMIT_OPINION);
		putParam(action, "docid", docId);
		putParam(action, "cirOpinion", opinion);
		HttpConnector component = new HttpConnector(action, this);
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		try {
			component.startServerRequest(new ReceiveSubmitCallback(this),
					new LoadingDialog(this, "正在提交..."));
		} catch (Exception e) {
			Log.e("BedoDetailActivity","submitNet"+e.toString());
		}
	}

	/**
	 * 解析选择人员数据
	 */
	@SuppressLint("DefaultLocale")
	public List<PersonChooseModel> parsePersonTree(String html) {
		// Takes the text between <tree> and </tree> when present, parses it as XML, and makes a
		// model from each direct child of the root named "t" in any letter case, using attributes
		// "i" and "n". For example, "<tree><r><t i='1' n='A'/></r></tree>" gives one model with id
		// 1 and name A. Any exception, such as malformed XML or a missing attribute, is swallowed,
		// and the models collected so far are returned.
		List<PersonChooseModel> list = new ArrayList<PersonChooseModel>();
		DocumentBuilderFactory domFactory = DocumentBuilderFactory
				.newInstance();
		try {
			int start = html.indexOf("<tree>");
			String xml = null;
			if (start > -1) {

				int end = html.indexOf("</tree>");
				// If "<tree>" is present but "</tree>" is not, end is -1, substring throws, and
				// the result is an empty list.
				xml = html.substring((start + "<tree>".length()), end);
			} else {
				xml = html;
			}
			DocumentBuilder builder = domFactory.newDocumentBuilder();
			// getBytes uses the device's default charset to encode the text.
			Document docu = builder.parse(new ByteArrayInputStream(xml
					.getBytes()));
			Element ele = docu.getDocumentElement();
			NodeList nodelist = ele.getChildNodes();
			if (nodelist.getLength() > 0) {
				for (int i = 0; i < nodelist.getLength(); i++) {
					Node node = nodelist.item(i);
					if (node.getNodeName().toLowerCase().equals("t")) {
						PersonChooseModel model = new PersonChooseModel();
						Node namei = node.getAttributes().getNamedItem("i");
						Node namen = node.getAttributes().getNamedItem("n");
						model.setId(namei.getNodeValue());
						model.setName(namen.getNodeValue());
						list.add(model);
					}
				}
			}

		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * 添加参数
	 * 
	 * @param action
	 * @param icon
	 * @param pattern
	 */
	public void putParam(ActionDef action, String icon, String pattern) {
		// The icon slot carries the parameter name and the pattern slot its value; both null and
		// the literal text "null" are sent as "".
		ViewConfig viewConfig = new ViewConfig();
		viewConfig.setIcon(icon);
		if (pattern != null) {
			if (pattern.equals("null")) {
				pattern = "";
			}
		} else {
			pattern = "";
		}
		viewConfig.setPattern(pattern);
		action.addField(viewConfig);
	}

	/**
	 * 解析流转历史
	 */
	public void parseHistory(String history) {
		// Lines starting with "【" become step headers (layout flag 0), and lines starting with "·"
		// become detail entries (flag 1); all other lines are dropped. Detail lines are cut at
		// fixed offsets: on A8 the date is characters 1–16 and the approver runs from 19; on IOA
		// they are 1–19 and from 20. The approver ends one character before "->". For any other
		// platform value, date and approver stay empty.
		String[] strNewline = history.split("\n");// 以换行符分割
		Log.i("test1", "strNewline.length=" + strNewline.length);
		for (int i = 0; i < strNewline.length; i++) {
			OfficeHistory officeHistory = null;
			if (strNewline[i].trim().startsWith("【")) {// 以【开头的步骤行
				officeHistory = new OfficeHistory();
				officeHistory.setText(strNewline[i]);
				officeHistory.setLayoutFlag(0);
			} else if (strNewline[i].trim().startsWith("·")) {
				String subText = strNewline[i].trim();
				officeHistory = new OfficeHistory();
				String date = "";
				String to = "";
				int start2Do = subText.indexOf("->");
				if ("A8".equals(platform)) {
					date = subText.substring(1, 17);
					to = subText.substring(19, start2Do - 1);
				} else if ("IOA".equals(platform)) {
					date = subText.substring(1, 20);
					to = subText.substring(20, start2Do - 1);
				}

				Log.i("test1", "date=" + date);
				// The text starts three characters after "->"; for example, with "->" at index 30
				// it begins at index 33. A line without "->", or one too short for these offsets,
				// throws, and the exception ends the parse in parseDetail.
				String text = subText.substring(start2Do + 2 + 1);
				Log.i("test1", "text=" + text);
				officeHistory.setLayoutFlag(1);
				officeHistory.setText(text);
				officeHistory.setDate(date);
				officeHistory.setApprover(to);

			}
			if (officeHistory != null) {
				historyList.add(officeHistory);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 10 turns the returned organisation JSON into a semicolon-joined operators string
		// and submits again with code 101. Requests 11, 12 and 13 close this screen when the
		// screen they started reports RESULT_OK.
		switch (requestCode) {
		case 10:
			if (resultCode == RESULT_OK) {
				String list = data.getStringExtra("list");
				List<Contacts.OrgTree> org = gson.fromJson(list,
						new OrgTreeTypeToken(this).getType());
				operators = joinOids(org);
				submitOperation(101);
			}
			break;
		case 11:
			if (resultCode == RESULT_OK) {
				finish();
			}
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
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public void onClick(View v) {
		// Note that the ib_todetail_back button does not close the screen; it submits an empty
		// circulation opinion. Only the back icon closes it.
		switch (v.getId()) {
		case R.id.iv_todo_detail_back:
			this.finish();
			break;
		case R.id.ib_todetail_back:
			String opinion = "";
			submitOpinion(opinion);
			break;
		case R.id.ib_todetail_edit:
			// With isEditable false, the editable panel is skipped and the workflow is submitted
			// straight away with an empty opinion.
			if (!isEditable) {
				tmpNotion = "";
				submitOperation(100);
			} else {
				// 填写意见
				operateLayout.setVisibility(View.INVISIBLE);
				showLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.ib_todetail_option:
			Intent intent = new Intent(this, CirculateOptionsActivity.class);
			intent.putExtra("docId", docId);
			// Appending "" passes the text "null" when no opinions label has arrived yet.
			intent.putExtra("options", opinions + "");
			startActivity(intent);
			break;
		case R.id.ib_tododetail_hide:
			showLayout.setVisibility(View.INVISIBLE);
			operateLayout.setVisibility(View.VISIBLE);
			if (wheelOptionView != null) {
				((ViewGroup) showLayout).removeView(wheelOptionView);
			}
			// Setting this to true makes the next toggle press take the keyboard-restoring branch,
			// which brings focus back to the input box.
			wheelShowing = true;
			textToggleButton
					.setBackgroundResource(R.drawable.item_selector_tododetail_wheel);
			inputEdit.setFocusable(false);
			inputEdit.setFocusableInTouchMode(false);
			break;
		case R.id.btn_tododetail_submit:
			// Appending "" converts the Editable to a plain String.
			if (inputEdit.getText() != null) {
				tmpNotion = inputEdit.getText() + "";
			}
			submitOpinion(tmpNotion);
			break;
		case R.id.ib_tododetail_text:
			ViewGroup container = (ViewGroup) showLayout;
			// The wheel opens only when phrase options arrived from the server, and each opening
			// inflates a new wheel view and adds it to the input panel. Closing the wheel removes
			// that view and makes the input box focusable again.
			if (!wheelShowing) {
				if (wordOptions != null && wordOptions.length > 0) {
					wheelShowing = true;
					inputEdit.setFocusable(false);
					inputEdit.setFocusableInTouchMode(false);
					textToggleButton
							.setBackgroundResource(R.drawable.item_selector_tododetail_keyboard);
					wheelOptionView = getLayoutInflater().inflate(
							R.layout.wheel_option, null);
					WheelView wheel = (WheelView) wheelOptionView
							.findViewById(R.id.year);
					WheelAdapter<String> wheelAdapter = new WheelAdapter<>(this,
							wordOptions);
					wheel.setViewAdapter(wheelAdapter);
					wheel.setCyclic(false);
					wheel.addScrollingListener(wheelListener);
					wheel.setVisibleItems(5);
					wheel.setCurrentItem(selectedWordIndex);
					// Copies the preselected phrase into the input box at once, so submitting
					// without scrolling sends it.
					inputEdit.setText(wordOptions[selectedWordIndex]);
					WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
							WindowManager.LayoutParams.MATCH_PARENT,
							WindowManager.LayoutParams.WRAP_CONTENT);
					container.addView(wheelOptionView, layoutParams);
				}
			} else {
				inputEdit.setFocusable(true);
				inputEdit.setFocusableInTouchMode(true);
				inputEdit.requestFocus();
				wheelShowing = false;
				container.removeView(wheelOptionView);
				textToggleButton
						.setBackgroundResource(R.drawable.item_selector_tododetail_wheel);
			}
			break;
		}
	}

	/**
	 * The layout must be set before initViews looks up its widgets, and initViews must run before
	 * initData uses them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circulate_receive);
		initViews();
		initData();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that reaches the activity dismisses a showing popup before the default handling
		// runs.
		if (popupWindow != null && popupWindow.isShowing()) {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 0f;
			getWindow().setAttributes(params);
			popupWindow.dismiss();

		}
		return super.onTouchEvent(event);

	}

}
