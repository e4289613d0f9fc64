/*
 * Lists the people who read a notice, one row per name, built from the comma-separated "persons"
 * extra; the back area closes the screen.
 */
package com.veltafen.ui.notice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veltafen.form.NoticeReaderAdapter;
import com.veltafen.moa.R;
import com.veltafen.ui.BaseFinishActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告查看人员
 */
public class NoticeReadersActivity extends BaseFinishActivity implements View.OnClickListener {
	private LinearLayout backLayout;
	private TextView titleView;
	private ListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_readers);
		
		findViews();
		initViews();
	}
	
	private void findViews() {
		backLayout = (LinearLayout) this.findViewById(R.id.ll_back);
		titleView = (TextView) this.findViewById(R.id.tv_tab_middle);
		listView = (ListView)findViewById(R.id.lv_list);
	}

	private void initViews() {
		backLayout.setOnClickListener(this);
		titleView.setText("查看人员");
		titleView.setVisibility(View.VISIBLE);
		
		String persons = getIntent().getStringExtra("persons");
		
		List<String> dataList = new ArrayList<String>();
		// A null or empty extra gives an empty list. String.split drops trailing empty pieces, so
		// "a,b," gives two rows, while "a,,b" keeps an empty middle row.
		if (!TextUtils.isEmpty(persons)) {
			String[] array = persons.split(",");
			for(String item : array) {
				dataList.add(item);
			}
		}
		
		NoticeReaderAdapter adapter = new NoticeReaderAdapter(this, dataList);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			
			break;
		default:
			break;
		}
	}
}
