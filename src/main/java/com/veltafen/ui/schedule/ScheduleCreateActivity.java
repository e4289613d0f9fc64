/*
 * Activity screen that creates a schedule entry, or shows an existing one by id and lets it be
 * edited, shared or deleted. onCreate binds the views, and initViews fills the start time with now
 * and the end time with one hour later. When an id is passed in, initViews locks the inputs and
 * loadAffair requests the entry. fillFields and buildEditParams then read initialMap, so it must
 * be assigned first. Picker results for type, sharers and alerts come back through
 * onActivityResult. Each server call first copies session values from the "env_info" preferences
 * into the shared EnvConfig singleton, then hands a callback and a loading dialog to
 * HttpConnector.
 */
package com.veltafen.ui.schedule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.veltafen.config.EnvConfig;
import com.veltafen.moa.R;
import com.veltafen.model.Contacts;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.MainActivity;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.util.KeyboardHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Holds the view references, the last computed date parts and the maps for the picked sharers and
 * alerts. Helper classes built with this instance read and change its package-visible fields.
 */
public class ScheduleCreateActivity extends BaseFinishActivity {
	/**
	 * Decodes the JSON strings that picker activities return in their result intents.
	 */
	private com.google.gson.Gson gson = new com.google.gson.Gson();

	private ImageView backIcon;
	private TextView backText;
	private TextView middleTitle;
	TextView rightTab;
	View dotView;
	TextView typeView;
	TextView startView;
	TextView endView;
	TextView sharerView;
	ImageView sharerIcon;
	private ImageView remindIcon;
	TextView remindView;
	EditText titleEdit;
	EditText contentEdit;

	/**
	 * After initViews, these hold the end time, one hour after now, because its second fill
	 * overwrites the values computed for the start time.
	 */
	boolean isBusy = false;
	int year;
	int month;
	int day;
	int hour;
	int minute;

	/**
	 * Read from the "ispull" extra. When true, the delete and right-tab controls are hidden, and
	 * the back key also starts MainActivity.
	 */
	boolean isPull = false;

	private View.OnClickListener clickListener = new CreateScheduleClickListener(this);

	private View popupView;
	PopupWindow popupWindow;
	private TextView deleteView;
	private Button msgButton;
	private Button deleteButton;
	private Button cancelButton;

	KeyboardHelper orgPicker;
	/**
	 * Stays null until request 102 returns. Until then, buildEditParams takes the alert fields
	 * from initialMap, and buildCreateParams sends "-1" and "false".
	 */
	Map<String, String> alertMap;

	private String affairId;
	/**
	 * fillFields and buildEditParams call get on it without a null check, so it must be assigned
	 * before either of them runs.
	 */
	Map<String, String> initialMap;
	/**
	 * Stays null until request 101 returns a list. Each later result replaces the whole selection.
	 */
	private List<Contacts.OrgTree> shareOrgs;

	AlertDialog backDialog;

	/**
	 * Maps a type label to a hex colour string. Because each comparison starts from the literal, a
	 * null or unknown type falls through to "#FFFFFF" without throwing. That string is passed to
	 * Color.parseColor in fillFields.
	 */
	private String colorForType(String type) {
		return "个人".equals(type) ? "#3DA1CD" : "会议".equals(type) ? "#FB845F" : "出差".equals(type) ? "#3784F4" : "电话".equals(type) ? "#33E677"
				: "纪念日".equals(type) ? "#EF68B4" : "假日".equals(type) ? "#68EFEA" : "聚会".equals(type) ? "#FCD357" : "生日".equals(type) ? "#FC5757"
						: "其他".equals(type) ? "#4D4490" : "商务".equals(type) ? "#81ADE9" : "#FFFFFF";
	}

	/**
	 * Joins the ids with ";". For example, ids a and b give "a;b", and a null or empty list gives
	 * "". The separator test looks at the text built so far, so an empty first id means the second
	 * id gets no leading separator.
	 */
	private String joinOids(List<Contacts.OrgTree> orgs) {
		String result = "";
		if (orgs != null) {
			for (Contacts.OrgTree org : orgs) {
				result += (TextUtils.isEmpty(result) ? "" : ";") + org.getOid();
			}
		}
		return result;
	}

