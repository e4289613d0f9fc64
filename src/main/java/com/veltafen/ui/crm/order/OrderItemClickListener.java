/*
 * Dispatches taps on OrderActivity's popup menu by each row's "name": delete and cancel set
 * docStatus and submit a status change, complete shows the status dialog, and hand-over opens
 * CRMTransferActivity.
 */
package com.veltafen.ui.crm.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.ui.crm.CRMTransferActivity;

import java.util.Map;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

	final OrderActivity activity;

	OrderItemClickListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		@SuppressWarnings("unchecked")
		Map<String, String> item = (Map<String, String>) activity.menuItems
				.get(position);
		String name = item.get("name");
		if ("删除".equals(name)) {
			activity.docStatus = "0";
			activity.submitStatusChange("1287c0b0f550472cb31e8765d154b41b");
		} else if ("取消订单".equals(name)) {
			activity.docStatus = "1";
			activity.submitStatusChange("dcd2b8bb1c6b45f1a0cae4026c2c6f8f");
		} else if ("完成订单".equals(name)) {
			// Cleared so OrderStatusConfirmListener's empty check passes only after an option is
			// chosen this time.
			activity.statusDesc = null;
			if (activity.radioDialog == null) {
				activity.submitDelete();
			} else {
				activity.radioDialog.show();
			}
		} else if ("移交".equals(name)) {
			Intent intent = new Intent(activity, CRMTransferActivity.class);
			// Without a docId the transfer screen is not opened; request code 103 identifies its
			// result.
			if (!TextUtils.isEmpty(activity.docId)) {
				intent.putExtra("docid", activity.docId);
				intent.putExtra("tableName", "order");
				activity.startActivityForResult(intent, 103);
			}
		}
	}
}
