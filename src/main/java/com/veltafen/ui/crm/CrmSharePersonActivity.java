/*
 * Lets the user choose people to share a document with, and returns the full list as JSON.
 * setupViews reads the document id and any earlier selection from the intent and puts a 全选 row
 * first. onCreate then requests the candidate people, and CrmSharePersonResponseHandler handles
 * the results. addPersonFromResult appends a row for each usable result, refreshList restores
 * earlier checks by user id before showing the list, and confirming returns personList under the
 * list key with RESULT_OK.
 */
package com.veltafen.ui.crm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veltafen.config.EnvConfig;
import com.veltafen.moa.R;
import com.veltafen.model.CrmShareModel;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.PictureItem;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.form.CrmSharePersonAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CrmSharePersonActivity extends BaseFinishActivity implements View.OnClickListener {

	private ImageView backIcon, menuIcon;
	private TextView titleText, backText, rightText;
	private ListView listView;
	private List<CrmShareModel> personList;
	/**
	 * Holds the caller's earlier selection, and becomes null when the caller sent JSON null.
	 */
	private List<CrmShareModel> selectedPersons;
	private CrmSharePersonAdapter adapter;	
	private String docId = "";
	
	private void bindViews() {
		backIcon = (ImageView) findViewById(R.id.iv_back);
		backText = (TextView) findViewById(R.id.tv_back);
		menuIcon = (ImageView) findViewById(R.id.iv_menu);
		titleText = (TextView) findViewById(R.id.tv_tab_middle);
		rightText = (TextView) findViewById(R.id.tv_tab_right);
		listView = (ListView) findViewById(R.id.lv_list);
	}
	
	private void setupViews() {
		readIntentData();
		addSelectAllItem();		//添加全选 选择框
		
		backIcon.setVisibility(View.GONE);
		backText.setVisibility(View.VISIBLE);
		backText.setText("取消");
		backText.setOnClickListener(this);
		
		menuIcon.setVisibility(View.GONE);
		
		titleText.setText("选择共享人");
		titleText.setVisibility(View.VISIBLE);
		
		rightText.setText("确定");
		rightText.setOnClickListener(this);
	}
	
	/**
	 * Unlike the other requests, this one uses startFallbackRequest and does not reload EnvConfig.
	 * Exceptions thrown here reach the try block in onCreate.
	 */
	private void requestPersons() {
		ActionDef action = new ActionDef();
		action.setName("489ec4257351498894eb42b6bd58cfbb");
		
		putParam(action, "docid", docId);
		
		HttpConnector httpConnector = new HttpConnector(action, this);
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		LoadingDialog loadingdialog = new LoadingDialog(this, "数据加载中...");		
		httpConnector.startFallbackRequest(new CrmSharePersonResponseHandler(this), loadingdialog);

	}
	
	public void readIntentData() {
		personList = new ArrayList<CrmShareModel>();
		selectedPersons = new ArrayList<CrmShareModel>();
		
		// 获取传递的值
		Intent intent = getIntent();
		docId = intent.getStringExtra("docid");
		
		Gson gson = new Gson();
		// Without the extra, selectedPersons stays the empty list created above.
		String modelString = intent.getStringExtra("personList");
		if (null != modelString) {
			selectedPersons = gson.fromJson(modelString, new CrmSharePersonTypeToken(this).getType());
		}
	}
	
	public void putParam(ActionDef action, String start, String end) {
		ViewConfig config = new ViewConfig();
		config.setIcon(start);
		
		if (end == null || end.equals("null")) {
			config.setPattern("");
			
		} else {
			config.setPattern(end);
		}
		action.addField(config);

	}
	
	public void addPersonFromResult(Object obj) {
		// Only a PictureItem whose first label is non-empty becomes a row. Its first label becomes
		// the user id, its first value the display name, and the row gets type 1.
		if (obj instanceof PictureItem) {
			PictureItem item = (PictureItem) obj;		
			if (!TextUtils.isEmpty(item.labels.get(0))) {
				CrmShareModel model = new CrmShareModel();
				model.setType(1);
				model.setUserId(item.labels.get(0));
				model.setName(item.values.get(0));
				personList.add(model);
			}
		}
	}
	
	
	public void addSelectAllItem() {
		CrmShareModel model = new CrmShareModel();
		// Type 0 marks the select-all row, which the new-share screen skips when it collects names
		// and ids.
		model.setType(0);
		model.setName("全选");
		personList.add(model);
	}
	
	protected void refreshList() {
		// Rows are matched to earlier picks by user id, and rows without an id, such as 全选, keep
		// their default. For example, if the earlier list has u1 selected, the fetched u1 row is
		// checked again.
		for(CrmShareModel item:personList) {
			if(selectedPersons != null) {
				for(CrmShareModel cItem:selectedPersons) {
					if(!TextUtils.isEmpty(item.getUserId()) && !TextUtils.isEmpty(cItem.getUserId())) {
						if(item.getUserId().equals(cItem.getUserId())) {
							item.setSelected(cItem.isSelected());
						}
					}
				}
			}
		}
		
		// The adapter is created on the first refresh and is only notified after that.
		if (adapter == null) {
			adapter = new CrmSharePersonAdapter(this, personList);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			this.finish();
			break;
		
		case R.id.tv_tab_right: 
			Gson gson = new Gson();
	        Type listType = new CrmSharePersonListTypeToken(this).getType();
	        // The whole list is returned, checked or not and including 全选, and the caller filters
	        // it by type and selected state.
	        String list = gson.toJson(personList, listType);
			Intent data = new Intent();
			data.putExtra("list", list);
			setResult(Activity.RESULT_OK, data);
			finish();
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crm_share_person);
		bindViews();
		setupViews();
		// setupViews must come first so that docId and personList exist and 全選 is already the
		// first row. A failure while starting the request is only printed.
		try {
			requestPersons();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
}
