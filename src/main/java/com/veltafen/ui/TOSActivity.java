/*
 * Displays the fixed terms-of-service page with a titled header and a back button that closes it;
 * onCreate sets the layout, binds the two views, then wires them.
 */
package com.veltafen.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltafen.moa.R;

public class TOSActivity extends BaseFinishActivity {
	private ImageView backButton;
	private TextView titleView;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		titleView = (TextView) findViewById(R.id.tv_tab_middle);
	}

	private void setupViews() {
		backButton.setOnClickListener(new TosBackClickListener(this));
		titleView.setText("服务条款");
		titleView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tos);
		initViews();
		setupViews();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event, with repeat count 0, finishes; the key is still passed to
		// super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
