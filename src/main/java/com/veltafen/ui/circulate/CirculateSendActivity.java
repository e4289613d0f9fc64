/*
 * Shows the detail of a circulation from the "from" side. onCreate binds the views, and then
 * loadExtras reads the platform setting and the intent extras and requests the detail from the
 * server. The reply goes to a SendResultCallback. handleDetailResponse fills rows for the detail
 * list, historyRecords from the history text and circulatedHistory from the circularize text. It
 * also stores the operator strings used by refreshUnreadNames. SendMessageHandler binds rows and
 * historyRecords to their lists when it receives messages 0 and 1.
 */
package com.veltafen.ui.circulate;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veltafen.config.EnvConfig;
import com.veltafen.config.FormState;
import com.veltafen.form.DetailListAdapter;
import com.veltafen.form.HistoryAdapter;
import com.veltafen.form.OfficeHistoryAdapter;
import com.veltafen.model.OfficeBack;
import com.veltafen.model.OfficeGeneral;
import com.veltafen.model.OfficeHistory;
import com.veltafen.moa.R;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.Component;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.PictureItem;
import com.veltafen.request.TextLabel;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.util.ViewUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.ArrayList;
import java.util.List;

public class CirculateSendActivity extends BaseFinishActivity{

	private Button withdrawButton;
	private String title;
	private String date;
	private String historyText;
	/**
	 * Replaced in loadExtras from the env_info preferences; parseHistory picks its column offsets
	 * from it.
	 */
	private String platform = "A8";
	private String opinions;
	/**
	 * Comma-separated names from the passOperators label; refreshUnreadNames removes from it the
	 * names listed in passOverOpers.
	 */
	private String passOperators;
	private String passOverOpers;
	private String remainingOperators;
	String transPageStart;
	private TextView noReadView;
	/**
	 * Two-string rows for DetailListAdapter: the first two values of each picture item, plus one
	 * attachment row when isAttach is true.
	 */
	List<List<String>> rows;
	List<OfficeHistory> historyRecords;
	List<OfficeHistory> circulatedHistory;
	private List<OfficeBack> officeBacks;
	ListView listView;
	ListView historyListView;
	ListView opinionListView;
	private ImageView backImage;
	private TextView titleView;
	private TextView toView;
	TextView sponsorView;
	TextView dateView;
	DetailListAdapter detailAdapter;
	HistoryAdapter historyAdapter;
	OfficeHistoryAdapter adapter;
	private String stepName;
	private com.google.gson.Gson gson=new com.google.gson.Gson();
	ScrollView scrollView;
	View rootLayout;
	/**
	 * Receives the messages that bind rows and historyRecords to the lists or close the screen.
	 */
	public Handler handler = new SendMessageHandler(this);
	private SharedPreferences preferences = null;
	private String docId;
	/**
	 * Copy of the docId extra, taken in loadExtras.
	 */
	String docIdCopy;
	String responseDocId;

	/**
	 * Splits the circularize text on "#dis#" and turns every part after the first into an
	 * OfficeHistory. Each part is split at the full-width "（". The text is the first half minus
	 * its first character. The second half minus its last character is split on "#c#" into
	 * approver and date. Example: "#dis#-ok（P#c#D）" gives text "ok", approver "P" and date "D".
	 */
	private void parseCirculated(String circulateText) {
		if (circulateText == null || circulateText.length() == 0)
			return;
		String[] parts = circulateText.split("#dis#");
		if (parts == null || parts.length <= 1)
			return;
		for (int i = 1; i < parts.length; i++) {

			OfficeHistory officeHistory = new OfficeHistory();

			String[] halves = parts[i].split("（");
			// A part without "（" or "#c#" throws here; the exception reaches the catch in
			// handleDetailResponse, which stops the parse.
			String text = halves[0].substring(1);
			int secondLength = halves[1].length();
			String[] others = halves[1].substring(0, secondLength - 1).split("#c#");
			String approver = others[0];
			String date = others[1];

			officeHistory.setText(text);
			officeHistory.setApprover(approver);
			officeHistory.setDate(date);

			circulatedHistory.add(officeHistory);
		}
	}

	/**
	 * Creates the lists that handleDetailResponse appends to. loadExtras calls it before
	 * requestDetail, so each request fills fresh lists.
	 */
	private void initLists() {
		rows = new ArrayList<List<String>>();
		officeBacks = new ArrayList<OfficeBack>();
		historyRecords=new	ArrayList<OfficeHistory>();
		officeBacks=new ArrayList<OfficeBack>();
		circulatedHistory = new ArrayList<OfficeHistory>();
	}
	
