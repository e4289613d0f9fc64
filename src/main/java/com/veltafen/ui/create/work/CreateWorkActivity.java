/*
 * Builds the screen for starting a new office work item from a chosen flow. On create it reads the
 * flow id from the launching intent and requests that flow's form from the server. handForms then
 * splits the returned forms into an editable list, shown through FormAdapter18, and a hidden list
 * that is kept only for submission. collectFormValues joins both lists into a "field=value;..."
 * string, and submitData posts it with the attachment key and docId. handleResult routes each
 * server reply by its type to a step, person or department picker, or back to the create menu.
 * Picker results return through onActivityResult under request codes 100, 101 and 102.
 */
package com.veltafen.ui.create.work;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.veltafen.config.EnvConfig;
import com.veltafen.form.FormAdapter18;
import com.veltafen.moa.R;
import com.veltafen.model.Contacts;
import com.veltafen.model.Contacts.OrgTree;
import com.veltafen.model.Mail.MailFile;
import com.veltafen.model.OfficeWork.Form;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.contacts.SelectOrgActivity;
import com.veltafen.ui.create.CreateMenuActivity;
import com.veltafen.ui.view.LoadingDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新建办公
 */
public class CreateWorkActivity extends BaseFinishActivity implements
		View.OnClickListener {
	private TextView backText;
	private Button cancelButton, msgButton, deleteButton;
	private ImageView backIcon;
	private ImageView rightIcon;
	private TextView rightText;
	private TextView titleText;
	private ListView listView;
	/**
	 * Created on the first tap of the confirm icon and reused after that, so it is null until
	 * then.
	 */
	PopupWindow popupWindow;
	
	Gson gson;
	/**
	 * Sent with the submit and step requests; submitOperation sends nothing while it is empty.
	 */
	String docId;
	/**
	 * Overwritten by every reply that handleResult processes.
	 */
	private String selectStepId;// 选择的步骤ID
	/**
	 * After handForms runs, this holds only the forms that are not shown for editing.
	 * collectFormValues sends their original values.
	 */
	private List<Form> formItems = new ArrayList<Form>();// 表单列表
	/**
	 * Index i here matches index i in values and in the adapter's value array.
	 */
	private List<Form> editForms = new ArrayList<Form>();// 可编辑页显示的表单列表
	List<MailFile> attachments = new ArrayList<MailFile>();// 附件列表
	
	private FormAdapter18 adapter;
	/**
	 * Holds the initial values, with the same length and order as editForms. Only editable radio
	 * forms get a preset; every other entry stays null.
	 */
	private String[] values;
	private String key;// 选择的附件key(提交的时候传)
	private String allf;// 全部字段串(提交表单的时候传)
	/**
	 * Set when any loaded form has a formula, and passed to the adapter once, when it is created.
	 */
	private boolean hasFormula = false;//公式表单
	/**
	 * Inflated once and reused each time the popup opens.
	 */
	private View dialogView;
	
	private void initViews() {
		backText = (TextView) findViewById(R.id.tv_back);
		backIcon = (ImageView) findViewById(R.id.iv_back);
		rightIcon = (ImageView) findViewById(R.id.iv_tab_right);
		rightText=(TextView) findViewById(R.id.tv_tab_right);
		titleText = (TextView) findViewById(R.id.tv_tab_middle);
		listView = (ListView) findViewById(R.id.lv_list);
	}
	
	//加载表单模板
	void handForms(Map<String, Object> retMap) {
		try {
			int index = 0;
			// Replaces formItems with the server list; the loop below copies some of its entries
			// into editForms.
			formItems = (List<Form>) retMap.get("list");
			for (Form form : formItems) {
				// A single form with a formula marks the whole set.
				if (!TextUtils.isEmpty(form.formula)) {
					hasFormula = true;
				}
				// edit is compared as a string, so any value other than "true" or "false" leaves
				// the form hidden.
				if ("true".equals(form.edit)) {
					editForms.add(form);
				} else if ("false".equals(form.edit)) {
					if (!TextUtils.isEmpty(form.value)) {// 部分edit是false的表单有value值
														// 可编辑页显示
						if ("text".equals(form.type) || "numtext".equals(form.type)||"textarea".equals(form.type)) {
							editForms.add(form);
						}
					} else { // 无value值，但编辑框存在公式的表单可编辑页显示
						if (!TextUtils.isEmpty(form.formula)) {
							editForms.add(form);
						}
					}
				}
			}

			// Removing the editable forms makes the two lists disjoint, so collectFormValues
			// writes no field twice.
			formItems.removeAll(editForms);

			values = new String[editForms.size()];
			for (; index < editForms.size(); index++) {
				Form other = editForms.get(index);
				if ("radio".equals(other.type)) {
					// The preset is the first option of the stored value. For example, {"a","b"}
					// becomes " a , b " once the braces and quotes are turned into spaces, then "a
					// , b" after trimming, and "a" after splitting and trimming again.
					if ("true".equals(other.edit)) {
						// 单选,选中的第一个
						values[index] = other.value.replace('{', ' ')
								.replace('}', ' ').replace('"', ' ').trim()
								.split(",")[0].trim();
					}
				}
			}
			// The adapter is built only on the first call. Later calls reattach it with the values
			// it already holds.
			if (null==adapter) {
				adapter = new FormAdapter18(this, editForms,hasFormula);
				adapter.setValues(values);
			}
			listView.setAdapter(adapter);
		} catch (Exception e) {
			Log.e("CreateWorkActivity", "getNetData" + e.toString());
		}
	}

	/**
	 * Turns the left slot into a text cancel button and the right slot into the confirm icon, and
	 * routes both to onClick. The title comes from the intent extra "name".
	 */
	private void initTitleBar() {
		backIcon.setVisibility(View.GONE);
		backText.setText("取消");
		backText.setVisibility(View.VISIBLE);
		backText.setOnClickListener(this);

		rightText.setVisibility(View.GONE);
		rightIcon.setImageResource(R.drawable.affirm);
		rightIcon.setVisibility(View.VISIBLE);
		rightIcon.setOnClickListener(this);
		String name = getIntent().getStringExtra("name");
		titleText.setText(name);
		titleText.setVisibility(View.VISIBLE);
	}

	final void handleResult(Map<String, Object> retMap) {
		try {
			String type = retMap.get("type") == null ? "" : retMap.get("type")
					.toString();
			// selectStepId must be present. If it is missing, toString throws, the catch below
			// logs it, and no screen opens.
			selectStepId = retMap.get("selectStepId").toString();
			Object ob = retMap.get("list");
			Gson fa = new Gson();
			if ("step".equals(type)) {// 步骤类型
				// 步骤选择（处理人选择）
				Intent intent = new Intent(this, SelectStepsActivity.class);
				// The step picker opens only when the reply carries a list. The dept-person branch
				// below opens even without one.
				if (null != ob) {
					String loadData = fa.toJson((List) ob);
					intent.putExtra("list", loadData);
					intent.putExtra("docid", docId);
					intent.putExtra("key", key);
					startActivity(intent);
				}
			} else if ("dept-person".equals(type)) {
				// 处理人选择部门中的人
				Intent intent = new Intent(this, StepPersonActivity.class);
				String loadData = fa.toJson((List) retMap.get("list"));
				intent.putExtra("list", loadData);
				intent.putExtra("docid", docId);
				intent.putExtra("selectStepId", selectStepId);
				intent.putExtra("key", key);
				startActivity(intent);
			} else if ("dept-all".equals(type)) {
				// 处理人全选就跳转部门树选择部门
				Intent intent = new Intent(this, SelectOrgActivity.class);
				// The selected departments come back to onActivityResult under code 102.
				startActivityForResult(intent, 102);
			} else if ("success".equals(type)) {
				Toast.makeText(this,"新建成功",Toast.LENGTH_SHORT).show();
				// 新建页面提交成功，返回新建菜单
				Intent intent = new Intent(this, CreateMenuActivity.class);
				startActivity(intent);
				// finish removes this screen, so pressing back from the menu does not return to
				// the submitted form.
				finish();
			}
		} catch (Exception e) {
			Log.e("CreateWorkActivity", "handResult:" + e.toString());
		}
	}

	/**
	 * Asks the server for the form of the flow whose id the intent carries. Nothing is sent when
	 * that id is missing or empty.
	 */
	private void loadData() {
		ActionDef actionDef = new ActionDef();
		//获取流程表单
		actionDef.setName("a9d820d1a28d49d49c5e8b5141bc00c8");// id
		List<ViewConfig> fields = new ArrayList<ViewConfig>();
		ViewConfig field = new ViewConfig();
		// setIcon carries the parameter name and setPattern its value, as in the other requests in
		// this class.
		field.setIcon("flowid");
		String id = getIntent().getStringExtra("id");
		if (!TextUtils.isEmpty(id)) {
			field.setPattern(id);
			fields.add(field);
			actionDef.setFields(fields);
			HttpConnector http = new HttpConnector(actionDef, this);
			EnvConfig config = EnvConfig.getInstance();
			SharedPreferences share = getSharedPreferences("env_info",
					MODE_PRIVATE);
			// The shared singleton config is refreshed from saved preferences before each request.
			// Missing entries become empty strings.
			config.setDeviceId("as/agentServer/agentService.action");
			config.setServerUrl(share.getString("serverUrl", ""));
			config.setChunnelCode(share.getString("chunnelCode", ""));
			config.setSessionId(share.getString("sessionId", ""));
			config.setJessionId(share.getString("jessionId", ""));
			try {

				http.startServerRequest(new DocIdResultCallback(this),
						new LoadingDialog(this, "数据加载中..."));
			} catch (Exception e) {
				Log.e("CreateWorkActivity", "getNetData" + e.toString());
			}
		}

	}

	/**
	 * Builds the bottom popup on first use and dims the window on every call; showing the popup is
	 * left to onClick.
	 */
	@SuppressLint("InflateParams")
	private void showPopup() {
		if (null==dialogView) {
			dialogView = getLayoutInflater().inflate(
					R.layout.mail_dialog, null);
			msgButton = (Button) dialogView.findViewById(R.id.btn_msg);
			deleteButton = (Button) dialogView.findViewById(R.id.btn_delete);
			cancelButton = (Button) dialogView.findViewById(R.id.btn_cancel);
		}
		
		if (null==popupWindow) {
			popupWindow = new PopupWindow(dialogView,
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			cancelButton.setOnClickListener(new DismissPopupClickListener(this));
			// 按返回键隐藏popupWindow
			dialogView.setFocusableInTouchMode(true);
			// The popup view takes focus in touch mode so that its key listener receives the back
			// key.
			dialogView.setOnKeyListener(new PopupBackKeyListener(this));
			popupWindow.setOnDismissListener(new PopupDismissListener(this));
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			popupWindow.setFocusable(true);
			// Setting a background drawable lets the PopupWindow close on outside touches on older
			// Android versions.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		}
		// 使背景阴暗
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Halves the activity window's alpha while the popup is up.
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
	}

	/**
	 * Reuses the layout's mail-dialog buttons: msg becomes "提交" and delete becomes "添加附件". Their
	 * listeners are set again on each call.
	 */
	private void setupPopupButtons() {
		showPopup();
		msgButton
				.setText("提交");
		msgButton.setTextSize(18);
		msgButton.setTextColor(getResources().getColor(R.color.corner_bg));
		deleteButton
				.setText("添加附件");
		deleteButton.setTextColor(getResources().getColor(R.color.corner_bg));
		msgButton
				.setOnClickListener(new PopupDismissRefreshListener(this));
		deleteButton.setOnClickListener(new AttachFileClickListener(this));
	}

	//提交新建表单
	private void submitData() {
		ActionDef actionDef = new ActionDef();
		actionDef.setName("0d7b503a6e9c4f3a9787ffa018ec146d");// id
		List<ViewConfig> fields = new ArrayList<ViewConfig>();
		ViewConfig field = new ViewConfig();
		field.setIcon("key");
		field.setPattern(key==null?"":key);
		fields.add(field);
		
		ViewConfig field1 = new ViewConfig();
		field1.setIcon("docid");
		field1.setPattern(docId == null ? "" : docId);
		fields.add(field1);
		
		ViewConfig field2 = new ViewConfig();
		field2.setIcon("allf");
		field2.setPattern(allf == null ? "" : allf);
		fields.add(field2);

		actionDef.setFields(fields);
		HttpConnector http = new HttpConnector(actionDef, this);
		EnvConfig config = EnvConfig.getInstance();
		SharedPreferences share = getSharedPreferences("env_info",
				MODE_PRIVATE);
		config.setDeviceId("as/agentServer/agentService.action");
		config.setServerUrl(share.getString("serverUrl", ""));
		config.setChunnelCode(share.getString("chunnelCode", ""));
		config.setSessionId(share.getString("sessionId", ""));
		config.setJessionId(share.getString("jessionId", ""));
		try {
			
			http.startServerRequest(new CreateWorkResultCallback(this),
					new LoadingDialog(this, "提交数据中..."));
		} catch (Exception e) {
			Log.e("CreateWorkActivity", "getNetData" + e.toString());
		}
	}

	// 获取部分字段名字和字段值，形成字段串
	final void collectFormValues() {
		// Reset so that each call builds the string from scratch.
		allf = null;
		//部分字段名称和值
		String[] values = adapter.getValues();
		for (int i = 0; i < editForms.size(); i++) {
			Form form = editForms.get(i);
			// Entries the user never touched are null and fall back to the form's own value.
			String value = values[i];
			if (value == null) {
				value = (form.value == null ? "" : form.value);// 未填写时用表单原值
			}
			// For example, fields a and b with entered values "1" and null, where b's form value
			// is "x", give "a=1;b=x".
			allf = (TextUtils.isEmpty(allf) ? form.field + "=" + value : allf
					+ ";" + form.field + "=" + value);
		}
		// 获取formItems的字段名称和值
		for (Form form : formItems) {
			String fieldValue = form.field + "="
					+ (form.value == null ? "" : form.value);

			if (!TextUtils.isEmpty(allf)) {
				fieldValue = allf + ";" + fieldValue;
			}
			allf = fieldValue;
		}

		// Submission always follows directly after the string is built.
		submitData();
	}

	// 选择流程节点回调完毕后提交操作(选择步骤后的)
	protected void submitOperation(String ops) {
		ActionDef actionDef = new ActionDef();
		actionDef.setName("50ad544983eb49c68badd71819f6a8df");// id
		List<ViewConfig> fields = new ArrayList<ViewConfig>();
		ViewConfig field = new ViewConfig();
		field.setIcon("docid");
		if (TextUtils.isEmpty(docId)) {
			return;
		}
		field.setPattern(docId);
		fields.add(field);
		
		ViewConfig four = new ViewConfig();
		four.setIcon("selectStepId");
		if (TextUtils.isEmpty(selectStepId)) {
			return;
		}
		four.setPattern(selectStepId);
		fields.add(four);
		
		ViewConfig three = new ViewConfig();
		three.setIcon("key");
		if (!TextUtils.isEmpty(key)) {
			three.setPattern(key);
			fields.add(three);
		}
		
		ViewConfig two = new ViewConfig();
		two.setIcon("ops");
		// When called from case 102, ops is a comma-joined list of oids that ends with a trailing
		// comma.
		two.setPattern(ops);
		fields.add(two);

		actionDef.setFields(fields);
		HttpConnector http = new HttpConnector(actionDef, this);
		EnvConfig config = EnvConfig.getInstance();
		SharedPreferences share = getSharedPreferences("env_info",
				MODE_PRIVATE);
		config.setDeviceId("as/agentServer/agentService.action");
		config.setServerUrl(share.getString("serverUrl", ""));
		config.setChunnelCode(share.getString("chunnelCode", ""));
		config.setSessionId(share.getString("sessionId", ""));
		config.setJessionId(share.getString("jessionId", ""));
		try {
			http.startServerRequest(new CreateWorkSubmitCallback(this),
					new LoadingDialog(this, "数据加载中..."));
		} catch (Exception e) {
			Log.e("CreateWorkActivity", "getNetData" + e.toString());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// For a person field, the names and oids are joined with trailing commas. For example,
		// picks A(1) and B(2) give "A,B," and "1,2,".
		case 100:
			// 表单字段人员选择回来
			if (resultCode == RESULT_OK) {
				if (gson == null) {
					gson = new Gson();
				}
				String json = data.getStringExtra("list");
				List<OrgTree> selectList = gson.fromJson(json, new OrgTreeSelectTypeToken(this).getType());
				String name = "";
				String value = "";
				for (int i = 0; i < selectList.size(); i++) {
					Contacts.OrgTree tree = selectList.get(i);
					name += tree.getName() + ",";
					value += tree.getOid() + ",";
				}

				// Only a row that is on screen gets updated. If the chosen row has scrolled away,
				// neither the text nor the ids are stored.
				int firstvisi = listView.getFirstVisiblePosition();
				int lastvisi = listView.getLastVisiblePosition();
				int choosePostion = adapter.getSelectedPosition();
				if (choosePostion >= firstvisi
						&& choosePostion <= lastvisi) {
					// getChildAt takes a position counted from the first visible row.
					View view = listView.getChildAt(choosePostion - firstvisi);
					if (view instanceof LinearLayout) {
						// 设置选择的名字
						View findViewById = view.findViewById(R.id.tv_value);
						if (findViewById instanceof TextView) {
							((TextView) findViewById).setText(name);
						}
						// 保存选择的ID
						String[] values = adapter.getValues();
						// Stored at the adapter position, which is the editForms index that
						// collectFormValues reads.
						values[choosePostion] = value;
						adapter.setValues(values);

					}
				}
			}
			break;
		case 101:
			if (resultCode == RESULT_OK) {
				// A null key leaves the previous key and attachments untouched, while an empty key
				// clears the attachment list.
				if (data.getStringExtra("key") == null) {
					return;
				} else {
					key = data.getStringExtra("key");
					if (!TextUtils.isEmpty(key)) {
						String files = data.getStringExtra("files");
						if (gson == null) {
							gson = new Gson();
						}
						attachments = gson.fromJson(files, new MailFileListTypeToken(this).getType());
					} else {
						attachments.clear();
					}
				}
			}
			break;
		case 102:
			// 处理人全选,传部门节点的值
			if (resultCode == RESULT_OK) {
				if (gson == null) {
					gson = new Gson();
				}
				String json = data.getStringExtra("list");
				List<OrgTree> selectList = gson.fromJson(json, new CreateWorkOrgTreeTypeToken(this).getType());
				String values = "";
				for (int i = 0; i < selectList.size(); i++) {
					Contacts.OrgTree tree = (Contacts.OrgTree) selectList.get(i);
					if (TextUtils.isEmpty(values)) {
						values = tree.getOid() + ",";
					} else {
						values += tree.getOid() + ",";
					}

				}
				// Picking departments immediately sends the step operation.
				submitOperation(values);

			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;

		case R.id.iv_tab_right:
			// 弹出框
			setupPopupButtons();
			// Shown at the bottom centre over the decor view; setupPopupButtons has just created
			// the popup.
			popupWindow.showAtLocation(getWindow().getDecorView(),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		}
	}

	//创建表示完毕后加载表单
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_create);
		initViews();
		initTitleBar();
		// Views are bound before the title bar is set up and before loadData runs, because the
		// form reply fills listView.
		loadData();
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity closes an open popup.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		return super.onTouchEvent(event);
	}
}
