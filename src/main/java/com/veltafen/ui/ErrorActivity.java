/*
 * Error screen that reads a name from the intent and attaches ErrorRetryClickListener to the
 * loading text.
 */
package com.veltafen.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veltafen.moa.R;

/**
 * 错误页面
 * 
 */
public class ErrorActivity extends BaseFinishActivity {
	
	private TextView messageView;
	private TextView loadingView;
	String name = "";
	
	private void bindViews() {
		messageView = (TextView) findViewById(R.id.tv_msg);
		loadingView = (TextView) findViewById(R.id.tv_loading);
	}
	
	private void loadData() {
		// getStringExtra returns null when the extra is absent, and that null replaces the empty
		// default.
		name = getIntent().getStringExtra("name");
		loadingView.setOnClickListener(clickListener);
	}
	
	/**
	 * Built when the activity is constructed, so it exists before loadData attaches it in
	 * onCreate.
	 */
	private View.OnClickListener clickListener = new ErrorRetryClickListener(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_error);
		bindViews();
		loadData();
	}

}