	/**
	 * Same joining as joinOids, but with names. The result is shown in sharerView and sent as
	 * "shareDeps".
	 */
	private String joinNames(List<Contacts.OrgTree> orgs) {
		String result = "";
		if (orgs != null) {
			for (Contacts.OrgTree org : orgs) {
				result += (TextUtils.isEmpty(result) ? "" : ";") + org.getName();
			}
		}
		return result;
	}

	/**
	 * Must run after setContentView and before initViews, because initViews dereferences every
	 * field set here.
	 */
	private void bindViews() {
		backIcon = (ImageView) findViewById(R.id.iv_back);
		backText = (TextView) findViewById(R.id.tv_back);
		rightTab = (TextView) findViewById(R.id.tv_tab_right);
		middleTitle = (TextView) findViewById(R.id.tv_tab_middle);

		dotView = findViewById(R.id.view_dot);
		typeView = (TextView) findViewById(R.id.tv_type);
		startView = (TextView) findViewById(R.id.tv_start);
		endView = (TextView) findViewById(R.id.tv_end);
		sharerView = (TextView) findViewById(R.id.tv_sharer);
		sharerIcon = (ImageView) findViewById(R.id.iv_sharer);
		remindView = (TextView) findViewById(R.id.tv_remind);
		remindIcon = (ImageView) findViewById(R.id.iv_remind);
		titleEdit = (EditText) findViewById(R.id.et_title);
		contentEdit = (EditText) findViewById(R.id.et_content);
		deleteView = (TextView) findViewById(R.id.tv_delete);
	}

	private void initViews() {
		backIcon.setVisibility(View.GONE);
		backText.setText("取消");
		backText.setVisibility(View.VISIBLE);
		backText.setOnClickListener(clickListener);

		rightTab.setText("确定");
		rightTab.setTextColor(getResources().getColor(R.color.user_define_card));
		rightTab.setOnClickListener(clickListener);

		middleTitle.setText("新建日程");
		middleTitle.setVisibility(View.VISIBLE);

		dotView.setOnClickListener(clickListener);
		typeView.setOnClickListener(clickListener);
		startView.setOnClickListener(clickListener);
		endView.setOnClickListener(clickListener);
		sharerIcon.setOnClickListener(clickListener);
		sharerView.setOnClickListener(clickListener);
		remindView.setOnClickListener(clickListener);
		remindIcon.setOnClickListener(clickListener);

		// 初始化当前时间
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, so adding 1 gives 1 to 12 for display.
		month = c.get(Calendar.MONTH) + 1;
		day = c.get(Calendar.DATE);
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
		// Values below 10 get a leading zero. For example, month 3, day 7, 9:05 becomes "03月07日
		// 09:05", which matches the "yyyy年MM月dd日 HH:mm" pattern that submitCreate and submitEdit
		// parse.
		startView.setText(year + "年" + (month > 9 ? month : ("0" + month)) + "月" + (day > 9 ? day : ("0" + day)) + "日 "

				+ (hour > 9 ? hour : ("0" + hour)) + ":" + (minute > 9 ? minute : ("0" + minute)));
		// Adding an hour carries into the day, month and year. For example, 23:30 becomes 00:30 on
		// the next day, so the default end is always later than the start and passes the order
		// check.
		c.add(Calendar.HOUR_OF_DAY, 1);
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH) + 1;
		day = c.get(Calendar.DATE);
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
		endView.setText(year + "年" + (month > 9 ? month : ("0" + month)) + "月" + (day > 9 ? day : ("0" + day)) + "日 " + (hour > 9 ? hour : ("0" + hour)) + ":"
				+ (minute > 9 ? minute : ("0" + minute)));

