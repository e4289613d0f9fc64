/*
 * Shows a contact's fields as rows in a ListView, and either hands edited values back to the
 * caller or loads and saves them through the server. onCreate binds the header views, then
 * readIntent reads the title, the mode and the Gson-encoded extras. With an actionId it starts a
 * server load; otherwise it builds a FormAdapter12 from the forms, values and moreValues it was
 * given. The right header button depends on leadStatus: mode 0 returns the values as a result,
 * mode 1 rebuilds the rows, loads the detail and moves to mode 2, and in mode 2 a press sends the
 * adapter values, read by row index, to the server. onActivityResult writes picker results into
 * the visible row and into the adapter's values and moreValues.
 */
package com.veltafen.ui.crm.contactMan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veltafen.form.FormAdapter12;
import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.CRM.Form;
import com.veltafen.model.Contacts.OrgTree;
import com.veltafen.model.CrmContactManValue;
import com.veltafen.model.CrmMoreValueModel;
import com.veltafen.net.HttpConnector;
import com.veltafen.config.EnvConfig;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactManInfoActivity extends BaseFinishActivity implements
		View.OnClickListener {

	/**
	 * Keyed selection results that go to the adapter. Set from the "moreValue" extra and replaced
	 * by the 201 and 202 results.
	 */
	Map<String, CrmMoreValueModel> moreValues;

	private CrmContactManValue contactMan;

	/**
	 * Per-row values from the "info" extra, handed to adapter.setValues when no actionId is given.
	 */
	String[] infos;
	private Gson gson = new Gson();

	ListView listView;

	/**
	 * Row definitions. buildForms clears and refills this list, so it must already be non-null at
	 * that point.
	 */
	List<Form> forms;

	FormAdapter12 adapter;

	private String actionId;

	private TextView tvBack;
	private ImageView iv_back;
	private ImageView ivTabRight;
	private TextView tvTabRight;
	private TextView tvTabMiddle;

	/**
	 * Header mode: 0 picks values and returns them, 1 is a view with an optional edit button, and
	 * 2 is set after edit is pressed so the next press saves.
	 */
	int leadStatus = 0;

	private void bindViews() {
		tvBack = (TextView) findViewById(R.id.tv_back);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tvTabMiddle = (TextView) findViewById(R.id.tv_tab_middle);
		ivTabRight = (ImageView) findViewById(R.id.iv_tab_right);
		tvTabRight = (TextView) findViewById(R.id.tv_tab_right);
		listView = (ListView) findViewById(R.id.lv_list);
	}

	/**
	 * Loads EnvConfig before the request starts and passes the response to InfoFormLoadCallback.
	 * An exception while starting is only logged, so the screen keeps its current state.
	 */
	private void loadNetData(ActionDef actionDef) {
		HttpConnector connector = new HttpConnector(actionDef, this);
		EnvConfig.getInstance().load(this);
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		try {
			connector.startServerRequest(new InfoFormLoadCallback(this),
					new LoadingDialog(this, "数据加载中..."));
		} catch (Exception e) {
			Log.e("TodoActivity", "getNetTodo" + e.toString());
		}
	}

	/**
	 * Every step shares one try block. If one step throws, the fields it would have set and all
	 * later ones stay unset. For example, malformed "list" JSON leaves infos, moreValues and
	 * contactMan as they were.
	 */
	private void readIntent() {
		try {
			Intent intent = getIntent();
			String title = intent.getStringExtra("title");
			leadStatus = intent.getIntExtra("leadStatus", 0);
			String isModify = intent.getStringExtra("isModify");
			tvTabMiddle.setText(TextUtils.isEmpty(title) ? "" : title);
			tvTabMiddle.setVisibility(View.VISIBLE);
			// Mode 0 shows a text cancel button and a save button instead of the back icon.
			if (leadStatus == 0) {
				tvBack.setText(R.string.cancel);
				tvBack.setVisibility(View.VISIBLE);
				tvBack.setOnClickListener(this);
				iv_back.setVisibility(View.GONE);
				ivTabRight.setVisibility(View.GONE);
				tvTabRight.setText(R.string.save);
				tvTabRight.setOnClickListener(this);
			} else if (leadStatus == 1) {
				iv_back.setOnClickListener(this);
				ivTabRight.setVisibility(View.GONE);
				tvTabRight.setText(R.string.edit);
				if ("1".equals(isModify)) {
					tvTabRight.setVisibility(View.VISIBLE);
					tvTabRight.setOnClickListener(this);
				} else {
					tvTabRight.setVisibility(View.GONE);
				}

			}


			String contactManJson = intent.getStringExtra("list");
			String infoJson = intent.getStringExtra("info");
			String moreValueJson = intent.getStringExtra("moreValue");
			String crmContactManValueJson = intent.getStringExtra("contactMan");
			actionId = intent.getStringExtra("actionId");
			// Each extra is optional. An absent one leaves its field unchanged, normally null.
			if (contactManJson != null) {
				Type type = new FormListTypeToken(this).getType();
				forms = gson.fromJson(contactManJson, type);
			}
			if (infoJson != null) {
				Type type = new InfoStringArrayTypeToken(this).getType();
				infos = gson.fromJson(infoJson, type);
			}
			if (moreValueJson != null) {
				Type type = new InfoMoreValueMapTypeToken(this).getType();
				moreValues = gson.fromJson(moreValueJson, type);
			}

			if (crmContactManValueJson != null) {
				Type type = new InfoContactManValueTypeToken(this).getType();
				contactMan = gson.fromJson(crmContactManValueJson, type);
			}
		} catch (Exception e) {
			Log.e("CreateListActivity", "initViews:" + e.toString());
		}

	}

	/**
	 * Same request setup as loadNetData, but the response goes to InfoSaveCallback.
	 */
	private void submitNetData(ActionDef actionDef) {
		HttpConnector connector = new HttpConnector(actionDef, this);
		EnvConfig.getInstance().load(this);
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		try {
			connector.startServerRequest(new InfoSaveCallback(this),
					new LoadingDialog(this, "数据加载中..."));
		} catch (Exception e) {
			Log.e("TodoActivity", "getNetTodo" + e.toString());
		}
	}

	/**
	 * Rebuilds 27 rows at positions 0 to 26, and each position equals its list index.
	 * fillRequestParams reads adapter values by these same indices, so reordering rows here
	 * changes which value is sent under which key.
	 */
	private List<Form> buildForms() {
		forms.clear();
		addForm("姓名", "text-1", "", forms, 0);
		addForm("负责人", "text-1", "", forms, 1);
		addForm("性别", "radio", "", forms, 2);
		addForm("单位", "href-1", "", forms, 3);
		addForm("部门", "edit", "", forms, 4);
		addForm("职务", "edit", "", forms, 5);
		addForm("电话", "edit", "", forms, 6);
		addForm("传真", "edit", "", forms, 7);
		addForm("手机", "edit", "", forms, 8);
		addForm("电子邮件", "edit", "", forms, 9);
		addForm("其他信息", "divider", "", forms, 10);
		addForm("联系人分类", "radio", "", forms, 11);
		addForm("状态", "radio", "", forms, 12);
		addForm("原始线索", "href-1", "", forms, 13);
		addForm("创建人", "text-1", "", forms, 14);
		addForm("创建时间", "text-1", "", forms, 15);
		addForm("上次修改人", "text-1", "", forms, 16);
		addForm("上次修改时间", "text-1", "", forms, 17);
		addForm("前一负责人", "text-1", "", forms, 18);
		addForm("上次移交时间", "text-1", "", forms, 19);
		addForm("地址", "divider", "", forms, 20);
		addForm("国家", "radio", "", forms, 21);
		addForm("省/直辖市", "radio", "", forms, 22);
		addForm("市/县", "radio", "", forms, 23);
		addForm("街道", "edit", "", forms, 24);
		addForm("邮政编码", "edit", "", forms, 25);
		addForm("网址", "edit", "", forms, 26);
		return forms;
	}

	/**
	 * Resets the rows to the full field layout before requesting the detail, so the load works on
	 * the 27-row list.
	 */
	public void loadDetail() {
		buildForms();
		ActionDef actionDef = new ActionDef();
		actionDef.setName("8ac28c2835cd41a3babed92a79dfbe99");

		loadNetData(actionDef);
	}

	/**
	 * Requires contactMan to be non-null and the adapter values to hold at least 27 entries. docid
	 * and note come from contactMan, not from the rows. Rows 3, 10 and 13 to 20 (unit, dividers,
	 * original lead and the audit fields) are not sent.
	 */
	public void fillRequestParams(ActionDef actionDef) {
		String[] values = adapter.getValues();
		putParam(actionDef, "docid", contactMan.getDocid());
		putParam(actionDef, "contactName", values[0]);
		putParam(actionDef, "ownerId", values[1]);
		putParam(actionDef, "sex", values[2]);
		putParam(actionDef, "department", values[4]);
		putParam(actionDef, "jobTitle", values[5]);
		putParam(actionDef, "phone", values[6]);
		putParam(actionDef, "fax", values[7]);
		putParam(actionDef, "mobile", values[8]);
		putParam(actionDef, "email", values[9]);
		putParam(actionDef, "type", values[11]);
		putParam(actionDef, "status", values[12]);
		putParam(actionDef, "country", values[21]);
		putParam(actionDef, "province", values[22]);
		putParam(actionDef, "city", values[23]);
		putParam(actionDef, "street", values[24]);
		putParam(actionDef, "postalcode", values[25]);
		putParam(actionDef, "website", values[26]);
		putParam(actionDef, "note", contactMan.getNote());
	}

	/**
	 * The key goes in as the icon and the value as the pattern. A null value or the literal "null"
	 * becomes "", so a missing id turned into "null" by string concatenation is sent empty.
	 */
	public void putParam(ActionDef actionDef, String key, String value) {
		ViewConfig viewConfig = new ViewConfig();
		viewConfig.setIcon(key);
		viewConfig
				.setPattern(value == null || value.equals("null") ? "" : value);
		actionDef.addField(viewConfig);
	}

	/**
	 * Form is an inner class, so each row needs a CRM outer instance. The action argument is
	 * stored as the row's initial value.
	 */
	public void addForm(String title, String id, String action, List<Form> forms, int position) {
		Form form = new CRM().new Form();
		form.name = title;
		form.type = id;
		form.value = action;
		form.position = position;
		forms.add(form);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent intent) {
		// 101 carries an OrgTree list from a person picker. 201 and 202 carry Gson maps whose
		// "lead" and "customer" entries fill the rows at the adapter's second and third positions.
		switch (requestCode) {
		case 101:
			if (intent != null) {
				if (resultCode == RESULT_OK) {
					String list = intent.getStringExtra("list");
					Type type = new InfoOrgTreeListTypeToken(this).getType();
					List<OrgTree> treeList = gson.fromJson(list, type);
					String names = "";
					String ids = "";
					// Joins names and ids in list order. For example, trees (A, 1) and (B, 2) give
					// names "A,B" and ids "1,2".
					for (int i = 0; i < treeList.size(); i++) {
						OrgTree tree = treeList.get(i);
						names = TextUtils.isEmpty(names) ? tree.getName()
								: names + "," + tree.getName();
						ids = TextUtils.isEmpty(ids) ? tree.getOid() : ids
								+ "," + tree.getOid();
					}
					int firstIndex = listView.getFirstVisiblePosition();
					int lastIndex = listView.getLastVisiblePosition();
					int lastKey = adapter.getFocusPosition();
					// Updates only when the focused row is on screen. When it is scrolled off,
					// neither the row text nor the adapter values change.
					if (lastKey >= firstIndex && lastKey <= lastIndex ) {
						View views = (View) listView
								.getChildAt(lastKey - firstIndex);
						if (views instanceof LinearLayout) {
							View view = views.findViewById(R.id.tv_value);
							if (view instanceof TextView) {
								((TextView) view).setText(names);
							}
							CrmMoreValueModel moreValue = new CrmMoreValueModel();
							moreValue.setId(ids);
							moreValue.setName(names);
							// Adds an entry to the adapter's map keyed by the joined ids.
							Map<String, CrmMoreValueModel> moreValues = adapter.getMoreValues();
							if (moreValues == null) {
								moreValues = new HashMap<String, CrmMoreValueModel>();
							}
							moreValues.put(ids, moreValue);
							adapter.setMoreValues(moreValues);
							String[] oldValues = adapter.getValues();
							// The row's value holds the joined ids while the row shows the names,
							// so a save sends ids.
							oldValues[lastKey] = ids;
							adapter.setValues(oldValues);
						}

					}
				}
			}
			super.onActivityResult(requestCode, resultCode, intent);
			break;
		case 201:
			if (intent != null) {
				if (resultCode == RESULT_OK) {
					String customerJson = intent.getStringExtra("moreValue");
					if (customerJson != null) {
						Type type = new InfoCustomFieldMapTypeToken(this)
								.getType();
						moreValues = gson.fromJson(customerJson, type);
						if (moreValues != null) {
							// Only the "lead" entry is shown. The whole map still replaces the
							// adapter's moreValues below.
							CrmMoreValueModel moreValue = moreValues
									.get("lead");
							if (moreValue != null) {
								int firstIndex = listView
										.getFirstVisiblePosition();
								int lastIndex = listView
										.getLastVisiblePosition();
								int lastIndex2 = adapter
										.getSecondPosition();
								if (lastIndex2 >= firstIndex
										&& lastIndex2 <= lastIndex) {
									View views = (View) listView
											.getChildAt(lastIndex2 - firstIndex);
									if (views instanceof LinearLayout) {
										View view = views
												.findViewById(R.id.tv_value);
										if (view instanceof TextView) {
											((TextView) view).setText(moreValue
													.getName() + "");
										}
										String[] oldValues = adapter
												.getValues();
										// Concatenating with "" turns a null id into the string
										// "null", which putParam later sends as "".
										oldValues[lastIndex2] = moreValue
												.getId()
												+ "";

										adapter.setValues(oldValues);
										adapter.setMoreValues(moreValues);
									}

								}
							}
						}
					}
				}
			}
			// falls through to the customer handling
		case 202:
			if (intent != null) {
				if (resultCode == RESULT_OK) {
					String customerJson = intent.getStringExtra("moreValue");
					if (customerJson != null) {
						Type type = new InfoExtraMapTypeToken(this).getType();
						moreValues = gson.fromJson(customerJson, type);
						if (moreValues != null) {
							CrmMoreValueModel moreValue = moreValues
									.get("customer");
							if (moreValue != null) {
								int firstIndex = listView
										.getFirstVisiblePosition();
								int lastIndex = listView
										.getLastVisiblePosition();
								// Same placement logic as the lead case, but for the "customer"
								// entry at the adapter's third position.
								int lastIndex3 = adapter
										.getThirdPosition();
								if (lastIndex3 >= firstIndex
										&& lastIndex3 <= lastIndex) {
									View views = (View) listView
											.getChildAt(lastIndex3 - firstIndex);
									if (views instanceof LinearLayout) {
										View view = views
												.findViewById(R.id.tv_value);
										if (view instanceof TextView) {
											((TextView) view).setText(moreValue
													.getName() + "");
										}
										String[] oldValues = adapter
												.getValues();
										oldValues[lastIndex3] = moreValue
												.getId()
												+ "";

										adapter.setValues(oldValues);
										adapter.setMoreValues(moreValues);
									}

								}
							}
						}

					}
				}
			}
		default:
			super.onActivityResult(requestCode, resultCode, intent);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_tab_right:
			// Mode 0 returns the values and moreValues as JSON under the same extra names that
			// readIntent parses, so the caller can reopen this screen with them.
			if (leadStatus == 0) {
				Intent intent = new Intent();
				intent.putExtra("info",
						gson.toJson(adapter.getValues()));
				intent.putExtra("moreValue",
						gson.toJson(adapter.getMoreValues()));
				setResult(RESULT_OK, intent);
				finish();
			} else if (leadStatus == 1) {
				loadDetail();
				// Changes the label and the mode together, so the next press takes the submit
				// branch instead of reloading.
				tvTabRight.setText("保存");
				leadStatus = 2;
			} else {
				ActionDef actionDef = new ActionDef();
				actionDef.setName("633b11204abe4a28a5bdb7e5b2cdb570");
				fillRequestParams(actionDef);
				submitNetData(actionDef);
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_man_info);
		bindViews();
		readIntent();
		// With an actionId, no adapter is created here, so adapter-dependent paths such as onClick
		// and the result handling need it to be set later.
		if (!TextUtils.isEmpty(actionId)) {
			ActionDef actionDef = new ActionDef();
			actionDef.setName(actionId);
			loadNetData(actionDef);
		} else {
			adapter = new FormAdapter12(this,
					forms, leadStatus, moreValues);
			adapter.setValues(infos);
			adapter.setMoreValues(moreValues);
			// The adapter starts non-editable in every mode.
			adapter.setEditable(false);
			listView.setAdapter(adapter);
		}
	}
}
