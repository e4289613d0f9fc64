/*
 * Click handler for the new-contact screen. The right tab button checks that the contact name and
 * owner id are non-empty, then builds an ActionDef, lets the activity add the contact parameters
 * and submits it. The back button finishes the activity.
 */
package com.veltafen.ui.crm.contactMan;

import android.text.TextUtils;
import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.request.ActionDef;
import com.veltafen.util.ToastUtils;

class NewActivityClickListener implements View.OnClickListener {
    final ContactManNewActivity activity;

    NewActivityClickListener(ContactManNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 右上角保存按钮
		case R.id.tv_tab_right:
			// Each failed check shows a toast and breaks out of the switch, so no request is sent.
			if (TextUtils.isEmpty(activity.contactValue.getContactName())) {
				ToastUtils.showCenterToast(activity, "姓名不能不为空！");
				break;
			}
			/* 负责人校验 */
			if (TextUtils.isEmpty(activity.contactValue.getOwnerId())) {
				ToastUtils.showCenterToast(activity, "负责人不能为空！");
				break;
			}
			ActionDef def = new ActionDef();
			def.setName("897e84ba30f942c6a9ab38e4fe298d30");
			activity.addContactParams(def);
			activity.submitRequest(def);
			break;
		case R.id.tv_back:
			activity.finish();
			break;
		}
	}

}
