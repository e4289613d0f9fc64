/*
 * Starts SelectOrgActivity for a result with request code 101, asking for person display with the
 * isRadio and isPerson flags set.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.veltafen.ui.contacts.SelectOrgActivity;

class PersonSelectClickListener3 implements OnClickListener {
	final FormAdapter12 adapter;
	private final int position;

	PersonSelectClickListener3(FormAdapter12 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Set before launching, so focusPosition names this row while the picker is open.
		adapter.focusPosition = position;
		Intent intent = new Intent(adapter.context, SelectOrgActivity.class);
		intent.putExtra("display", "person");
		intent.putExtra("isRadio", true);
		intent.putExtra("isPerson", true);
		((Activity) adapter.context).startActivityForResult(intent, 101);
	}

}
