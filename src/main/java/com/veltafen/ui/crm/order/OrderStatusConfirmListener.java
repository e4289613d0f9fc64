/*
 * Confirm handler for the status dialog: takes the first checked option's value as statusDesc,
 * sets docStatus "2", and submits the change, or warns if nothing is picked.
 */
package com.veltafen.ui.crm.order;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.veltafen.model.FormView.FormSelect;

class OrderStatusConfirmListener implements DialogInterface.OnClickListener {

	final OrderActivity activity;

	OrderStatusConfirmListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		for (FormSelect option : activity.radioItems) {
			if (option.checked) {
				activity.statusDesc = option.value;
				activity.docStatus = "2";
				break;
			}
		}
		// statusDesc is nulled before the dialog opens, so it stays empty when no option is
		// checked and the toast asks for a choice.
		if (TextUtils.isEmpty(activity.statusDesc)) {
			Toast.makeText(activity, "请选择状态类型！", Toast.LENGTH_SHORT).show();
		} else {
			activity.submitStatusChange("dcd2b8bb1c6b45f1a0cae4026c2c6f8f");
		}
	}
}
