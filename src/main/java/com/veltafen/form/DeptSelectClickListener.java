/*
 * Opens the organization picker for a dept row. It records the row as the adapter's focus
 * position, maps the row type to display and isPerson extras, and starts the picker with request
 * code 101. The adapter's context must be an Activity for the cast.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.ui.contacts.SelectOrgActivity;

class DeptSelectClickListener implements View.OnClickListener {
	final  FormAdapter11 adapter;
	private final int position;

	DeptSelectClickListener(FormAdapter11 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.focusPosition = this.position;

		Intent intent = new Intent(adapter.context,
				SelectOrgActivity.class);
		if ("dept-all".equals(adapter.forms.get(position).type)) {
			intent.putExtra("display", "all");
		} else if ("dept-onlydept".equals(adapter.forms.get(position).type)) {
			intent.putExtra("display", "onlydept");
		} else if ("dept-job".equals(adapter.forms.get(position).type)) {
			intent.putExtra("display", "job");
		} else if ("dept-person".equals(adapter.forms.get(position).type)) {
			intent.putExtra("display", "person");
			// Only dept-person adds isPerson; any other dept type sends no display extra.
			intent.putExtra("isPerson", true);
		}
		((Activity) adapter.context).startActivityForResult(intent, 101);
	}
}
