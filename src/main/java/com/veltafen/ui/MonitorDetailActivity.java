/*
 * Displays one monitored document and its history. onCreate sets the layout, bindViews finds the
 * widgets and attaches listeners, and readExtras resets the lists, fills the header from the
 * docId, nextStep, title and date extras and calls loadDetail, so the views must be bound first.
 * loadDetail sends docid with type "monitor" as an asynchronous request whose reply goes to
 * MonitorDetailReportHandler while a LoadingDialog shows. parseHistory turns newline-separated
 * history text into OfficeHistory rows in historyItems.
 */
package com.veltafen.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veltafen.config.EnvConfig;
import com.veltafen.form.DetailListAdapter;
import com.veltafen.form.HistoryAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.OfficeHistory;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class MonitorDetailActivity extends BaseFinishActivity {

	List<List<String>> historyRows;
	DetailListAdapter detailAdapter;
	HistoryAdapter historyAdapter;
	List<OfficeHistory> historyItems;
	String sponsor;
	String historyText;

	private String docId;
	private String docIdCopy;
	private String nextStep;
	private String title;
	private String date;

	private ImageView backButton;
	private TextView titleView;
	private TextView toView;
	private TextView sponsorView;
	private TextView dateView;

	ListView detailList;
	ListView historyList;
	ScrollView scrollView;
	
	View contentLayout;

	private com.google.gson.Gson gson = new com.google.gson.Gson();

	/**
	 * Gives historyRows and historyItems fresh empty lists; parseHistory appends to historyItems,
	 * so it depends on this having run.
	 */
	private void initLists() {
		historyRows = new ArrayList<List<String>>();
		List<String> temp = new ArrayList<String>();

		historyItems = new ArrayList<OfficeHistory>();

	}

	private void loadDetail() {
		ActionDef actionDto = new ActionDef();
		actionDto.setName("402880301fab3332011fac38148e0003");
		addParam(actionDto, "docid", docId);
		addParam(actionDto, "type", "monitor");

		HttpConnector action = new HttpConnector(actionDto, this);
		// The path is stored on the shared EnvConfig instance before the connector starts, as
		// every request in these screens does.
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		try {
			action.startServerRequest(new MonitorDetailReportHandler(this), new LoadingDialog(
					this, "正在加载数据..."));
		} catch (Exception e) {
			// If starting the request throws, the error is only logged and the header keeps the
			// values from the extras.
			Log.e("MonitorDetailActivity", "" + e.toString());
		}

	}

	public void bindViews() {
		detailList = (ListView) this.findViewById(R.id.lv_tododetail);
		backButton = (ImageView) this.findViewById(R.id.iv_todo_detail_back);
		titleView = (TextView) this.findViewById(R.id.tv_todo_detail_title);
		toView = (TextView) this.findViewById(R.id.tv_tododetail_to);
		sponsorView = (TextView) this.findViewById(R.id.tv_tododetail_sponsor);
		dateView = (TextView) this.findViewById(R.id.tv_tododetail_date);
		contentLayout=findViewById(R.id.layout);
		historyList = (ListView) findViewById(R.id.lv_tododetail_history);
		scrollView = (ScrollView) findViewById(R.id.sl_monitor);

		// The history list is disabled so its rows ignore touches.
		historyList.setEnabled(false);
		detailList.setOnItemClickListener(new MonitorAttachmentClickListener(this));
		backButton.setOnClickListener(new MonitorDetailBackListener(this));

	}

	/**
	 * Each parameter becomes a ViewConfig with the key as icon and the value as pattern; null or
	 * the literal text "null" is sent as "", so a missing docId goes out as an empty docid.
	 */
	public void addParam(ActionDef actionDto, String key, String value) {
		ViewConfig viewDto = new ViewConfig();
		viewDto.setIcon(key);
		value = (value == null || value.equals("null")) ? "" : value;
		viewDto.setPattern(value);
		actionDto.addField(viewDto);
	}

	/**
	 * Lines whose trimmed text starts with 【 become header rows with layout flag 0 and keep their
	 * untrimmed text; lines starting with · become step rows with flag 1; all other lines are
	 * dropped.
	 */
	public void parseHistory(String result) {
		String[] strNewline = result.split("\n");
		Log.i("test1", "strNewline.length=" + strNewline.length);
		OfficeHistory history;
		for (int i = 0; i < strNewline.length; i++) {
			history = null;
			if (strNewline[i].trim().startsWith("【")) {
				history = new OfficeHistory();
				history.setText(strNewline[i]);
				history.setLayoutFlag(0);

			} else if (strNewline[i].trim().startsWith("·")) {
				String text = strNewline[i].trim();
				history = new OfficeHistory();
				String date;
				// A step line needs at least 17 characters and an arrow after index 19, or
				// substring throws out of this method. The date is the 16 characters after the
				// bullet, the approver runs from index 19 to one before the arrow, and the text
				// starts at the arrow index plus 3; with the arrow at 30 the approver is
				// characters 19 to 28 and the text begins at 33.
				int arrowIndex = text.indexOf("->");
				date = text.substring(1, 17);
				String approver = text.substring(19, arrowIndex - 1);
				Log.i("test1", "date=" + date);
				text = text.substring(arrowIndex + 3);
				Log.i("test1", "text=" + text);
				history.setLayoutFlag(1);
				history.setText(text);
				history.setDate(date);
				history.setApprover(approver);
			}
			if (history != null) {
				historyItems.add(history);
			}
		}

	}

	public void readExtras() {
		initLists();
		Bundle bundle = getIntent().getExtras();
		docId = bundle.getString("docId");
		nextStep = bundle.getString("nextStep");
		title = bundle.getString("title");
		date = bundle.getString("date");
		docIdCopy = docId;

		titleView.setText(title);
		dateView.setText(date);
		if (nextStep != null || nextStep != "") {
			toView.setText(nextStep);
		}

		loadDetail();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_monitor_detail);

		bindViews();
		readExtras();
	}

}
