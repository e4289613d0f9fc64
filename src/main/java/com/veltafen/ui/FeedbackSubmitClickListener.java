/*
 * Submit-button handler for feedback. It hides the keyboard, rejects empty input with a toast, and
 * otherwise passes the text to activity.submitFeedback.
 */
package com.veltafen.ui;

import android.view.View;

import com.veltafen.util.KeyboardHelper;
import com.veltafen.util.ToastUtils;

/**
 * 反馈录入监听器
 */
class FeedbackSubmitClickListener implements View.OnClickListener{
	final FeedbackActivity activity;

	FeedbackSubmitClickListener(FeedbackActivity activity) {

		this.activity = activity;
	}

	@Override
		public void onClick(View v) {

			KeyboardHelper keyboardHelper = new KeyboardHelper(activity);
			keyboardHelper.hideKeyboard();

			String text = activity.optionEdit.getText().toString();
			// Only the empty string is rejected; input of spaces alone still reaches
			// submitFeedback.
			if (text.equals("")) {
				ToastUtils.showCenterToast(activity, "输入信息不能为空!");
			} else {
				try {
					activity.submitFeedback(text);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}


}
