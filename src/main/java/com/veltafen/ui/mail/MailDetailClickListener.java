/*
 * Dispatches clicks on the mail reading screen: back, moving through the activity's oid list, and
 * buttons for marking unread, deleting and replying. Those three buttons first build a popup
 * through the activity's show methods. The popup is then anchored at the bottom of the clicked
 * view's grandparent.
 */
package com.veltafen.ui.mail;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.veltafen.moa.R;
import com.veltafen.ui.MainActivity;

/**
 * 邮件阅读页面点击监听器
 * 
 * @ClassName: MailDetailClickListener
 */
class MailDetailClickListener implements OnClickListener {

	final MailDetailActivity activity;

	MailDetailClickListener(MailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.iv_back:

			// When the screen was reached from a pull refresh, back also relaunches MainActivity.
			// A result is set only after navigation has marked that the list needs a refresh.
			if (activity.pullRefresh) {
				Intent backIntent = new Intent(activity, MainActivity.class);
				activity.startActivity(backIntent);
			}

			if (activity.needResult) {
				Intent intent = new Intent();
				activity.setResult(Activity.RESULT_OK, intent);
			}
			activity.finish();

			break;
		case R.id.iv_up:

			// Moving up lowers position by one and reloads using the oid at that index; for
			// example, position 3 loads oidList[2]. At index 0 a toast reports the top instead.
			if (activity.position > 0) {
				activity.position = activity.position - 1;
				activity.oid = (String) activity.oidList.get(activity.position)
						.get("oid");

				activity.loadMail();

			} else {
				Toast.makeText(activity, "已到顶！", Toast.LENGTH_SHORT)
						.show();
			}

			activity.needResult = true;
			break;
		case R.id.iv_down:
			// Next raises position by one and leaves the loading to showNextMail.
			if (activity.position >= 0) {
				activity.position = activity.position + 1;

				activity.showNextMail();
			}
			activity.needResult = true;
			break;
		case R.id.iv_mark:

			if (!TextUtils.isEmpty(activity.markUnreadAction)) {

				activity.showMarkUnreadDialog();
				activity.popupWindow.showAtLocation((View) v.getParent()
						.getParent(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}

			break;
		case R.id.iv_dustbin:
			if (!TextUtils.isEmpty(activity.deleteAction)) {
				activity.showDeleteDialog();

				activity.popupWindow.showAtLocation((View) v.getParent()
						.getParent(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}

			break;
		case R.id.iv_reply:
			// The reply popup is offered if either a reply or a forward action exists.
			if (activity.actionIds.get("回复") != null
					|| activity.actionIds.get("转发") != null) {
				activity.showReplyDialog();

				activity.popupWindow.showAtLocation((View) v.getParent()
						.getParent(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}

			break;
		case R.id.ll_attachment:

			Intent intent = new Intent(activity, MailAttachmentActivity.class);
			intent.putExtra("attachment", activity.actionIds.get("查看附件"));
			intent.putExtra("oid", activity.oid);
			intent.putExtra("type", "id");
			activity.startActivity(intent);

			break;

		default:
			break;
		}

	}
}
