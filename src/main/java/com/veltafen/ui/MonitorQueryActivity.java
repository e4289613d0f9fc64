/*
 * Collects the search filters for the monitoring list. onCreate binds the widgets, then setupViews
 * reads the platform from preferences, hides the type and name rows for "IOA", sends a
 * parameterless request handled by MonitorQueryReportHandler, sets both dates to today and wires
 * the submit, back, two org and two date listeners. Org choices come back through onActivityResult
 * as a JSON list of Contacts.OrgTree, whose names are joined into the transactor or creator field.
 */
package com.veltafen.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltafen.config.EnvConfig;
import com.veltafen.moa.R;
import com.veltafen.model.Contacts;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.ui.view.LoadingDialog;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MonitorQueryActivity extends BaseFinishActivity {

	List<String> typeItems;
	List<String> nameItems;
	ArrayAdapter<String> typeAdapter;
	ArrayAdapter<String> nameAdapter;

	private com.google.gson.Gson gson = new com.google.gson.Gson();
	/**
	 * Opened lazily from the private "env_info" preferences on the first loadPrefs call.
	 */
	private SharedPreferences env = null;
	/**
	 * Defaults to "A8"; loadPrefs overwrites it from the stored "platform" value.
	 */
	private String platform = "A8";

	TextView fromShow;
	TextView toShow;
	TextView transactorShow;
	TextView createrShow;
	EditText titleEdit;
	private TextView searchView;
	private TextView cancelView;
	private ImageView transactorIcon;
	private ImageView createrIcon;
	private ImageView fromIcon;
	private ImageView toIcon;

	private View typeRow;
	private View nameRow;

	/**
	 * Today's calendar fields set by loadPrefs; month is zero-based as Calendar.MONTH returns it,
	 * so March gives 2.
	 */
	int year;
	int month;
	int day;

	Spinner typeSpinner;
	Spinner nameSpinner;

	private void fetchQuery(ActionDef actionDto) {
		HttpConnector action = new HttpConnector(actionDto, this);
		EnvConfig.getInstance().load(this);
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		try {
			String msgtips = "数据正在加载...";
			action.startServerRequest(new MonitorQueryReportHandler(
					this), new LoadingDialog(this, msgtips));
		} catch (Exception e) {
			Log.e("MonitorQueryActivity", "getNetQuery:" + e.toString());
		}
	}

	/**
	 * Joins the names with semicolons, so A and B give "A;B", and a null list gives "". The
	 * separator is added only once result is non-empty, so a leading empty name gets no semicolon
	 * after it: "" and B give "B".
	 */
	private String joinNames(List<Contacts.OrgTree> nodes) {
		String result = "";
		if (nodes != null) {
			for (Contacts.OrgTree node : nodes) {
				result += (TextUtils.isEmpty(result) ? node.getName() : (";" + node.getName()));
			}
		}
		return result;
	}

	private void setupViews() {
		loadPrefs();
		// The "IOA" platform hides the type and name rows; INVISIBLE keeps their space in the
		// layout.
		if ("IOA".equals(platform)) {
			typeRow.setVisibility(View.INVISIBLE);
			nameRow.setVisibility(View.INVISIBLE);
		} else {
			typeRow.setVisibility(View.VISIBLE);
			nameRow.setVisibility(View.VISIBLE);
		}

		// This request carries no parameters; its reply goes to MonitorQueryReportHandler.
		ActionDef actionDto2 = new ActionDef();
		actionDto2.setName("402880301fab3332011fac52d73a0004");
		fetchQuery(actionDto2);

		Date currentDate = new Date();
		// Both date fields start at today's date in yyyy-MM-dd form.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		fromShow.setText(format.format(currentDate));
		toShow.setText(format.format(currentDate));

		searchView.setOnClickListener(new MonitorQuerySubmitListener(this));
		cancelView.setOnClickListener(new MonitorQueryBackListener(this));

		transactorIcon.setOnClickListener(new MonitorQueryFirstOrgListener(this));
		createrIcon.setOnClickListener(new MonitorQuerySecondOrgListener(this));
		fromIcon.setOnClickListener(new MonitorQueryStartDateListener(this));
		toIcon.setOnClickListener(new MonitorQueryEndDateListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 102 fills the creator field and 101 the transactor field; only a non-null
		// data intent is needed, the result code is not checked.
		switch (requestCode) {
		case 102:
			if (data != null) {
				String resultListString = data.getStringExtra("list");
				Type type = new OrgTreeListTypeTokenSecond(this).getType();
				// Gson returns null for a null "list" extra, and joinNames turns that into an
				// empty field.
				List<Contacts.OrgTree> secondOrgList = gson.fromJson(resultListString, type);
				String secondOrg = joinNames(secondOrgList);
				createrShow.setText(secondOrg + "");
			}
			break;

		case 101:
			if (data != null) {
				String resultListString = data.getStringExtra("list");
				Type type = new OrgTreeListTypeTokenFirst(this).getType();
				List<Contacts.OrgTree> firstOrgList = gson.fromJson(resultListString, type);
				String firstOrg = joinNames(firstOrgList);
				transactorShow.setText(firstOrg + "");
			}

			break;

		}

	}

	private void bindViews() {

		typeSpinner = (Spinner) this.findViewById(R.id.spinner_type);
		nameSpinner = (Spinner) this.findViewById(R.id.spinner_name);

		transactorIcon = (ImageView) this.findViewById(R.id.iv_transactor);
		createrIcon = (ImageView) this.findViewById(R.id.iv_creater);
		fromIcon = (ImageView) this.findViewById(R.id.iv_from);
		toIcon = (ImageView) this.findViewById(R.id.iv_to);

		fromShow = (TextView) this.findViewById(R.id.tv_from_show);
		toShow = (TextView) this.findViewById(R.id.tv_to_show);
		transactorShow = (TextView) this.findViewById(R.id.tv_transactor_show);
		createrShow = (TextView) this.findViewById(R.id.tv_creater_show);
		searchView = (TextView) this.findViewById(R.id.tv_search);
		cancelView = (TextView) this.findViewById(R.id.tv_cancel);
		titleEdit = (EditText) this.findViewById(R.id.et_title);

		typeRow = this.findViewById(R.id.rl_type);
		nameRow = this.findViewById(R.id.rl_name);
	}

	/**
	 * Besides the platform, resets the spinner item lists and captures today's year, month and
	 * day.
	 */
	private void loadPrefs() {
		if (env == null) {
			this.env = this.getSharedPreferences("env_info", Context.MODE_PRIVATE);
		}
		platform = env.getString("platform", "A8");
		typeItems = new ArrayList<String>();
		nameItems = new ArrayList<String>();

		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_monitor_query);
		bindViews();
		setupViews();
	}

}
