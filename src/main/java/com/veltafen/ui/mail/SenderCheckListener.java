/*
 * Reacts to the outer-mail checkbox. Checking fills the sender field with the default sender name
 * from the loaded mail data, when present. Unchecking clears the field and resets the sender icon.
 */
package com.veltafen.ui.mail;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.veltafen.moa.R;

/**
 * 多选框状态改变监听器 外部邮件需要输入发件人
 * 
 * @ClassName: SenderCheckListener
 */
class SenderCheckListener implements OnCheckedChangeListener {

	final MailCreateActivity activity;

	SenderCheckListener(MailCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {

			// mailData must already be loaded, because it is read here without a null check.
			Object sender = activity.mailData.get("defSendName");
			if (sender != null) {
				activity.senderEdit.setText(sender.toString());
			}

		} else {
			activity.senderEdit.setText("");

			activity.senderIcon.setImageResource(R.drawable.up_gray);
		}
	}
}
