/*
 * Opens the organisation picker with extras asking for person display, radio and person mode,
 * after recording the row in the adapter's focusPosition.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.ui.contacts.SelectOrgActivity;

//选择人员
class PersonPickClickListener implements View.OnClickListener {
	final CrmFormAdapter2 adapter;
	private final int position;

	PersonPickClickListener(CrmFormAdapter2 crmFormAdapter2, int position) {
        this.adapter = crmFormAdapter2;
        this.position = position;
    }

	@Override
	public void onClick(View v) {
		adapter.focusPosition = position;
		// The pick returns to the hosting Activity under request code 101; adapter.context must be
		// an Activity for the cast to succeed.
		Intent intent = new Intent(adapter.context, SelectOrgActivity.class);
		intent.putExtra("display", "person");
		intent.putExtra("isRadio", true);
		intent.putExtra("isPerson", true);
		((Activity) adapter.context).startActivityForResult(intent, 101);
	}
}
