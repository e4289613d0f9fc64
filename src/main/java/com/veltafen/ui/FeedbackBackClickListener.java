/*
 * Back-button listener for the feedback screen; any click finishes FeedbackActivity.
 */
package com.veltafen.ui;

import android.view.View;

/**
 * 反馈事件监听器
 */
class FeedbackBackClickListener implements  View.OnClickListener{
	final FeedbackActivity activity;

	FeedbackBackClickListener(FeedbackActivity activity) {

		this.activity = activity;
	}

	@Override
		public void onClick(View v) {

			activity.finish();
		}


}
