/*
 * Retry handler for the error screen. Clicking the loading text starts the activity whose class
 * name is stored in activity.name, then closes the error screen.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.veltafen.moa.R;

/**
 * 错误事件监听器
 */
class ErrorRetryClickListener implements View.OnClickListener {

	final ErrorActivity activity;

	ErrorRetryClickListener(ErrorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_loading:
			try {
				Intent i = new Intent(activity, Class.forName(activity.name));
				activity.startActivity(i);
				activity.finish();
			} catch (ClassNotFoundException e) {
				// An unknown class name is only logged, and the error screen stays open.
				Log.e("ErrorActivity", "mClickListener" + e.toString());
			}
			break;
		default:
			break;
		}

	}

}