	/**
	 * Parses the detail response and dispatches each component. PictureGroup items become
	 * two-column rows. TextLabels are matched by id to fill the history, step name, opinions,
	 * attachment row, doc id, operator lists and circulated entries. Any exception is logged and
	 * ends parsing, and entries already added are kept.
	 */
	final void handleDetailResponse(String response) {
		try {
			PageParser parser = new PageParserImpl();
			FormState state = null;
			if (response != null || !"".equals(response)) {
				state = parser.parsePage(response);
				List<Component> components = state.getItems();
				for (Component component : components) {
					if (component instanceof PictureGroup) {
						List<PictureItem> items2 = ((PictureGroup) component).getItems();
						for (int i = 0; i < items2.size(); i++) {
							OfficeGeneral contact = new OfficeGeneral();
							PictureItem pictureItem = items2.get(i);
							ViewUtils.parseResultSections(pictureItem);

							List<String> temp = new ArrayList<String>();
							// Concatenating with "" turns a null value into the text "null".
							temp.add((pictureItem.values.get(0)) + "");
							temp.add((pictureItem.values.get(1)) + "");
							rows.add(temp);
						}
					}
					if (component instanceof TextLabel) {
						TextLabel label = (TextLabel) component;
						String name = label.getId();
						String value = label.getText();
						// Each id is tested with its own if, and rows are appended in the order
						// the components arrive.
						if ("history".equals(name)) {
							historyText = label.getText();
							// The "history" text is split into lines by parseHistory, which
							// appends to historyRecords.
							parseHistory(historyText);// 解析传阅气泡
						}
						if ("stepname".equals(name)) {
							stepName = label.getText(); // 下一处理人
							toView.setText(stepName + "");
						}
						if ("opinions".equals(name)) {
							opinions = label.getText();
						}
						if ("isAttach".equals(name)) {// 附件信息判断
							// A true isAttach appends a row whose two cells are both the
							// attachment caption; taps on listView go to
							// AttachmentItemClickListener.
							if (Boolean.parseBoolean(label.getText())) {
								List<String> temp = new ArrayList<String>();
								temp.add("附件查看");
								temp.add("附件查看");
								rows.add(temp);
							}
						}
						if ("docid".equals(name)) {
							responseDocId = label.getText();
						}
						if ("passOperators".equals(name)) { // 可传阅人员
							passOperators = label.getText();
						}
						if ("passOverOpers".equals(name)) {
							passOverOpers = label.getText();
						}
						if ("circularize".equals(name)) {
							parseCirculated(label.getText());
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e("BedoDetailActivity", "handlerToduDetail" + e.toString());
		}
	}

	/**
	 * Builds the detail request with docid and type "from". It stores the agent service path
	 * through EnvConfig.setDeviceId and then starts the request with a loading dialog, sending the
	 * reply to SendResultCallback.
	 */
	private void requestDetail() {
		ActionDef sendWork = new ActionDef();
		sendWork.setName("7b97df703cd5420a95cbd89875543d12");
		addParam(sendWork, "docid", docId);
		addParam(sendWork, "type", "from");
		HttpConnector connector = new HttpConnector(sendWork,this);
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");

		try {
			SendResultCallback callback = new SendResultCallback(this);
			LoadingDialog loadingDialog = new LoadingDialog(this, "正在加载数据...");
			connector.startServerRequest(callback, loadingDialog);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows in noReadView the names in passOperators that are not in passOverOpers. Matching names
	 * are blanked in the split passOperators array, and the rest are joined with commas and the
	 * trailing comma is cut. Example: "a,b,c" minus "b" gives "a,c". If every name matched, the
	 * result is empty. With empty passOverOpers, the whole passOperators string is shown.
	 */
	final void refreshUnreadNames() {
		StringBuffer buffer = new StringBuffer();
		if(!TextUtils.isEmpty(passOverOpers)){
			String[] names = passOverOpers.split(",");
			String[] oprNames = passOperators.split(",");
			for(int i = 0; i < oprNames.length; i++){
				for(int j = 0; j < names.length; j++){
					if(oprNames[i].equals(names[j])){
						oprNames[i] = "";
					}
				}
			}
			for(int i = 0; i < oprNames.length; i++){
				if(!"".equals(oprNames[i])){
					buffer.append(oprNames[i] + ",");
				}
			}
			if(buffer.toString() == null || "".equals(buffer.toString())){
				remainingOperators = "";
			}else{
				remainingOperators = buffer.toString().substring(0,buffer.toString().length()-1);
			}
		}else {
			remainingOperators = passOperators;
		}
		noReadView.setText(remainingOperators + "");
	}
	

	/**
	 * Binds views and click listeners; it must run before loadExtras, which writes to titleView,
	 * dateView and toView. The history and opinion lists are disabled so their rows take no taps.
	 */
	public void initViews() {
		listView = (ListView) findViewById(R.id.lv_tododetail);
		historyListView=(ListView) findViewById(R.id.lv_tododetail_history);
		backImage=(ImageView) findViewById(R.id.iv_todo_detail_back);
		titleView=(TextView) findViewById(R.id.tv_todo_detail_title);
		toView=(TextView) findViewById(R.id.tv_tododetail_to);
		sponsorView=(TextView) findViewById(R.id.tv_tododetail_sponsor);
		dateView=(TextView) findViewById(R.id.tv_tododetail_date);
		withdrawButton = (Button) findViewById(R.id.btn_tododetail_withdraw);
		rootLayout = (View)findViewById(R.id.layout);
		historyListView.setEnabled(false);
		noReadView = (TextView)findViewById(R.id.tv_no_read_show);
		scrollView = (ScrollView)findViewById(R.id.sl_bedo);
		opinionListView = (ListView)findViewById(R.id.lv_tododetail_opinion);
		opinionListView.setEnabled(false);
		listView.setOnItemClickListener(new AttachmentItemClickListener(this));
		backImage.setOnClickListener(new CloseClickListener(this));
		withdrawButton.setOnClickListener(new QueryClickListener(this));
	}
	

	/**
	 * Adds one request field: the field name goes into the icon slot and the value into the
	 * pattern slot. A null value or the text "null" is sent as an empty string.
	 */
	public void addParam(ActionDef action, String field, String value) {
		ViewConfig config = new ViewConfig();
		config.setIcon(field);
		config.setPattern(value == null || value.equals("null") ? "" : value);
		action.addField(config);
	}
	

	/**
	 * Adds one entry to historyRecords for each line starting with "【" or "·", in line order.
	 * Other lines are skipped.
	 */
	public void parseHistory(String historyText2) {
		String[] strNewline = historyText2.split("\n");
		Log.i("test1", "strNewline.length=" + strNewline.length);
		for (int i = 0; i < strNewline.length; i++) {
			OfficeHistory history = null;
			if (strNewline[i].trim().startsWith("【")) {
				history = new OfficeHistory();
				history.setText(strNewline[i]);
				// Heading lines keep their untrimmed text and get layout flag 0; entry lines below
				// get flag 1.
				history.setLayoutFlag(0);
			} else if (strNewline[i].trim().startsWith("·")) {
				String newstrNewline = strNewline[i].trim();
				history = new OfficeHistory();
				String date = "";
				String text = "";
				String approver = "";
				// An entry line is split at "->", and the text is everything from three characters
				// after its start. For A8 the date is characters 1 to 16 and the approver runs
				// from 19 to two characters before "->". For IOA the date is characters 1 to 19
				// and the approver runs from 20. Any other platform leaves date and approver
				// empty. Lines too short for these columns throw into handleDetailResponse's
				// catch.
				int startText = newstrNewline.indexOf("->");
				if ("A8".equals(platform)) {// A8传阅气泡
					date = newstrNewline.substring(1, 17);
					approver = newstrNewline.substring(19, startText - 1);
				} else if ("IOA".equals(platform)) {// IOA传阅气泡
					date = newstrNewline.substring(1, 20);
					approver = newstrNewline.substring(20, startText - 1);
				}
				text = newstrNewline.substring(startText + 3);
				Log.i("test1","date="+date);
				Log.i("test1","text="+text);
				history.setLayoutFlag(1);
				history.setText(text);
				history.setDate(date);
				history.setApprover(approver);
			}
			if (history != null) {
				historyRecords.add(history);
			}
		}
	}

	/**
	 * Reads platform from the env_info preferences, resets the lists and reads the intent extras.
	 * It shows the title and date before requesting the detail.
	 */
	public void loadExtras() {
		if(preferences == null){
			preferences = this.getSharedPreferences(
					"env_info",
					Context.MODE_PRIVATE);
		}
		platform = preferences.getString("platform", "A8");
		initLists();
		Bundle extras = getIntent().getExtras();
		docId = extras.getString("docId");
		stepName = extras.getString("nextStep");
		title = extras.getString("title");
		date = extras.getString("date");
		transPageStart=extras.getString("transPageStart");
		docIdCopy=docId;
		titleView.setText(title);
		dateView.setText(date);
		if(stepName != null || stepName != ""){
			toView.setText(stepName);
		}
		requestDetail();
	}

	/**
	 * initViews must come before loadExtras because loadExtras writes to the bound views and
	 * starts the request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circulate_send);
		initViews();
		loadExtras();
	}
}
