/*
 * Shows a circulation opinion as read-only text. onCreate binds the views and disables editing,
 * then initData reads the "docId" and "options" extras from the launching intent and fills the
 * text box. The back button gets an OptionsBackClickListener.
 */
package com.veltafen.ui.circulate;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import com.veltafen.moa.R;
import com.veltafen.ui.BaseFinishActivity;

/**
 * 类功能描述：传阅意见界面
 */
public class CirculateOptionsActivity extends BaseFinishActivity {

	private EditText optionsText;
	private ImageView backButton;
	private String docId;
	private String options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circulate_options);
		bindViews();
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		initEvents();
		Bundle bundle = getIntent().getExtras();
		// The intent must carry extras. Otherwise bundle is null and these reads throw.
		docId = bundle.getString("docId");
		options = bundle.getString("options");
		backButton.setOnClickListener(new OptionsBackClickListener(this));
		// 意见概要显示
		optionsText.setText(options);
	}
	
	private void initEvents() {
	}
	
	/**
	 * 初始化界面控件
	 */
	private void bindViews() {
		// 意见概要显示
		optionsText = (EditText) findViewById(R.id.et_option_summary_show);
		backButton = (ImageView) findViewById(R.id.iv_user_define_back);
		// Disabled and unfocusable, so the opinion can't be edited or bring up the keyboard.
		optionsText.setEnabled(false);
		optionsText.setFocusable(false);
		optionsText.setFocusableInTouchMode(false); 
	}

}
