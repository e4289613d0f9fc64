/*
 * Shows a combined search form as a list of eight rows built locally and rendered by
 * FormAdapter11, with a title bar offering cancel and a switch to the advanced search screen.
 * onCreate inflates the layout, then initViews finds the views and initData configures the title
 * bar and sets the adapter once. An organisation-tree selection returning under request code 101
 * fills the focused row, and a RESULT_OK return from the advanced search under 501 closes this
 * screen as well.
 */
package com.veltafen.ui.crm.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veltafen.form.FormAdapter11;
import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.CRM.Form;
import com.veltafen.model.Contacts;
import com.veltafen.model.CrmMoreValueModel;
import com.veltafen.ui.BaseFinishActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CombineSearchActivity extends BaseFinishActivity implements
		View.OnClickListener {

	private TextView backText;// 返回上一栏
	private ImageView backIcon;// 返回图标
	private TextView middleTitle;// 中间的标题
	private ImageView rightIcon;// 右侧图标
	private TextView rightText;
	private ImageView menuIcon;

	private FormAdapter11 adapter;
	private Gson gson = new Gson();

	private ListView listView;// 控件

	public void initViews() {
		backText = (TextView) findViewById(R.id.tv_back);// 返回上一栏
		backIcon = (ImageView) findViewById(R.id.iv_back);
		middleTitle = (TextView) findViewById(R.id.tv_tab_middle);
		rightIcon = (ImageView) findViewById(R.id.iv_tab_right);
		rightText = (TextView) findViewById(R.id.tv_tab_right);
		menuIcon = (ImageView) findViewById(R.id.iv_menu);
		listView = (ListView) findViewById(R.id.lv_list);
	}

	/**
	 * Row order here is the list order, and each row's position argument repeats its index; radio
	 * options are given as one string separated by "&".
	 */
	private List<Form> forms() {
		List<Form> forms = new ArrayList<Form>();
		addForm("客户名称", "edit", "", forms, 0);
		addForm("负责人", "dept-person", "", forms, 1);
		addForm("记录类型", "radio",
				"全部&线索&客户&联系人&商机&报价单&订单&活动",
				forms, 2);
		addForm("操作类型", "radio",
				"新建&移交&修改&新建加移交&全部", forms,
				3);
		addForm("创建日期", "date", "", forms, 4);
		addForm("至", "text", "", forms, 5);
		addForm("", "date", "", forms, 6);
		addForm("", "button", "", forms, 7);
		return forms;
	}

	/**
	 * Form is an inner class of CRM, so each row needs a fresh outer CRM instance; position is
	 * stored as passed, not derived from the list size.
	 */
	public void addForm(String name, String type, String value,
			List<Form> forms, int position) {
		Form form = new CRM().new Form();
		form.name = name;
		form.type = type;
		form.value = value;
		form.position = position;
		forms.add(form);
	}

	public void initData() {
		onSetupDone();
		// 标题栏
		middleTitle.setVisibility(View.GONE);
		backText.setText(R.string.cancel);
		backText.setVisibility(View.VISIBLE);
		backText.setOnClickListener(this);// 返回上一栏
		backIcon.setVisibility(View.GONE);
		rightIcon.setVisibility(View.GONE);
		rightText.setText("高级查询");
		rightText.setOnClickListener(this);
		menuIcon.setVisibility(View.VISIBLE);
		// Clearing the image leaves the background resource as the only visible icon.
		menuIcon.setImageDrawable(null);
		menuIcon.setBackgroundResource(R.drawable.crm_search);

		// The null check means repeated calls keep the first adapter and the values already
		// entered in it.
		if (adapter == null) {
			adapter = new FormAdapter11(this, forms(), "combine");
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Has no body here, so the call at the start of initData does nothing unless a subclass
	 * overrides it.
	 */
	public void onSetupDone() {
	}

	/**
	 * Request 101 repeats the pick handling of AdvancedSearchActivity for this single list: join
	 * names and oids with commas, then, only if the focused row is visible, show the names and
	 * store the ids at that row's index in the adapter values.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 101:
			if (resultCode == RESULT_OK) {
				String orgTreeListStr = data.getStringExtra("list");
				List<Contacts.OrgTree> orgTreeList = gson.fromJson(
						orgTreeListStr, new OrgTreeListType(this).getType());
				String ids = "";
				String names = "";
				for (int i = 0; i < orgTreeList.size(); i++) {
					Contacts.OrgTree orgTree = orgTreeList.get(i);
					if (TextUtils.isEmpty(names)) {
						names = orgTree.getName();
					} else {
						names += "," + orgTree.getName();
					}
					if (TextUtils.isEmpty(ids)) {
						ids = orgTree.getOid();
					} else {
						ids += "," + orgTree.getOid();
					}
				}
				int mFirstItemPosition = listView.getFirstVisiblePosition();
				int mLastItemPosition = listView.getLastVisiblePosition();
				int position = adapter.getFocusPosition();
				if (position >= mFirstItemPosition
						&& position <= mLastItemPosition) {
					View positionView = listView.getChildAt(position
							- mFirstItemPosition);
					if (positionView instanceof LinearLayout) {
						View textView = positionView
								.findViewById(R.id.tv_value);
						if (textView instanceof TextView) {
							((TextView) textView).setText(names);
						}
						CrmMoreValueModel crmMoreValueModel = new CrmMoreValueModel();
						crmMoreValueModel.setId(ids);
						crmMoreValueModel.setName(names);
						Map<String, CrmMoreValueModel> maps = new HashMap<String, CrmMoreValueModel>();
						maps.put(ids, crmMoreValueModel);
						String[] values = adapter.getValues();
						values[position] = ids;
						adapter.setValues(values);
					}
				}
			}
			break;
		// Started by the right title-bar text; a successful advanced search closes this screen
		// too, so both screens end together.
		case 501:
			if (resultCode == RESULT_OK) {
				finish();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		// Opens the advanced search for a result so that code 501 can be matched in
		// onActivityResult.
		case R.id.tv_tab_right:
			Intent intent = new Intent(this, AdvancedSearchActivity.class);
			startActivityForResult(intent, 501);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_combine_search);
		initViews();
		initData();
	}

}