		Intent intent = getIntent();
		affairId = intent.getStringExtra("id");
		isPull = intent.getBooleanExtra("ispull", false);
		// Hiding rightTab here does not stop the id branch below from setting its text, and
		// onKeyDown still reads that text.
		if (isPull) {
			deleteView.setVisibility(View.GONE);
			rightTab.setVisibility(View.GONE);
		}
		// An id means view mode. The right tab reads "编辑", every input is disabled, and the
		// details are fetched. onKeyDown relies on that label to tell view mode from editing.
		if (!TextUtils.isEmpty(affairId)) {
			deleteView.setOnClickListener(clickListener);
			rightTab.setText("编辑");
			titleEdit.setEnabled(false);
			typeView.setEnabled(false);
			dotView.setEnabled(false);
			startView.setEnabled(false);
			endView.setEnabled(false);
			sharerIcon.setEnabled(false);
			sharerIcon.setVisibility(View.GONE);
			sharerView.setEnabled(false);
			contentEdit.setEnabled(false);
			loadAffair();
		} else {
			deleteView.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds a request holding the affairId plus fixed action and step fields, and refreshes
	 * EnvConfig from preferences before starting it. The result goes to
	 * CreateDetailResultCallback. An exception thrown while starting is only logged, so the form
	 * keeps its current values.
	 */
	private void loadAffair() {
		ActionDef ad = new ActionDef();
		ad.setName("421056088fc248539a95d2384979d7ea");
		List<ViewConfig> fields = new ArrayList<ViewConfig>();
		ViewConfig ac0 = new ViewConfig();
		ac0.setIcon("affairId");
		ac0.setPattern(affairId);
		fields.add(ac0);
		ViewConfig ac = new ViewConfig();
		ac.setIcon("AS_REQ_ACTION");
		ac.setPattern("c6dc6203faac432ca797c2a99dc7a1d6");
		fields.add(ac);
		ViewConfig as = new ViewConfig();
		as.setIcon("AS_REQ_STEP");
		as.setPattern("2");
		fields.add(as);
		ad.setFields(fields);
		HttpConnector hc = new HttpConnector(ad, this);
		EnvConfig config = EnvConfig.getInstance();
		// Any missing preference becomes "", and that value is still written into EnvConfig.
		SharedPreferences sp = this.getSharedPreferences("env_info", Context.MODE_PRIVATE);
		config.setDeviceId("as/agentServer/agentService.action");
		config.setServerUrl(sp.getString("serverUrl", ""));
		config.setChunnelCode(sp.getString("chunnelCode", ""));
		config.setSessionId(sp.getString("sessionId", ""));
		config.setJessionId(sp.getString("jessionId", ""));
		try {
			hc.startServerRequest(new CreateDetailResultCallback(this), new LoadingDialog(this, "数据加载中..."));
		} catch (Exception e) {
			Log.e("ScheduleCreateActivity", "initData" + e.toString());
		}
	}

	/**
	 * Builds the fields from the current form. "place" is always empty, and share and alert fields
	 * fall back to "" and "-1" when nothing was picked. alertShareStr is "false" only when
	 * alertMap is null; a map without that key gives null.
	 */
	private List<ViewConfig> buildCreateParams() {
		List<ViewConfig> fields = new ArrayList<ViewConfig>();
		ViewConfig ac = new ViewConfig();
		ac.setIcon("subject");
		ac.setPattern(titleEdit.getText().toString());
		fields.add(ac);
		ViewConfig ac1 = new ViewConfig();
		ac1.setIcon("place");
		ac1.setPattern("");
		fields.add(ac1);
		ViewConfig ac2 = new ViewConfig();
		ac2.setIcon("type");
		ac2.setPattern(typeView.getText().toString());
		fields.add(ac2);
		ViewConfig ac3 = new ViewConfig();
		ac3.setIcon("timebegin");
		// Turns the display format back into dashes. For example, "…年03月07日 09:05" becomes
		// "…-03-07 09:05", the same form fillFields parses with "yyyy-MM-dd HH:mm".
		ac3.setPattern(startView.getText().toString().replace("年", "-").replace("月", "-").replace("日", ""));
		fields.add(ac3);
		ViewConfig ac4 = new ViewConfig();
		ac4.setIcon("timeend");
		ac4.setPattern(endView.getText().toString().replace("年", "-").replace("月", "-").replace("日", ""));
		fields.add(ac4);
		ViewConfig ac5 = new ViewConfig();
		ac5.setIcon("remark");
		ac5.setPattern(TextUtils.isEmpty(contentEdit.getText()) ? "" : contentEdit.getText().toString());
		fields.add(ac5);
		ViewConfig ac6 = new ViewConfig();
		ac6.setIcon("shareDepIds");
		ac6.setPattern(shareOrgs == null ? "" : joinOids(shareOrgs));
		fields.add(ac6);
		ViewConfig ac7 = new ViewConfig();
		ac7.setIcon("shareDeps");
		ac7.setPattern(shareOrgs == null ? "" : joinNames(shareOrgs));
		fields.add(ac7);
		ViewConfig ac8 = new ViewConfig();
		ac8.setIcon("msgAlert");
		ac8.setPattern(alertMap == null ? "-1" : alertMap.get("msgAlert") == null ? "-1" : alertMap.get("msgAlert"));
		fields.add(ac8);
		ViewConfig ac9 = new ViewConfig();
		ac9.setIcon("mailAlert");
		ac9.setPattern(alertMap == null ? "-1" : alertMap.get("mailAlert") == null ? "-1" : alertMap.get("mailAlert"));
		fields.add(ac9);
		ViewConfig ac10 = new ViewConfig();
		ac10.setIcon("smsAlert");
		ac10.setPattern(alertMap == null ? "-1" : alertMap.get("smsAlert") == null ? "-1" : alertMap.get("smsAlert"));
		fields.add(ac10);
		ViewConfig ac11 = new ViewConfig();
		ac11.setIcon("alertShareStr");
		ac11.setPattern(alertMap == null ? "false" : alertMap.get("alertShareStr"));
		fields.add(ac11);
		ViewConfig ac12 = new ViewConfig();
		ac12.setIcon("AS_REQ_ACTION");
		ac12.setPattern("b3b3c22a0f7743c780d49c41206abc18");
		fields.add(ac12);
		return fields;
	}

	/**
	 * Until sharers are picked (shareOrgs null), the share fields are copied from initialMap, and
	 * until an alert result has come back (alertMap null), the alert fields; initialMap must be
	 * loaded by then. Once picked, the current choices are sent.
	 */
	private List<ViewConfig> buildEditParams() {
		List<ViewConfig> fields = new ArrayList<ViewConfig>();
		ViewConfig ac = new ViewConfig();
		ac.setIcon("subject");
		ac.setPattern(titleEdit.getText().toString());
		fields.add(ac);
		ViewConfig ac1 = new ViewConfig();
		ac1.setIcon("place");
		ac1.setPattern("");
		fields.add(ac1);
		ViewConfig ac2 = new ViewConfig();
		ac2.setIcon("type");
		ac2.setPattern(typeView.getText().toString());
		fields.add(ac2);
		ViewConfig ac3 = new ViewConfig();
		ac3.setIcon("timebegin");
		ac3.setPattern(startView.getText().toString().replace("年", "-").replace("月", "-").replace("日", ""));
		fields.add(ac3);
		ViewConfig ac4 = new ViewConfig();
		ac4.setIcon("timeend");
		ac4.setPattern(endView.getText().toString().replace("年", "-").replace("月", "-").replace("日", ""));
		fields.add(ac4);
		ViewConfig ac5 = new ViewConfig();
		ac5.setIcon("remark");
		ac5.setPattern(TextUtils.isEmpty(contentEdit.getText()) ? "" : contentEdit.getText().toString());
		fields.add(ac5);
		ViewConfig ac6 = new ViewConfig();
		ac6.setIcon("shareDepIds");
		if (shareOrgs == null) {
			ac6.setPattern(initialMap.get("shareDepIds") == null ? "" : initialMap.get("shareDepIds"));
			fields.add(ac6);
		} else {
			ac6.setPattern(shareOrgs == null ? "" : joinOids(shareOrgs));
			fields.add(ac6);
		}
		ViewConfig ac7 = new ViewConfig();
		ac7.setIcon("shareDeps");
		if (shareOrgs == null) {
			ac7.setPattern(initialMap.get("shareDeps") == null ? "" : initialMap.get("shareDeps"));
			fields.add(ac7);
		} else {
			ac7.setPattern(shareOrgs == null ? "" : joinNames(shareOrgs));
			fields.add(ac7);
		}
		ViewConfig ac8 = new ViewConfig();
		ac8.setIcon("msgAlert");
		if (alertMap == null) {
			ac8.setPattern(initialMap.get("msgAlert") == null ? "" : initialMap.get("msgAlert"));
			fields.add(ac8);
		} else {
			ac8.setPattern(alertMap == null ? "-1" : alertMap.get("msgAlert") == null ? "-1" : alertMap.get("msgAlert"));
			fields.add(ac8);
		}
		ViewConfig ac9 = new ViewConfig();
		ac9.setIcon("mailAlert");
		if (alertMap == null) {
			ac9.setPattern(initialMap.get("mailAlert") == null ? "" : initialMap.get("mailAlert"));
			fields.add(ac9);
		} else {
			ac9.setPattern(alertMap == null ? "-1" : alertMap.get("mailAlert") == null ? "-1" : alertMap.get("mailAlert"));
			fields.add(ac9);
		}
		ViewConfig ac10 = new ViewConfig();
		ac10.setIcon("smsAlert");
		if (alertMap == null) {
			ac10.setPattern(initialMap.get("smsAlert") == null ? "" : initialMap.get("smsAlert"));
			fields.add(ac10);
		} else {
			ac10.setPattern(alertMap == null ? "-1" : alertMap.get("smsAlert") == null ? "-1" : alertMap.get("smsAlert"));
			fields.add(ac10);
		}
		ViewConfig ac11 = new ViewConfig();
		ac11.setIcon("alertShareStr");
		if (alertMap == null) {
			ac11.setPattern(initialMap.get("alertShareStr"));
			fields.add(ac11);
		} else {
			ac11.setPattern(alertMap == null ? "false" : alertMap.get("alertShareStr"));
			fields.add(ac11);
		}
		ViewConfig ac12 = new ViewConfig();
		ac12.setIcon("AS_REQ_ACTION");
		ac12.setPattern("c6dc6203faac432ca797c2a99dc7a1d6");
		fields.add(ac12);
		ViewConfig ac13 = new ViewConfig();
		ac13.setIcon("AS_REQ_STEP");
		ac13.setPattern("2");
		fields.add(ac13);
		ViewConfig acc = new ViewConfig();
		acc.setIcon("affairId");
		acc.setPattern(affairId);
		fields.add(acc);
		ViewConfig acpn = new ViewConfig();
		acpn.setIcon("AS_REQ_PARAMNAME1");
		acpn.setPattern("share");
		fields.add(acpn);
		ViewConfig acpv = new ViewConfig();
		acpv.setIcon("AS_REQ_PARAMVALUE1");
		acpv.setPattern("true");
		fields.add(acpv);
		return fields;
	}

	/**
	 * Holds only identifying fields: affairId, the action and step, and the "share"="true"
	 * parameter pair. deleteSchedule sends these under its own action name.
	 */
	private List<ViewConfig> buildShareParams() {
		List<ViewConfig> fields = new ArrayList<ViewConfig>();
		ViewConfig acc = new ViewConfig();
		acc.setIcon("affairId");
		acc.setPattern(affairId);
		fields.add(acc);
		ViewConfig ac = new ViewConfig();
		ac.setIcon("AS_REQ_ACTION");
		ac.setPattern("c6dc6203faac432ca797c2a99dc7a1d6");
		fields.add(ac);
		ViewConfig as = new ViewConfig();
		as.setIcon("AS_REQ_STEP");
		as.setPattern("2");
		fields.add(as);
		ViewConfig acpn = new ViewConfig();
		acpn.setIcon("AS_REQ_PARAMNAME1");
		acpn.setPattern("share");
		fields.add(acpn);
		ViewConfig acpv = new ViewConfig();
		acpv.setIcon("AS_REQ_PARAMVALUE1");
		acpv.setPattern("true");
		fields.add(acpv);
		return fields;
	}

	/**
	 * Requires a non-empty title and an end strictly after the start. Equal times show the order
	 * toast. If a time text does not match the pattern, for example an unconverted raw value from
	 * fillFields, parse throws, the error is only logged, and nothing is sent or shown.
	 */
	final void submitCreate() {
		if (TextUtils.isEmpty(titleEdit.getText())) {
			Toast.makeText(this, "主题不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
				Date startTime = sdf.parse(startView.getText().toString());
				Date endTime = sdf.parse(endView.getText().toString());
				if (endTime.getTime() - startTime.getTime() > 0) {
					submitNew();
				} else {
					Toast.makeText(this, "开始日期大于结束日期！", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Log.e("ScheduleCreateActivity", e.toString());
			}
		}
	}

	/**
	 * Same checks as submitCreate, but a valid form goes to submitUpdate.
	 */
	final void submitEdit() {
		if (TextUtils.isEmpty(titleEdit.getText())) {
			Toast.makeText(this, "主题不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
				Date startTime = sdf.parse(startView.getText().toString());
				Date endTime = sdf.parse(endView.getText().toString());
				if (endTime.getTime() - startTime.getTime() > 0) {
					submitUpdate();
				} else {
					Toast.makeText(this, "开始日期大于结束日期！", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Log.e("ScheduleCreateActivity", e.toString());
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 100 returns a type map with "name" and "color", 101 a sharer list, and
		// 102 an alert map. Any other result code leaves the current state unchanged.
		switch (requestCode) {
		case 100:
			if (resultCode == RESULT_OK) {
				String mapData = data.getStringExtra("map");
				Map<String, String> tempMap = null;
				tempMap = (Map<String, String>) gson.fromJson(mapData, new CreateDetailMapTypeToken(this).getType());
				typeView.setText(tempMap.get("name"));
				// The cast requires the dot's background to be a GradientDrawable, and setColor
				// changes that drawable in place.
				GradientDrawable drawable = (GradientDrawable) dotView.getBackground();
				drawable.setColor(Color.parseColor(tempMap.get("color")));
			}
			break;
		case 101:
			if (resultCode == RESULT_OK) {
				String orgTreeList = data.getStringExtra("list");
				shareOrgs = (List<Contacts.OrgTree>) gson.fromJson(orgTreeList, new CreateOrgTreeListTypeToken(this).getType());
				sharerView.setText(joinNames(shareOrgs));
			}
			break;
		case 102:
			if (resultCode == RESULT_OK) {
				String extraMap = data.getStringExtra("map");
				alertMap = (Map<String, String>) gson.fromJson(extraMap, new CreateExtraMapTypeToken(this).getType());
				// Only the presence of a key counts here, so a returned "-1" still adds its label.
				// Labels are joined with a full-width "；" in the order mail, online message, SMS.
				String displayName = "";
				if (alertMap.get("mailAlert") != null)
					displayName += (TextUtils.isEmpty(displayName) ? "" : "；") + "电子邮件";
				if (alertMap.get("msgAlert") != null)
					displayName += (TextUtils.isEmpty(displayName) ? "" : "；") + "在线短信";
				if (alertMap.get("smsAlert") != null)
					displayName += (TextUtils.isEmpty(displayName) ? "" : "；") + "手机短信";
				// With no alert the text "无" is right-aligned; otherwise the list is left-aligned.
				if (TextUtils.isEmpty(displayName)) {
					remindView.setText("无");
					remindView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				} else {
					remindView.setText(displayName);
					remindView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule_create);
		bindViews();
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the first back press and ignores auto-repeat.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (isPull) {
				startActivity(new Intent(ScheduleCreateActivity.this, MainActivity.class));
			}
			// In view mode the activity finishes and then falls through to super. Otherwise the
			// back key is consumed, and the confirmation dialog decides whether to leave.
			if (rightTab.getText().toString().equals("编辑")) {
				finish();
			} else {
				showBackDialog();
				return true;
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reuses the shared popup, turns its first button into a red "删除" button wired to
	 * CreateDismissRefreshClickListener, and hides the second button.
	 */
	final void showDeleteConfirm() {
		ensurePopup();
		msgButton.setText("删除");
		msgButton.setTextSize(18);
		msgButton.setTextColor(getResources().getColor(R.color.red));
		deleteButton.setVisibility(View.GONE);
		msgButton.setOnClickListener(new CreateDismissRefreshClickListener(this));
	}

	/**
	 * Sends the identifiers from buildShareParams, and DeleteScheduleCallback handles the result.
	 * Start failures are only logged.
	 */
	final void deleteSchedule() {
		ActionDef ad = new ActionDef();
		ad.setName("14055f406c1648ae8a8eaa0097ba9869");
		ad.setFields(buildShareParams());
		HttpConnector hc = new HttpConnector(ad, this);
		EnvConfig config = EnvConfig.getInstance();
		SharedPreferences sp = this.getSharedPreferences("env_info", Context.MODE_PRIVATE);
		config.setDeviceId("as/agentServer/agentService.action");
		config.setServerUrl(sp.getString("serverUrl", ""));
		config.setChunnelCode(sp.getString("chunnelCode", ""));
		config.setSessionId(sp.getString("sessionId", ""));
		config.setJessionId(sp.getString("jessionId", ""));
		try {
			hc.startServerRequest(new DeleteScheduleCallback(this), new LoadingDialog(this, "删除提交中..."));
		} catch (Exception e) {
			Log.e("ScheduleCreateActivity", "getNetData" + e.toString());
		}
	}

	/**
	 * Sends the fields from buildEditParams, which include affairId, the share parameter pair and
	 * the initialMap fallbacks, so initialMap must already be set. The result goes to
	 * SaveScheduleCallback.
	 */
	private void submitNew() {
		ActionDef ad = new ActionDef();
		ad.setName("284c3e054f10407088f2258485e0e274");
		ad.setFields(buildEditParams());
		HttpConnector hc = new HttpConnector(ad, this);
		EnvConfig config = EnvConfig.getInstance();
		SharedPreferences sp = this.getSharedPreferences("env_info", Context.MODE_PRIVATE);
		config.setDeviceId("as/agentServer/agentService.action");
		config.setServerUrl(sp.getString("serverUrl", ""));
		config.setChunnelCode(sp.getString("chunnelCode", ""));
		config.setSessionId(sp.getString("sessionId", ""));
		config.setJessionId(sp.getString("jessionId", ""));
		try {
			hc.startServerRequest(new SaveScheduleCallback(this), new LoadingDialog(this, "数据提交中..."));
		} catch (Exception e) {
			Log.e("ScheduleCreateActivity", "getNetData" + e.toString());
		}
	}

	/**
	 * Sends the fields from buildCreateParams, which carry no affairId, and
	 * CreateSaveResultCallback handles the result.
	 */
	private void submitUpdate() {
		ActionDef ad = new ActionDef();
		ad.setName("2132dfb208a14224b668de44716fbe8f");
		ad.setFields(buildCreateParams());
		HttpConnector hc = new HttpConnector(ad, this);
		EnvConfig config = EnvConfig.getInstance();
		SharedPreferences sp = this.getSharedPreferences("env_info", Context.MODE_PRIVATE);
		config.setDeviceId("as/agentServer/agentService.action");
		config.setServerUrl(sp.getString("serverUrl", ""));
		config.setChunnelCode(sp.getString("chunnelCode", ""));
		config.setSessionId(sp.getString("sessionId", ""));
		config.setJessionId(sp.getString("jessionId", ""));

		try {
			hc.startServerRequest(new CreateSaveResultCallback(this), new LoadingDialog(this, "数据提交中..."));
		} catch (Exception e) {
			Log.e("ScheduleCreateActivity", "getNetData" + e.toString());
		}
	}

	/**
	 * Opens a dialog whose date picker starts on today. Changes and the confirm button are handled
	 * by listener objects that receive this activity. The time picker is not set here, so it shows
	 * its own default.
	 */
	final void showDateTimePicker() {
		Calendar date = Calendar.getInstance();
		View dialogView = View.inflate(this, R.layout.common_datetime, null);
		DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.datepicker);
		// 初始化时间
		TimePicker timePicker = (TimePicker) dialogView.findViewById(R.id.timepicker);
		timePicker.setOnTimeChangedListener(new CreateTimeChangedListener(this));
		datePicker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE), new CreateDateChangedListener(this));
		new AlertDialog.Builder(this).setView(dialogView).setTitle("请选择时间").setPositiveButton("确定", new CreateDateTimeSetListener(this)).create()
				.show();

	}

	/**
	 * Inflates the popup view and creates the window only once, then reuses them. Every call dims
	 * the activity window to alpha 0.5, and restoring the alpha is left to the dismiss listener.
	 */
	private void ensurePopup() {
		if (popupView == null) {
			popupView = getLayoutInflater().inflate(R.layout.mail_dialog, null);
			msgButton = (Button) popupView.findViewById(R.id.btn_msg);
			deleteButton = (Button) popupView.findViewById(R.id.btn_delete);
			cancelButton = (Button) popupView.findViewById(R.id.btn_cancel);
		}
		if (popupWindow == null) {
			popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
			cancelButton.setOnClickListener(new CreateDismissClickListener(this));
			popupView.setFocusableInTouchMode(true);
			popupView.setOnKeyListener(new CreateBackKeyDismissListener(this));
			popupWindow.setOnDismissListener(new CreateDismissRestoreAlphaListener(this));
			if (popupWindow.isShowing())
				popupWindow.dismiss();
			popupWindow.setFocusable(true);
			// PopupWindow needs a background drawable for outside touches and the back key to
			// dismiss it on older Android versions.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		}
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Fills the form from initialMap. A missing type defaults to "个人", and its colour comes from
	 * colorForType.
	 */
	protected void fillFields() {
		titleEdit.setText(initialMap.get("subject") == null ? "" : initialMap.get("subject"));
		GradientDrawable background = (GradientDrawable) dotView.getBackground();
		String typeName = initialMap.get("type") == null ? "个人" : initialMap.get("type");
		background.setColor(Color.parseColor(colorForType(typeName)));
		typeView.setText(typeName);
		String begin = initialMap.get("timebegin") == null ? "" : initialMap.get("timebegin");
		String end = initialMap.get("timeend") == null ? "" : initialMap.get("timeend");
		try {
			// Converts server times such as "…-03-07 09:05" into the display form "…年03月07日
			// 09:05". An empty value is left as it is.
			SimpleDateFormat inSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			SimpleDateFormat outSdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
			if (!TextUtils.isEmpty(begin)) {
				begin = outSdf.format(inSdf.parse(begin));
			}
			if (!TextUtils.isEmpty(end)) {
				end = outSdf.format(inSdf.parse(end));
			}
		} catch (ParseException e) {
			// If either time fails to parse, both are reset to their raw strings, so a value that
			// converted fine is shown unconverted too.
			begin = initialMap.get("timebegin") == null ? "" : initialMap.get("timebegin");
			end = initialMap.get("timeend") == null ? "" : initialMap.get("timeend");
			Log.e("ScheduleCreateActivity", "initData" + e.toString());
		}
		startView.setText(begin);
		endView.setText(end);
		sharerView.setText(initialMap.get("shareDeps") == null ? "" : initialMap.get("shareDeps"));
		String displayName = "";
		// Here "-1" marks an alert as off, so only other values add a label. Labels are joined
		// with ";" in the order online message, mail, SMS.
		if (initialMap.get("msgAlert") != null && !initialMap.get("msgAlert").equals("-1")) {
			displayName += (TextUtils.isEmpty(displayName) ? "" : ";") + "在线短信";
		}
		if (initialMap.get("mailAlert") != null && !initialMap.get("mailAlert").equals("-1")) {
			displayName += (TextUtils.isEmpty(displayName) ? "" : ";") + "电子邮件";
		}
		if (initialMap.get("smsAlert") != null && !initialMap.get("smsAlert").equals("-1")) {
			displayName += (TextUtils.isEmpty(displayName) ? "" : ";") + "手机短信";
		}
		if (TextUtils.isEmpty(displayName))
			remindView.setText("无");
		else
			remindView.setText(displayName);
		contentEdit.setText(initialMap.get("remark") == null ? "" : initialMap.get("remark"));
	}

	/**
	 * Copies only the alert keys present in the map. alertShareStr is always put, even when it is
	 * null.
	 */
	protected void putAlertExtras(Intent intent, Map<String, String> map) {
		if (map.get("msgAlert") != null) {
			intent.putExtra("msgAlert", map.get("msgAlert"));
		}
		if (map.get("mailAlert") != null) {
			intent.putExtra("mailAlert", map.get("mailAlert"));
		}
		if (map.get("smsAlert") != null) {
			intent.putExtra("smsAlert", map.get("smsAlert"));
		}
		intent.putExtra("alertShareStr", map.get("alertShareStr"));
	}

	/**
	 * The dialog is built once and then reused. Both of its buttons share clickListener, which
	 * must tell them apart by the view clicked.
	 */
	protected void showBackDialog() {
		if (backDialog == null) {
			View view = View.inflate(this, R.layout.dialog_back_tip, null);
			TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
			TextView tv_quit = (TextView) view.findViewById(R.id.tv_quit);
			tv_cancel.setOnClickListener(clickListener);
			tv_quit.setOnClickListener(clickListener);
			backDialog = new AlertDialog.Builder(this).setView(view).create();
		}
		backDialog.show();
	}
}
