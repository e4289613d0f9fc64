/*
 * Shows the summary text for one document in a read-only field. onCreate binds and locks the text
 * view, then setupViews reads docId from the extras, attaches the back listener and sends docid as
 * a request answered through OptionSummaryCallback behind a LoadingDialog.
 */
package com.veltafen.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;

import com.veltafen.config.EnvConfig;
import com.veltafen.moa.R;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.view.LoadingDialog;

/**
 * 处理意见汇总
 */

public class OptionSummaryActivity extends BaseFinishActivity {

	private ImageView backView;
	String optionSummary;

	private String docId;
	EditText summaryView;

	private void setupViews() {
		noop();
		Bundle bundle = getIntent().getExtras();
		// getExtras must not be null here, or this throws during onCreate.
		docId = bundle.getString("docId");
		Log.i("test1", "docId=" + docId);
		backView.setOnClickListener(new OptionSummaryBackListener(this));
		loadOption();
	}

	private void noop() {
	}

	private void bindViews() {
		summaryView = (EditText) findViewById(R.id.et_option_summary_show);
		this.backView = (ImageView) this.findViewById(R.id.iv_user_define_back);

		// Disabled and non-focusable, so the summary is read only and no keyboard opens.
		summaryView.setEnabled(false);
		summaryView.setFocusable(false);
		summaryView.setFocusableInTouchMode(false);
	}

	private void loadOption() {
		ActionDef actionDto = new ActionDef();
		actionDto.setName("402880061d6d21d4011d6d262a060001");
		addParam(actionDto, "docid", docId);

		HttpConnector action = new HttpConnector(actionDto, this);
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		try {
			action.startServerRequest(new OptionSummaryCallback(this), new LoadingDialog(this,
					"正在加载数据"));
		} catch (Exception e) {
			Log.i("OptionSummaryActivity", "getNetOption:" + e.toString());
		}
	}

	/**
	 * Unlike the other screens, the key goes into name rather than icon and the value is sent as
	 * given, null included.
	 */
	public void addParam(ActionDef actionDto, String key, String value) {
		ViewConfig viewDto = new ViewConfig();
		viewDto.setName(key);
		viewDto.setPattern(value);
		actionDto.addField(viewDto);
	}

	/**
	 * Created with the activity instance and bound to it.
	 */
	public Handler handler = new OptionSummaryHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_option_summary);

		bindViews();
		setupViews();

	}

}
