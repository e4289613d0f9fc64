/*
 * Records the tapped row as the adapter's focus position, then opens SelectOrgActivity to pick a
 * single person, with request code 101.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.ui.contacts.SelectOrgActivity;

class PersonSelectListener implements View.OnClickListener {

	final FormAdapter13 adapter;
	private final int position;

	PersonSelectListener(FormAdapter13 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	/**
	 * The adapter's context must be an Activity so the picker can be started for a result.
	 */
	@Override
	public void onClick(View view) {
		this.adapter.focusPosition = this.position;
		Intent intent = new Intent(this.adapter.context, SelectOrgActivity.class);
		intent.putExtra("display", "person");
		intent.putExtra("isRadio", true);
		intent.putExtra("isPerson", true);
		((Activity) this.adapter.context).startActivityForResult(intent, 101);

	}

}
