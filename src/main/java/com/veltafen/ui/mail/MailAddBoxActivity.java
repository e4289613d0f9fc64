/*
 * Activity that shows the add-external-mailbox layout; its only setup is finding the tab title
 * view and making it visible with fixed title text.
 */
package com.veltafen.ui.mail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.ui.BaseFinishActivity;

public class MailAddBoxActivity extends BaseFinishActivity {

	private TextView tv_middle_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mail_add);
		initTitleView();
		initView();
	}

	/**
	 * Must run before initView, which dereferences the title view found here.
	 */
	private void initTitleView() {
		tv_middle_title = (TextView) findViewById(R.id.tv_tab_middle);
	}

	private void initView() {
		tv_middle_title.setText("添加外部邮箱");
		tv_middle_title.setVisibility(View.VISIBLE);
	}

}
