package com.veltafen.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.veltafen.moa.R;
import com.veltafen.util.ViewUtils;

class TodoActivityClickListener implements View.OnClickListener {
	final TodoActivity activity;

	TodoActivityClickListener(TodoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.tv_process_type:
			// The popup's current visibility decides the action, so successive clicks alternate
			// between shown with the up arrow and dismissed with the down arrow.
			if (activity.typePopup.isShowing()) {
				activity.typePopup.dismiss();
				activity.menuButton.setImageResource(R.drawable.down_blue);
			} else {
				// Offsets of 10 dp right and 15 dp down are converted to pixels for the current
				// screen density before anchoring the popup under the label.
				activity.typePopup.showAsDropDown(v,
						ViewUtils.dpToPx(activity, 10.0f),
						ViewUtils.dpToPx(activity, 15.0f));
				activity.menuButton.setImageResource(R.drawable.up_blue);
			}
			break;
		case R.id.et_search:
			Toast.makeText(activity.getApplicationContext(), "搜索",
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.iv_back:
			activity.finish();
			break;
		case R.id.iv_home:
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
			break;
		default:
			break;
		}

	}
}
