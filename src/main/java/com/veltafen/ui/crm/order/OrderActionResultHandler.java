/*
 * Handles the server reply to a status change from OrderActivity, choosing the toast from the
 * parsed result and docStatus, then closing the activity.
 */
package com.veltafen.ui.crm.order;

import android.util.Log;
import android.widget.Toast;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

class OrderActionResultHandler implements StringCallback {

	final OrderActivity activity;

	OrderActionResultHandler(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		Log.i("result", result);
		XmlPullTool pulltool = new XmlPullTool();
		String resultStr = pulltool.readMailSendResult(result);
		// On "success" the docStatus set before the request picks the text: "2" completion, "1"
		// cancel; any other value shows no toast.
		if ("success".equals(resultStr)) {
			if ("2".equals(activity.docStatus)) {
				Toast.makeText(activity, "完成成功", Toast.LENGTH_SHORT).show();
			} else if ("1".equals(activity.docStatus)) {
				Toast.makeText(activity, "取消成功", Toast.LENGTH_SHORT).show();
			}
		} else {
			// Otherwise the parsed text is shown only if it equals "删除成功"; every other reply
			// becomes "操作失败".
			Toast.makeText(activity, "删除成功".equals(resultStr) ? "删除成功" : "操作失败", Toast.LENGTH_SHORT).show();
		}
		activity.finish();
	}

}
