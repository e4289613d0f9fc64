/*
 * Launches the organisation picker for one form row and sets a "display" mode from the row's field
 * type. The row is recorded as focused first, and the picker starts with request code 204.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.ui.contacts.SelectOrgActivity;

/** 组织架构选择监听 */
class OrgSelectClickListener implements View.OnClickListener {
	private final int position;
	FormAdapter3 adapter;

	OrgSelectClickListener(FormAdapter3 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The row is set before launching, so focusedPosition holds this row while the picker is
		// open.
		adapter.focusedPosition = position;
		Intent intent = new Intent(adapter.context, SelectOrgActivity.class);
		// Each dept-* type maps to a display mode. Any other type starts the picker with no
		// "display" extra.
		if ("dept-all".equals(adapter.forms.get(position).type)) {
			intent.putExtra("display", "all");
		} else if ("dept-onlydept".equals(adapter.forms.get(position).type)) {
			intent.putExtra("display", "onlydept");
		} else if ("dept-job".equals(adapter.forms.get(position).type)) {
			intent.putExtra("display", "job");
		} else if ("dept-person".equals(adapter.forms.get(position).type)) {
			intent.putExtra("display", "person");
			// Only the person mode also sets isPerson to true.
			intent.putExtra("isPerson", true);
		}
		// 204: 组织选择的请求码
		((Activity) adapter.context).startActivityForResult(intent, 204);
	}
}
