package com.veltafen.ui;

import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.veltafen.config.EnvConfig;
import com.veltafen.form.TodoAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.OfficeGeneral;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.ui.view.XListView;
import com.veltafen.ui.view.XListViewListener;
import com.veltafen.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TodoActivity extends BaseFinishActivity {
	ImageView menuButton;
	private ImageView homeButton;
	private ImageView backButton;
	private TextView titleView;
	private EditText searchEdit;
	/**
	 * 待办类型切换
	 */
	private TextView processTypeView;
	XListView todoListView;
	PopupWindow typePopup; // 类型的popup
	TodoAdapter officeAdapter;
	List<OfficeGeneral> todoList;
	String keyword = "";
	String category = "";
	String nextPageStart = "";
	String nextPageStartSet;
	private SharedPreferences prefs = null;
	/**
	 * Defaults to "A8" and is overwritten from preferences on each refreshData.
	 */
	String platform = "A8";
	private XListViewListener refreshListener = new TodoPagingListener(this);
	private TodoActivityClickListener clickListener = new TodoActivityClickListener(
			this);

	void requestTodoList(ActionDef actionConfig, int flag) {
		HttpConnector request = new HttpConnector(actionConfig, this);
		// EnvConfig is reloaded from this context and given the service path before the request;
		// if starting it throws, the error is only logged.
		EnvConfig.getInstance().load(this);
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		try {
			request.startServerRequest(new TodoListLoadCallback(this,
					flag), new LoadingDialog(this, "数据加载中..."));
		} catch (Exception e) {
			Log.e("TodoActivity", "getNetTodo" + e.toString());
		}
	}
	
	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		homeButton = (ImageView) findViewById(R.id.iv_home);
		menuButton = (ImageView) findViewById(R.id.iv_menu);
		titleView = (TextView) findViewById(R.id.tv_tab_middle);
		searchEdit = (EditText) findViewById(R.id.et_search);
		todoListView = (XListView) findViewById(R.id.lv_list);
		processTypeView = (TextView) findViewById(R.id.tv_process_type);
	}

	private void refreshData() {
		// The preferences handle is fetched once and then reused across resumes.
		if (prefs == null)
			prefs = getSharedPreferences("env_info", MODE_PRIVATE);
		platform = prefs.getString("platform", "A8");
		// A new empty list on each resume, so items from earlier loads are dropped.
		todoList = new ArrayList<OfficeGeneral>();
		homeButton.setVisibility(View.VISIBLE);
		menuButton.setVisibility(View.GONE);
		titleView.setText("全部待办");
		titleView.setVisibility(View.VISIBLE);
		searchEdit.setOnClickListener(clickListener);
		// The popup is built only on the first resume; later resumes reuse it.
		if (typePopup == null)
			showTypePopup();
		ActionDef queryWorkFlow = new ActionDef();
		queryWorkFlow.setName("402880061d6c6589011d6c8b5b490007");
		// The initial load passes flag 0 with no fields added to the action.
		requestTodoList(queryWorkFlow, 0);
		todoListView.setXListViewListener(refreshListener);
		todoListView.setOnItemClickListener(new TodoItemClickListener(
				this));
		backButton.setOnClickListener(clickListener);
		processTypeView.setOnClickListener(clickListener);
		homeButton.setOnClickListener(clickListener);
	}

	/**
	 * 待办类型的选择窗口
	 */
	public void showTypePopup() {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.list_pop_todo, null);
		ListView todoTypeList = (ListView) layout.findViewById(R.id.lv_pop);
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// Eight fixed entries, the first one meaning no type filter.
		addTypeItem(list, "全部类型");
		addTypeItem(list, "发文处理");
		addTypeItem(list, "收文处理");
		addTypeItem(list, "会议申请");
		addTypeItem(list, "报销申请");
		addTypeItem(list, "请假申请");
		addTypeItem(list, "车辆申请");
		addTypeItem(list, "采购申请");
		SimpleAdapter typeAdapter = new SimpleAdapter(TodoActivity.this, list,
				R.layout.item_pop_todo, new String[] { "text" },
				new int[] { R.id.tv_pop });
		todoTypeList.setAdapter(typeAdapter);
		// 130 by 320 dp is converted to pixels by ViewUtils.dpToPx; the final true makes the popup
		// focusable.
		typePopup = new PopupWindow(todoTypeList,
				ViewUtils.dpToPx(this, 130.0F), ViewUtils.dpToPx(this, 320.0F), true);
		if (typePopup.isShowing()) {
			typePopup.dismiss();
			menuButton.setImageResource(R.drawable.down_blue);
		}
		typePopup.setFocusable(true);
		typePopup.setBackgroundDrawable(new BitmapDrawable());
		todoTypeList.setOnItemClickListener(new TodoPopupItemClickListener(
				this));
	}

	/**
	 * Unlike the other activities' addParam, the key goes in through setName and the value is
	 * passed unchanged, null included.
	 */
	public void addParam(ActionDef actionDef, String key, String value) {
		ViewConfig subjectName = new ViewConfig();
		subjectName.setName(key);
		subjectName.setPattern(value);
		actionDef.addField(subjectName);
	}

	public void addTypeItem(List<Map<String, String>> list, String text) {
		Map<String, String> map = new HashMap<String, String>();
		// "text" matches the key the popup's SimpleAdapter binds to tv_pop.
		map.put("text", text);
		list.add(map);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_todo);
		bindViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshData();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity closes an open popup before default handling.
		if (typePopup != null && typePopup.isShowing()) {
			typePopup.dismiss();
		}
		return super.onTouchEvent(event);
	}
}
