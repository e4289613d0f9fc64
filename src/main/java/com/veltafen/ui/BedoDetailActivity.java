/*
 * Shows one pending document's detail page and carries it through its workflow steps. setupPage
 * reads the document id, title, date and next step from the launching intent, then starts the
 * detail, history and options requests, each built as an ActionDef whose parameters come from
 * addParam. parseTodoDetail fills detailRows, the workflow fields and the menu flags that decide
 * what the edit and return buttons do, and parseHistory fills historyList. A submit sends those
 * workflow fields back. handleResponse reads the reply to open a person picker, organisation
 * picker, node chooser or document chooser, or to finish, and the pickers report back through
 * onActivityResult by request code.
 */
package com.veltafen.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltafen.config.EnvConfig;
import com.veltafen.config.FormState;
import com.veltafen.form.DetailListAdapter;
import com.veltafen.form.HistoryAdapter;
import com.veltafen.model.Contacts.OrgTree;
import com.veltafen.model.NodeMode;
import com.veltafen.model.OfficeBack;
import com.veltafen.model.OfficeHistory;
import com.veltafen.model.PersonChooseModel;
import com.veltafen.moa.R;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.Component;
import com.veltafen.request.DialogDef;
import com.veltafen.request.MenuItem;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.PictureItem;
import com.veltafen.request.TextLabel;
import com.veltafen.request.TextWidget;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.contacts.SelectOrgActivity;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.util.ToastUtils;
import com.veltafen.util.ViewUtils;
import com.veltafen.wheelview.OnWheelScrollListener;
import com.veltafen.wheelview.WheelView;
import com.veltafen.wheelview.adapter.WheelAdapter;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;
import com.veltafen.xml.XmlPullTool;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BedoDetailActivity extends BaseFinishActivity implements
		OnClickListener {

	/**
	 * docId comes from the intent extras. workType and tempNotion are set by parseTodoDetail, and
	 * tempNotion is overwritten from the input box or cleared before a submit.
	 */
	String docId, workType, tempNotion;
	/**
	 * Except for the intent values, these are copied from the detail reply's TextLabel ids of the
	 * same names and sent back by submitOperation. For request code 10, operators is replaced by
	 * the organisation picker's selection.
	 */
	private String title, nextStep, date, nextTask, operators, archFileCab,
			archFileFolder, module, command;
	/**
	 * Each row is a two-element list holding the label, then the value. A row whose label is
	 * "附件查看" marks the attachment entry that the list click handler opens.
	 */
	List<List<String>> detailRows;
	List<OfficeHistory> historyList;
	List<OfficeBack> officeBacks;
	ImageButton backButton, editButton, optionButton;
	private ImageButton hideButton, textSwitchButton;
	private ImageView backImage;
	ImageView moreImage;
	private boolean opinionFlag;
	boolean encyclicFlag;
	private View showLayout, operateLayout, wheelView, mailDialogView,circulateDialogView;
	private Button submitButton, msgButton, deleteButton, cancelMailButton,circulateButton,cancelButton;
	EditText inputText;
	ListView detailList, historyListView;
	ProgressDialog progressDialog;
	HistoryAdapter optionAdapter;
	DetailListAdapter listAdapter;
	PopupWindow mailPopup,morePopup;
	/**
	 * True while the option wheel stands in for keyboard input. The ib_tododetail_text button
	 * toggles it.
	 */
	private boolean wheelShown = false;
	/**
	 * Index into options of the wheel's last resting position. It is kept between toggles, so
	 * reopening the wheel starts where the user left it.
	 */
	int currentIndex = 0;
	/**
	 * Set from the detail reply's "ids" label. The separate ids field holds the circulate picker's
	 * selection, comma-joined.
	 */
	private String selectedIds;
	private String ids;
	private Gson gson = new Gson();
	private SharedPreferences prefs = null;
	/**
	 * Default used until setupPage reads the "platform" preference. It decides the return-button
	 * labels, whether a return request is sent, and the substring offsets in parseHistory.
	 */
	String platform = "A8";
	private TextView titleText, toText, dateText;
	TextView sponsorText, editText;

	/**
	 * Taken from the "id" or "docid" label of the detail reply and handed to the attachment
	 * activity.
	 */
	String recordId;

	String pendingText;

	ScrollView scrollView;

	/**
	 * These three flags start true, but parseTodoDetail replaces all of them once it has read the
	 * whole header menu.
	 */
	boolean hasBack = true;

	boolean canWriteOpinion = true;

	boolean hasOpinionSummary = true;

	View rootLayout;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bedo_detail);
		bindViews();
		setupPage();
	}

	/**
	 * 将所选列表的oid以分号拼接成字符串
	 */
	private String joinOrgIds(List<OrgTree> arrayList) {
		// Example: oids "a", "b", "c" give "a;b;c". A null or empty list gives "".
		String ids = "";
		if (arrayList != null) {
			for (OrgTree orgTree : arrayList) {
				// The separator depends on ids still being empty, so an empty first oid leaves ids
				// empty and the next oid is added without a leading ";".
				ids += TextUtils.isEmpty(ids) ? orgTree.getOid() : ";"
						+ orgTree.getOid();
			}
		}
		return ids;
	}

	private void submitOperation(int requestCode) {
		// Sends every workflow field under one fixed action name. addParam turns null or "null"
		// values into empty parameters.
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

		HttpConnector connector = new HttpConnector(action, this);
		// Every request method in this class sets the same EnvConfig value just before starting
		// its request.
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		try {
			// The action is passed to the callback as well as to the connector. An exception while
			// starting is only logged, and the page stays unchanged.
			connector.startServerRequest(new RequestResponseCallback(this, action),
					new LoadingDialog(this, "正在提交..."));
		} catch (Exception e) {
			Log.e("BedoDetailActivity", "submitNet" + e.toString());
		}
	}

	/**
	 * 退回
	 */
	private void sendReturnRequest(ActionDef backDef) {
		// backDef is the return action built in showBackDialog. Its reply goes to a different
		// callback from the one used for submits.
		HttpConnector connector = new HttpConnector(backDef, this);
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		try {
			connector.startServerRequest(new WithdrawHistoryCallback(this),
					new LoadingDialog(this, "正在退回..."));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析返回结果
	 */
	final void handleResponse(ActionDef params, String xml) {

		Intent intent;
		PageParser parser = new PageParserImpl();
		FormState state = null;
		if (xml != null || !"".equals(xml)) {
			try {
				// A parse exception leaves state null, which the next branch treats the same as a
				// reply that is not a page.
				state = parser.parsePage(xml);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The raw reply is read with XmlPullTool and shown as a toast. Then the list activity
			// is opened and this page closes.
			if (state == null) {
				Toast.makeText(this,
						new XmlPullTool().readMailSendResult(xml),
						Toast.LENGTH_SHORT).show();
				intent = new Intent(this, BedoActivity.class);
				startActivity(intent);
				finish();
				return;
			}

			// The value of getMaxLength selects the branch: 2 opens a person or organisation
			// picker, 1 opens a node or document chooser, and any other value is treated as a
			// direct submit.
			int type = state.getMaxLength();
			if (type == 2) {// 获取选人树
				// When editable, persons parsed from the reply's <tree> section go out as JSON
				// with the sent action (request 11). Otherwise the organisation picker opens
				// (request 10), and onActivityResult turns its result into operators and submits
				// again.
				if (state.getEditable()) {
					List<PersonChooseModel> list = parsePersons(xml);
					intent = new Intent(this, ChoosePersonActivity.class);
					intent.putExtra("treelist", gson.toJson(list));
					intent.putExtra("actiondto", gson.toJson(params));
					intent.putExtra("type", 1);
					startActivityForResult(intent, 11);
				} else {
					intent = new Intent(this, SelectOrgActivity.class);
					startActivityForResult(intent, 10);
				}

			} else if (type == 1) {// 判断是选择节点还是文档

				boolean toDocument = false;
				for (Map.Entry<String, ActionDef> entry : state.getFields()
						.entrySet()) {
					List<ViewConfig> listTexts = entry.getValue().getSets();
					for (ViewConfig view : listTexts) {
						if (view.getName().equals("archFileCab")
								&& view.getVisible() == 1) {
							toDocument = true;
						}
					}
				}

				Iterator<Component> iterator = state.getItems().iterator();

				List<NodeMode> listnodes = new ArrayList<NodeMode>();
				while (iterator.hasNext()) {
					Component item = iterator.next();
					if (item instanceof PictureGroup) {
						List<PictureItem> lists = ((PictureGroup) item)
								.getItems();
						for (int i = 0; i < lists.size(); i++) {
							NodeMode node = new NodeMode();
							PictureItem model = lists.get(i);
							// After parseResultSections, each picture item's first value becomes
							// the node text and its first label the node id.
							ViewUtils.parseResultSections(model);
							node.setText(model.values.get(0));
							node.setId(model.labels.get(0));
							listnodes.add(node);

						}
					}
				}
				// Request codes 12 and 13 both close this page when the chooser returns RESULT_OK.
				if (!toDocument) {// 节点
					intent = new Intent(this, NodeActivity.class);
					intent.putExtra("actiondto", gson.toJson(params));
					intent.putExtra("listnode", gson.toJson(listnodes));
					intent.putExtra("type", 1);
					startActivityForResult(intent, 12);

				} else {// 文档
					intent = new Intent(this, DocumentActivity.class);
					intent.putExtra("actiondto", gson.toJson(params));
					intent.putExtra("listnode", gson.toJson(listnodes));
					intent.putExtra("type", 1);
					startActivityForResult(intent, 13);

				}

			} else {
				// Success means the reply contains at least one DialogDef. Without one, the page
				// stays open and only a log line is written.
				boolean isSuccess = false;
				Iterator<Component> itemses = state.getItems().iterator();
				while (itemses.hasNext()) {
					Component item = itemses.next();
					if (item instanceof DialogDef) {
						isSuccess = true;
					}
				}
				if (isSuccess) {// 返回dialog节点信息，说明提交成功
					ToastUtils.showCenterToast(this, "提交成功");
					setResult(RESULT_OK, null);
					finish();

				}
				Log.i("test1", "直接提交");
			}
		}

	}

	/**
	 * 初始化List
	 */
	private void initLists() {
		// setupPage calls this before any request starts, so the parsers append to fresh lists.
		detailRows = new ArrayList<List<String>>();
		historyList = new ArrayList<OfficeHistory>();
		officeBacks = new ArrayList<OfficeBack>();
	}

	/**
	 * 解析待办详情结果
	 */
	final void parseTodoDetail(String xml) {
		try {
			PageParser parser = new PageParserImpl();
			FormState state = null;
			if (xml != null || !"".equals(xml)) {
				state = parser.parsePage(xml);
			}

			// Any exception, including a null state, is caught at the end of the method and
			// logged. Rows and fields filled up to that point are kept.
			Iterator<Component> it = state.getItems().iterator();
			List<String> row;
			String value, label;

			while (it.hasNext()) {
				Component item = it.next();
				if (item instanceof TextWidget) {
					TextWidget text = (TextWidget) item;
					label = text.getLabel();
					value = text.getText();
					row = new ArrayList<String>();
					// These four labels are flags and never become rows. "@history:" and "@back:"
					// are skipped entirely.
					if ("@history:".equals(label) || "@back:".equals(label)
							|| "@opinion:".equals(label)
							|| "@encyclic:".equals(label)) {

						if ("@opinion:".equals(label)) {
							opinionFlag = Boolean.valueOf(value);
						} else if ("@encyclic:".equals(label)) {
							encyclicFlag = Boolean.valueOf(value);
						}
					} else { // 解析待办详情中的数据
						// Concatenating with "" turns a null label or value into the text "null"
						// instead of failing.
						row.add("" + label);
						row.add("" + value);
						detailRows.add(row);
					}
					Log.i("test1", "label=" + label);
					Log.i("test1", "value=" + value);
				} else if (item instanceof TextLabel) {
					TextLabel textLabel = (TextLabel) item;
					// Each known TextLabel id fills its field, and unknown ids are ignored. If an
					// id repeats, the later value wins.
					if (textLabel.getId().equals("ids")) {
						selectedIds = textLabel.getText();
					} else if (textLabel.getId().equals("id")
							|| textLabel.getId().equals("docid")) {
						recordId = textLabel.getText();
					} else if (textLabel.getId().equals("worktype")) {
						workType = textLabel.getText();
					} else if (textLabel.getId().equals("tmpNotion")) {
						tempNotion = textLabel.getText();
					} else if (textLabel.getId().equals("nextTask")) {
						nextTask = textLabel.getText();
					} else if (textLabel.getId().equals("operators")) {
						operators = textLabel.getText();
					} else if (textLabel.getId().equals("archFileCab")) {
						archFileCab = textLabel.getText();
						Log.i("test1", "archFileCab=" + archFileCab);
					} else if (textLabel.getId().equals("archFileFolder")) {
						archFileFolder = textLabel.getText();
					} else if (textLabel.getId().equals("module")) {
						module = textLabel.getText();
					} else if (textLabel.getId().equals("command")) {
						command = textLabel.getText();
					}
				}
			}

			// The texts of the header menu items decide which features this page offers.
			Iterator<MenuItem> menuIterator = state.getHeader().getChildren()
					.iterator();
			boolean hasBackFlag = false;
			boolean canWriteFlag = false;
			boolean hasOpinionSummaryFlag = false;

			while (menuIterator.hasNext()) {// 解析底部菜单
				MenuItem menuItem = menuIterator.next();
				// The attachment row is appended after all text rows, so it appears last in the
				// list.
				if (menuItem.getText().equals("查看附件")) { // 有查看附件，则显示查看附件
					row = new ArrayList<String>();
					row.add("附件查看");
					row.add("附件查看");
					detailRows.add(row);
				} else if (menuItem.getText().equals("退回")) {
					hasBackFlag = true;
					String action = menuItem.getOnAction();
					// The return item's action names a field whose node is parsed as a page of its
					// own. Each picture item there becomes an OfficeBack with a fixed action name,
					// its first value as text and its id as ops. showBackDialog reads entries 0
					// and 1.
					Node node = state.getField(action).getNode();
					PageParser parser1 = new PageParserImpl();
					FormState state1 = null;
					if (node != null) {
						state1 = parser1.parsePage(node);
						Iterator<Component> items = state1.getItems()
								.iterator();
						while (items.hasNext()) {
							Component component = items.next();
							if (component instanceof PictureGroup) {
								List<PictureItem> lists = ((PictureGroup) component)
										.getItems();
								for (int i = 0; i < lists.size(); i++) {
									OfficeBack node2 = new OfficeBack();
									PictureItem model = lists.get(i);
									ViewUtils.parseResultSections(model);
									node2
											.setAction("402880301eba1c26011eba82b3700003");
									node2.setText(model.values.get(0));
									node2.setOps(model.getId());
									officeBacks.add(node2);
								}
							}
						}
					}
				} else if (menuItem.getText().equals("填写意见")) {
					canWriteFlag = true;
				} else if (menuItem.getText().equals("意见汇总")) {
					hasOpinionSummaryFlag = true;
				}
			}

			// The flags are assigned only after the whole menu has been read. If an exception
			// happens earlier, they keep their previous values, which start out true.
			hasBack = hasBackFlag;
			canWriteOpinion = canWriteFlag;
			hasOpinionSummary = hasOpinionSummaryFlag;

		} catch (Exception e) {
			Log.e("BedoDetailActivity", "handlerToduDetail" + e.toString());
		}
	}

	/**
	 * 获取待办详情
	 */
	private void loadTodoDetail() {
		ActionDef action = new ActionDef();
		// Requests the document detail with type "bedo". The reply goes to DetailResponseCallback.
		action.setName("402880301e1aae2a011e1abe2fdc0001");
		addParam(action, "docid", docId);
		addParam(action, "type", "bedo");

		HttpConnector connector = new HttpConnector(action, this);
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		try {
			connector.startServerRequest(new DetailResponseCallback(this),
					new LoadingDialog(this, "正在加载数据..."));
		} catch (Exception e) {
			Log.e("BedoDetailActivity", "getNetTodoDetail" + e.toString());
		}
	}

	/**
	 * 获取选项
	 */
	private void loadOptions() {
		ActionDef action = new ActionDef();
		// Requests the option list for this document.
		action.setName("402880061d6d21d4011d6d35a1f00005");
		addParam(action, "docid", docId);

		HttpConnector connector = new HttpConnector(action, this);
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		try {
			connector.startServerRequest(new OptionResponseCallback(this),
					new LoadingDialog(this, "正在加载数据..."));
		} catch (Exception e) {
			Log.e("TodoDetailActivity", "optionConnect" + e.toString());
		}
	}

	@SuppressLint("DefaultLocale")
	public List<PersonChooseModel> parsePersons(String strXML) {
		// Returns one person for each direct child element of the <tree> content named "t" in any
		// case, taking the id from attribute "i" and the name from "n". Any failure returns the
		// list built so far, which may be empty.
		List<PersonChooseModel> listPerson = new ArrayList<PersonChooseModel>();
		DocumentBuilder builder;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// 禁止DOCTYPE，防止外部实体注入
		try {
			factory.setFeature(
					"http://apache.org/xml/features/disallow-doctype-decl",
					true);
		} catch (ParserConfigurationException e) {
			// 解析器不支持该特性时沿用默认设置
		}
		// Entity references are left unexpanded, in addition to the DOCTYPE rule set above.
		factory.setExpandEntityReferences(false);
		Node node;
		try {
			int index = strXML.indexOf("<tree>");
			index += "<tree>".length();
			if (index > -1) {// 截取<tree>中的内容
				// The text between "<tree>" and "</tree>" becomes the parsed document, so it must
				// have a single root element for parse to succeed.
				strXML = strXML.substring(index, strXML.indexOf("</tree>"));
			}
			builder = factory.newDocumentBuilder();
			Document document = (Document) builder
					.parse(new ByteArrayInputStream(strXML.getBytes()));
			Element el_list = document.getDocumentElement();
			NodeList nodes = el_list.getChildNodes();
			if (nodes.getLength() > 0) {
				for (int i = 0; i < nodes.getLength(); i++) {
					node = nodes.item(i);
					if (node.getNodeName().toLowerCase().equals("t")) {
						PersonChooseModel personChooseModel = new PersonChooseModel();
						Node nodeId = node.getAttributes().getNamedItem("i");
						Node nodeName = node.getAttributes().getNamedItem("n");
						// A "t" element that lacks "i" or "n" throws here. The catch below then
						// ends parsing with the persons collected so far.
						personChooseModel.setId(nodeId.getNodeValue());
						personChooseModel.setName(nodeName.getNodeValue());
						listPerson.add(personChooseModel);
					}
				}
			}
		} catch (Exception e) {
		}
		return listPerson;
	}

	@SuppressLint("InflateParams")
	private void initMailPopup() {
		// The dialog is inflated without a parent, and the popup is full-width, wrap-height and
		// focusable.
		mailDialogView = getLayoutInflater().inflate(R.layout.mail_dialog, null);
		msgButton = (Button) mailDialogView.findViewById(R.id.btn_msg);
		deleteButton = (Button) mailDialogView.findViewById(R.id.btn_delete);
		cancelMailButton = (Button) mailDialogView.findViewById(R.id.btn_cancel);
		mailPopup = new PopupWindow(mailDialogView, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT, true);

		// On dismiss the window goes back to full opacity, undoing the 0.5 dimming set in onClick.
		mailPopup.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});
		cancelMailButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mailPopup.dismiss();
			}
		});

		mailDialogView.setFocusableInTouchMode(true);
		// While the popup is showing, the back key dismisses it. The back key is always consumed,
		// and other keys pass on.
		mailDialogView.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					if (mailPopup.isShowing()) {
						WindowManager.LayoutParams lp = getWindow().getAttributes();
						lp.alpha = 0.0f;
						getWindow().setAttributes(lp);
						mailPopup.dismiss();
					}
					return true;
				default:
					break;
				}
				return false;
			}
		});
		if (mailPopup.isShowing()) {
			mailPopup.dismiss();
		}
		mailPopup.setFocusable(true);
		// PopupWindow needs a background drawable to react to touches outside it on older platform
		// versions.
		mailPopup.setBackgroundDrawable(new BitmapDrawable());
	}
	
	@SuppressLint("InflateParams")
	final void initCirculatePopup() {
		circulateDialogView = getLayoutInflater().inflate(R.layout.circulate_more_dialog, null);
		circulateButton = (Button) circulateDialogView.findViewById(R.id.btn_circulate);
		cancelButton = (Button) circulateDialogView.findViewById(R.id.btn_cancel);
		morePopup = new PopupWindow(circulateDialogView, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT, true);

		morePopup.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});
		circulateButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				morePopup.dismiss();
				// Circulating opens the organisation picker with request code 30, and
				// onActivityResult turns its result into ids.
				startActivityForResult(new Intent(BedoDetailActivity.this, SelectOrgActivity.class), 30);
			}
		});
		cancelButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				morePopup.dismiss();
			}
		});

		circulateDialogView.setFocusableInTouchMode(true);
		circulateDialogView.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					if (morePopup.isShowing()) {
						WindowManager.LayoutParams lp = getWindow().getAttributes();
						lp.alpha = 0.0f;
						getWindow().setAttributes(lp);
						morePopup.dismiss();
					}
					return true;
				default:
					break;
				}
				return false;
			}
		});
		if (morePopup.isShowing()) {
			morePopup.dismiss();
		}
		morePopup.setFocusable(true);
		morePopup.setBackgroundDrawable(new BitmapDrawable());
	}
	

	/**
	 * 显示退回
	 */
	final void showBackDialog() {
		// The popup is rebuilt on each call, so the button listeners bind to the current
		// officeBacks.
		initMailPopup();
		if ("A8".equals(platform)) {
			// On A8 the labels come from the first two return targets parsed from the menu. On IOA
			// the labels are fixed, and the click handlers below send a request only on A8.
			msgButton.setText((String) officeBacks.get(0).getText());
			deleteButton.setText((String) officeBacks.get(1).getText());
		} else if ("IOA".equals(platform)) {
			msgButton.setText("退回到起点");
			deleteButton.setText("退回到上一环节");
		}

		msgButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mailPopup.dismiss();
				ActionDef backDef;
				if ("A8".equals(platform)) {
					backDef = new ActionDef();
					backDef.setName("402880301df2d794011df30bf9ab0001");
					// A return request carries "back", the chosen target's ops value and the
					// document id.
					addParam(backDef, "back", "back");
					addParam(backDef, "ops", officeBacks.get(0).getOps());
					addParam(backDef, "docid", docId);
					sendReturnRequest(backDef);
				}
			}
		});
		deleteButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mailPopup.dismiss();
				ActionDef backDef;
				if ("A8".equals(platform)) {
					backDef = new ActionDef();
					backDef.setName("402880301df2d794011df30bf9ab0001");
					addParam(backDef, "back", "back");
					addParam(backDef, "ops", officeBacks.get(1).getOps());
					addParam(backDef, "docid", docId);
					sendReturnRequest(backDef);
				}

			}
		});
	}

	/**
	 * 提交所选的ids
	 */
	private void submitSelectedIds() {
		ActionDef action = new ActionDef();
		// ids is already comma-separated by onActivityResult when this runs.
		action.setName("e7f6ff14725e468ca0dc7b4cc08d377c");
		addParam(action, "docid", docId);
		addParam(action, "ids", ids);

		HttpConnector connector = new HttpConnector(action, this);
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		try {
			connector.startServerRequest(new BedoDetailReadCallback(this),
					new LoadingDialog(this, "正在提交..."));
		} catch (Exception e) {
			Log.e("BedoDetailActivity", "submitNet" + e.toString());
		}
	}

	/**
	 * Must run after setContentView and before setupPage, which attaches listeners to these views.
	 */
	public void bindViews() {
		detailList = (ListView) findViewById(R.id.lv_tododetail);
		rootLayout = findViewById(R.id.layout);
		historyListView = (ListView) findViewById(R.id.lv_tododetail_history);
		backButton = (ImageButton) findViewById(R.id.ib_todetail_back);
		editButton = (ImageButton) findViewById(R.id.ib_todetail_edit);
		optionButton = (ImageButton) findViewById(R.id.ib_todetail_option);
		showLayout = findViewById(R.id.ll_show);
		operateLayout = findViewById(R.id.rl_operate);
		hideButton = (ImageButton) findViewById(R.id.ib_tododetail_hide);
		inputText = (EditText) findViewById(R.id.et_tododetail_input);
		textSwitchButton = (ImageButton) findViewById(R.id.ib_tododetail_text);
		submitButton = (Button) findViewById(R.id.btn_tododetail_submit);
		backImage = (ImageView) findViewById(R.id.iv_todo_detail_back);
		titleText = (TextView) findViewById(R.id.tv_todo_detail_title);
		toText = (TextView) findViewById(R.id.tv_tododetail_to);
		sponsorText = (TextView) findViewById(R.id.tv_tododetail_sponsor);
		dateText = (TextView) findViewById(R.id.tv_tododetail_date);
		editText = (TextView) findViewById(R.id.tv_tododetail_edit);
		scrollView = (ScrollView) findViewById(R.id.sl_bedo);
		moreImage = (ImageView) findViewById(R.id.tv_todo_detail_more);
	}

	/**
	 * 组合参数
	 */
	public void addParam(ActionDef act, String data, String value) {

		// The parameter name is stored as the field's icon and the value as its pattern. Null or
		// the literal text "null" becomes "".
		ViewConfig field = new ViewConfig();
		field.setIcon(data);
		field.setPattern(value == null || value.equals("null") ? "" : value);

		act.addField(field);
	}

	public void setupPage() {
		// The history list is disabled, so its rows ignore clicks.
		historyListView.setEnabled(false);
		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		optionButton.setOnClickListener(this);
		hideButton.setOnClickListener(this);
		textSwitchButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		moreImage.setOnClickListener(this);

		detailList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the attachment row reacts to a click. It opens OfficeAttachmentActivity for this
				// document.
				if (detailRows.get(position) != null) {
					List<String> strs = detailRows.get(position);
					if ("附件查看".equals(strs.get(0))) {
						Intent intent = new Intent(BedoDetailActivity.this,
								OfficeAttachmentActivity.class);
						intent.putExtra("id", recordId);
						startActivity(intent);
					}
				}

			}
		});
		backImage.setOnClickListener(this);

		if (prefs == null) {
			// Preferences are looked up only once, on first use.
			prefs = getSharedPreferences("env_info", Context.MODE_PRIVATE);
		}

		platform = prefs.getString("platform", "A8");
		initLists();
		// The launching intent must carry extras. docId, nextStep, title and date are read from
		// keys of those names.
		Bundle bundle = getIntent().getExtras();
		docId = bundle.getString("docId");
		nextStep = bundle.getString("nextStep");
		title = bundle.getString("title");
		date = bundle.getString("date");

		Log.i("test1", "docId=" + docId);
		titleText.setText(title);
		dateText.setText(date);
		if (nextStep != null || nextStep != "") {
			toText.setText(nextStep);
		}
		// The detail, history and options requests are started in this order, each with its own
		// loading dialog.
		loadTodoDetail();
		loadHistory();
		loadOptions();
	}

	/**
	 * 获取办理历程
	 */
	private void loadHistory() {
		ActionDef action = new ActionDef();
		action.setName("402880301fab3332011fab6dee700001");
		addParam(action, "docid", docId);

		HttpConnector connector = new HttpConnector(action, this);
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		try {
			connector.startServerRequest(new HistoryLoadCallback(this),
					new LoadingDialog(this, "数据加载中..."));
		} catch (Exception e) {
			Log.e("BedoDetailActivity", "getNetHistory" + e.toString());
		}
	}

	/**
	 * 解析办理历程
	 */
	public void parseHistory(String strNewline) {

		// Splits the history text into lines. Lines starting with "【" become header entries (flag
		// 0), lines starting with "·" become step entries (flag 1), and other lines are dropped.
		// The loop bound always skips the last line.
		String[] array = strNewline.split("\n");
		Log.i("test1", "strNewline.length=" + array.length);

		for (int i = 0; i < array.length - 1; i++) {

			OfficeHistory history = null;

			if (array[i].trim().startsWith("【")) {
				history = new OfficeHistory();
				history.setText(array[i]);
				history.setLayoutFlag(0);
			} else if (array[i].trim().startsWith("·")) {
				String newnewStr = array[i].trim();
				history = new OfficeHistory();
				String date = "";
				String approver = "";
				// On A8, the date is characters 1 to 16, characters 17 and 18 are skipped, and the
				// approver runs from 19 to two characters before "->". On IOA, the date is
				// characters 1 to 19 and the approver starts at 20. On both, the text starts three
				// characters after the arrow's index.
				int index = newnewStr.indexOf("->");
				if ("A8".equals(platform)) {
					date = newnewStr.substring(1, 17);
					approver = newnewStr.substring(19, index - 1);
				} else if ("IOA".equals(platform)) {
					date = newnewStr.substring(1, 20);
					approver = newnewStr.substring(20, index - 1);
				}
				Log.i("test1", "date=" + date);
				String text = newnewStr.substring(index + 3);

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

		// A final "等待处理" entry (flag -1) with the user's name from env_info is always appended,
		// even when no line was parsed.
		OfficeHistory last = new OfficeHistory();
		last.setApprover(getSharedPreferences("env_info", Context.MODE_PRIVATE).getString("name",
				""));
		last.setText("等待处理");
		last.setLayoutFlag(-1);
		historyList.add(last);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each case matches a request code used with startActivityForResult in this class. Picker
		// results arrive as a JSON list of OrgTree under "list".
		switch (requestCode) {
		case 10:
			if (resultCode == RESULT_OK) {
				String selectedList = data.getStringExtra("list");
				Type type = new BedoDetailOrgTreeListType(this).getType();
				List<OrgTree> arrayList = gson.fromJson(selectedList, type);
				operators = joinOrgIds(arrayList);
				// The new operators are sent with the other workflow fields, and the reply again
				// goes through the submit callback.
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
		case 30:
			if (resultCode == RESULT_OK) {
				String selectedList = data.getStringExtra("list");
				Type type = new BedoDetailOrgTreeListTypeAlt(this).getType();
				List<OrgTree> arrayList = gson.fromJson(selectedList,
						type);
				ids = joinOrgIds(arrayList);
				// An empty selection sends nothing. Otherwise the ";" separators become "," before
				// submitSelectedIds.
				if (ids != null && !"".equals(ids)) {
					ids = ids.replaceAll(";", ",");
					submitSelectedIds();
				}
			}
			break;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_todo_detail_back:
			finish();
			break;
		case R.id.tv_todo_detail_more:
			// Dims the window to half opacity while the popup shows. The popup's dismiss listener
			// restores it.
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 0.5f;
			getWindow().setAttributes(lp);
			morePopup.showAtLocation(((View)v.getParent().getParent()), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.ib_tododetail_hide:
			// Hides the opinion input area, shows the operation bar again and removes the wheel if
			// one was added.
			showLayout.setVisibility(View.INVISIBLE);
			operateLayout.setVisibility(View.VISIBLE);
			if (wheelView != null)
				((ViewGroup) showLayout).removeView(wheelView);
			wheelShown = true;
			textSwitchButton
					.setBackgroundResource(R.drawable.item_selector_tododetail_wheel);
			inputText.setFocusable(false);
			inputText.setFocusableInTouchMode(false);
			break;
		case R.id.btn_tododetail_submit:
			if (inputText.getText() != null) {
				// The opinion typed in the input box becomes tempNotion before the submit.
				tempNotion = inputText.getText() + "";
			}
			submitOperation(100);
			break;
		case R.id.ib_tododetail_text:
			ViewGroup layout = (ViewGroup) showLayout;
			if (wheelShown) {
				inputText.setFocusable(true);
				inputText.setFocusableInTouchMode(true);
				inputText.requestFocus();
				wheelShown = false;

				layout.removeView(wheelView);
				textSwitchButton
						.setBackgroundResource(R.drawable.item_selector_tododetail_wheel);
			} else {
				// The wheel is shown only when options exist. It shows five items, does not wrap,
				// starts at currentIndex and copies that option into the input box.
				if (options != null && options.length > 0) {
					wheelShown = true;
					inputText.setFocusable(false);
					inputText.setFocusableInTouchMode(false);
					textSwitchButton
							.setBackgroundResource(R.drawable.item_selector_tododetail_keyboard);
					wheelView = getLayoutInflater().inflate(
							R.layout.wheel_option, null);
					final WheelView country = (WheelView) wheelView
							.findViewById(R.id.year);
					country.setViewAdapter(new WheelAdapter<Object>(this,
							options));
					country.setCyclic(false);
					country.addScrollingListener(wheelListener);
					country.setVisibleItems(5);
					country.setCurrentItem(currentIndex);
					inputText.setText(options[currentIndex].toString());
					WindowManager.LayoutParams params = new WindowManager.LayoutParams(
							WindowManager.LayoutParams.MATCH_PARENT,
							WindowManager.LayoutParams.WRAP_CONTENT);
					layout.addView(wheelView, params);
				}
			}

			break;
		case R.id.ib_todetail_back:
			WindowManager.LayoutParams lp1 = getWindow().getAttributes();
			lp1.alpha = 0.5f;
			getWindow().setAttributes(lp1);
			mailPopup.showAtLocation(((View)v.getParent().getParent()), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			break;
		case R.id.ib_todetail_edit:
			// Without a "填写意见" menu item, the edit button submits right away with an empty
			// opinion.
			if (canWriteOpinion) {
				operateLayout.setVisibility(View.INVISIBLE);
				showLayout.setVisibility(View.VISIBLE);
			} else {
				tempNotion = "";
				submitOperation(100);
			}
			break;
		case R.id.ib_todetail_option:
			// Opens the opinion summary for this document with an empty action.
			Intent intent = new Intent(this, OptionSummaryActivity.class);
			intent.putExtra("docId", docId);
			intent.putExtra("action", "");
			startActivity(intent);
			break;
		}
	}



	Object[] options;

	/**
	 * When scrolling stops, the selected option is written into the input box and the cursor moves
	 * to its end.
	 */
	OnWheelScrollListener wheelListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {

		}

		public void onScrollingFinished(WheelView wheel) {
			currentIndex = wheel.getCurrentItem();
			inputText.setText(options[currentIndex].toString());
			inputText.setSelection(options[currentIndex].toString().length());
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that reaches the activity closes either popup if it is showing.
		if (mailPopup != null && mailPopup.isShowing()) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 0.0f;
			getWindow().setAttributes(lp);
			mailPopup.dismiss();
		}
		if (morePopup != null && morePopup.isShowing()) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 0.0f;
			getWindow().setAttributes(lp);
			morePopup.dismiss();
		}
		return super.onTouchEvent(event);
	}

}
