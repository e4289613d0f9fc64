/*
 * Parses the reply to a feedback submission and shows the text of each DialogDef it contains as a
 * toast.
 */
package com.veltafen.ui;

import android.util.Log;

import com.veltafen.config.FormState;
import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.DialogDef;
import com.veltafen.util.ToastUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.List;

class FeedbackSubmitCallback implements StringCallback {

	final FeedbackActivity activity;

	FeedbackSubmitCallback(FeedbackActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onResult(String response) {

		Log.i("test", "提交意见反馈返回报文:" + response);

		try {
			PageParser parser = new PageParserImpl();

			FormState parsedResult = null;
			// A null or empty reply does nothing.
			if (response != null && !response.equals("")) {
				parsedResult = parser.parsePage(response);
				if (parsedResult != null) {
					List<Component> components = parsedResult.getItems();
					for (Component component : components) {
						if (component instanceof DialogDef) {
							DialogDef dialogDef = (DialogDef) component;
							dialogDef.getText();
							// Only the exact text "意见反馈成功" closes the feedback screen; any other
							// dialog text is shown and the screen stays open.
							if (dialogDef.getText().equals("意见反馈成功")) {
								ToastUtils.showCenterToast(activity,
										dialogDef.getText());
								activity.finish();
							} else {
								ToastUtils.showCenterToast(activity,
										dialogDef.getText());
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any parse or access failure is only logged, so the screen stays open with no toast.
			Log.e("LoginActivity", "getNetNotice" + e.toString());
		}
	}

}
