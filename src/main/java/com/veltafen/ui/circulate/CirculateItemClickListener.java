/*
 * Opens the detail screen for a tapped row of the circulation list. The row position is mapped to
 * activity.items by subtracting one, listMode picks the send-side or receive-side screen, and both
 * screens get the item's docId, title and date as extras.
 */
package com.veltafen.ui.circulate;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class CirculateItemClickListener implements AdapterView.OnItemClickListener {
	final CirculateActivity activity;
	CirculateItemClickListener(CirculateActivity activity){this.activity=activity;}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row position is one ahead of the items index. Header and footer rows are ignored.
		if (position < 1 || position > activity.items.size()) {
			return;
		}
		// nextStep is read once here and reused by both branches below.
		String nextStep = activity.items.get(position - 1).getNextStep();
		Intent intent = null;
		// listMode 0 is the list loaded with type "from"; any other value opens
		// CirculateReceiveActivity.
		if (activity.listMode == 0) {
			intent = new Intent(activity, CirculateSendActivity.class);
			// nextStep is forwarded only when non-empty, and both platform values forward it the
			// same way; any other platform value sends no nextStep.
			if (!TextUtils.isEmpty(nextStep)) {
				if ("A8".equals(activity.platform)) { //获取下一步处理人信息
					intent.putExtra("nextStep", nextStep);
				} else if ("IOA".equals(activity.platform)) {
					intent.putExtra("nextStep", nextStep);
				}
				Log.i("test",nextStep);
			}
		} else {
			intent = new Intent(activity, CirculateReceiveActivity.class);
			// The receive screen also gets the list's current page and the item's type, passed as
			// circulateId.
			intent.putExtra("transPageStart", activity.pageNo);
			intent.putExtra("circulateId", activity.items.get(position - 1).getType());
			if (!(nextStep == null || nextStep == "")) {
				intent.putExtra("nextStep", activity.items.get(position - 1).getNextStep());
			}
		}
		intent.putExtra("docId", activity.items.get(position - 1).getDocId());
		intent.putExtra("title", activity.items.get(position - 1).getTitle());
		intent.putExtra("date", activity.items.get(position - 1).getDate());

		activity.startActivity(intent);
	}

	
}
