/*
 * Lists the fixed schedule types, each with its colour, and lets the user pick one. onCreate
 * builds typeList from the parallel NAMES and COLORS arrays and shows it through
 * ScheduleTypeAdapter. Item clicks go to TypeItemClickListener and the back icon to
 * TypeActivityClickListener.
 */
package com.veltafen.ui.schedule;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltafen.form.ScheduleTypeAdapter;
import com.veltafen.moa.R;
import com.veltafen.ui.BaseFinishActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日程类型选择：列出各类型及其颜色，点选后把 {name,color} 以 JSON 返回
 */
public class ScheduleTypeActivity extends BaseFinishActivity {

	// 类型与颜色，和日程列表中的颜色一致
	private static final String[] NAMES = {"个人", "会议", "出差", "电话", "纪念日", "假日", "聚会", "生日", "其他", "商务"};
	/**
	 * Must match NAMES index by index. The loop runs to NAMES.length, so COLORS needs at least as
	 * many entries.
	 */
	private static final String[] COLORS = {"#3DA1CD", "#FB845F", "#3784F4", "#33E677", "#EF68B4", "#68EFEA", "#FCD357", "#FC5757", "#4D4490", "#81ADE9"};

	com.google.gson.Gson gson = new com.google.gson.Gson();
	/**
	 * One map per type with keys name and color, in array order. The same list is handed to the
	 * adapter.
	 */
	List<Map<String, String>> typeList = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule_type);

		ImageView backButton = (ImageView) findViewById(R.id.iv_back);
		TextView titleView = (TextView) findViewById(R.id.tv_tab_middle);
		ListView listView = (ListView) findViewById(R.id.lv_list);

		titleView.setText("日程类型");
		backButton.setOnClickListener(new TypeActivityClickListener(this));

		for (int i = 0; i < NAMES.length; i++) {
			Map<String, String> type = new HashMap<String, String>();
			type.put("name", NAMES[i]);
			type.put("color", COLORS[i]);
			typeList.add(type);
		}
		listView.setAdapter(new ScheduleTypeAdapter(this, typeList));
		listView.setOnItemClickListener(new TypeItemClickListener(this));
	}
}
