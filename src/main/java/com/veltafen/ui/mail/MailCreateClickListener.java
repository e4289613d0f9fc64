/*
 * Routes each click on the compose screen to its action. Every click first hides the soft
 * keyboard, and the activity's shared KeyboardHelper is created the first time. Contact pickers
 * are chosen by mail scope: the customer picker when the outer checkbox is ticked or the activity
 * holds an outer mail, otherwise the organisation picker. Each picker has its own request code, so
 * the activity's result handler can tell receiver, CC, BCC and sender picks apart.
 */
package com.veltafen.ui.mail;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Toast;

import com.veltafen.moa.R;
import com.veltafen.ui.contacts.SelectCustomerActivity;
import com.veltafen.ui.contacts.SelectOrgActivity;
import com.veltafen.util.KeyboardHelper;

/**
 * 点击监听器
 * 
 * @ClassName: MailCreateClickListener
 */
class MailCreateClickListener implements OnClickListener {

	final MailCreateActivity activity;

	MailCreateClickListener(MailCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (activity.keyboardHelper == null) {
			activity.keyboardHelper = new KeyboardHelper(activity);
		}
		activity.keyboardHelper.hideKeyboardFor(v);
		switch (v.getId()) {
		case R.id.tv_back:

			// 判断是否需要提示保存草稿
			if (!TextUtils.isEmpty(activity.receiverEdit.getText())) {

				activity.showSaveDialog();

				// The window is dimmed to half opacity behind the save popup. The popup is
				// anchored to the grandparent of the clicked view, at the bottom centre.
				WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
				lp.alpha = 0.5f;
				activity.getWindow().setAttributes(lp);
				activity.popupWindow.showAtLocation(
						(View) v.getParent().getParent(),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			} else {
				activity.finish();
			}

			break;
		// 添加收件人
		case R.id.iv_receiver:

			// Request codes 105 (customers) and 103 (organisation members) let the result handler
			// know the picks are receivers.
			if (activity.checkOut.isChecked() || activity.isOuterMail) {
				Intent addReceiverIntent = new Intent(activity,
						SelectCustomerActivity.class);
				activity.startActivityForResult(addReceiverIntent, 105);
			} else {

				Intent addReceiverIntent = new Intent(activity,
						SelectOrgActivity.class);
				activity.startActivityForResult(addReceiverIntent, 103);
			}

			break;
		// 抄送
		case R.id.iv_down:

			// Expands the header: the expand arrow is hidden and the CC, BCC and sender rows
			// appear with their dividers. The sender icon click below reverses this.
			activity.downLayout.setVisibility(View.GONE);
			activity.copyLayout.setVisibility(View.VISIBLE);
			activity.divider1.setVisibility(View.VISIBLE);
			activity.secretCopyLayout.setVisibility(View.VISIBLE);
			activity.divider2.setVisibility(View.VISIBLE);
			activity.senderLayout.setVisibility(View.VISIBLE);

			break;
		case R.id.iv_copy:
			if (activity.checkOut.isChecked() || activity.isOuterMail) {
				Intent addCcIntent = new Intent(activity,
						SelectCustomerActivity.class);
				activity.startActivityForResult(addCcIntent, 106);
			} else {
				Intent addCcIntent = new Intent(activity, SelectOrgActivity.class);
				activity.startActivityForResult(addCcIntent, 101);
			}

			break;
		case R.id.iv_secretcopy:

			if (activity.checkOut.isChecked() || activity.isOuterMail) {
				Intent addBccIntent = new Intent(activity,
						SelectCustomerActivity.class);
				activity.startActivityForResult(addBccIntent, 107);
			} else {
				Intent addBccIntent = new Intent(activity,
						SelectOrgActivity.class);
				activity.startActivityForResult(addBccIntent, 104);
			}

			break;
		case R.id.iv_sender:
			// The sender picker opens only for outer mail while the sender field has focus. Any
			// other tap on the sender icon collapses the rows expanded above.
			if ((activity.checkOut.isChecked() || activity.isOuterMail)
					&& activity.senderEdit.isFocused()) {

				Intent addSenderIntent = new Intent(activity,
						SelectOutSenderActivity.class);
				activity.startActivityForResult(addSenderIntent, 108);

			} else {
				activity.downLayout.setVisibility(View.VISIBLE);
				activity.copyLayout.setVisibility(View.GONE);
				activity.divider1.setVisibility(View.GONE);
				activity.secretCopyLayout.setVisibility(View.GONE);
				activity.divider2.setVisibility(View.GONE);
				activity.senderLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.iv_attachment:
			Intent fileIntent = new Intent(activity, MailFileActivity.class);
			// Attachments can be edited only when the loaded mail data has an attachment action;
			// otherwise the tap does nothing. Existing attachments are passed on as JSON.
			if (activity.mailData != null
					&& activity.mailData.get("编辑附件") != null) {
				fileIntent.putExtra("actionId",
						activity.mailData.get("编辑附件").toString());
				if (activity.attachData != null) {
					fileIntent.putExtra("fileMap",
							activity.jsonHelper.toJson(activity.attachData));
				}
				activity.startActivityForResult(fileIntent, 100);
			}

			break;
		case R.id.tv_tab_right:

			if (!TextUtils.isEmpty(activity.receiverEdit.getText())) {

				if (activity.mailData != null
						&& activity.mailData.get("发送") != null) {
					// The send entry is split on semicolons and its second part becomes the action
					// id, so "a;b" yields "b". Without a send entry the tap does nothing.
					activity.actionId = activity.mailData.get("发送").toString()
							.split(";")[1];
					if (activity.checkOut.isChecked() || activity.isOuterMail) { // 外部邮件需要输入发件人

						if (!TextUtils.isEmpty(activity.senderEdit.getText())) {
							activity.sendMail();
						} else {
							Toast.makeText(activity, "发件人不为空！",
									Toast.LENGTH_SHORT).show();
						}

					} else {
						activity.sendMail();
					}

				}
			} else {
				Toast.makeText(activity, "收件人不为空！", Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;
		}

	}
}
