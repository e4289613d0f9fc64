/*
 * Handles the picker's back and confirm buttons.
 */
package com.veltafen.ui.contacts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.moa.R;

import java.util.List;

class SelectOrgClickListener implements View.OnClickListener {

	final SelectOrgActivity activity;

	SelectOrgClickListener(SelectOrgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back finishes without setResult, so the caller gets the default canceled result.
		case R.id.iv_back:
			activity.finish();
			break;
		case R.id.tv_tab_right:
			// Confirm returns the checked items as JSON under list with RESULT_OK: checked persons
			// in person mode, otherwise the checked tree nodes.
			if (activity.isPersonMode) {
				final Intent intent = new Intent();
				intent.putExtra("list", activity.gson.toJson(activity.getCheckedPersons()));
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			} else {
				final Intent intent = new Intent();
				final List list = activity.getCheckedTrees();
				intent.putExtra("list", activity.gson.toJson(list));
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
			break;
		default:
			break;
		}
	}
}
