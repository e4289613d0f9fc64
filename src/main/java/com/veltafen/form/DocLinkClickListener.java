/*
 * Opens CustomerReadActivity for row 1 or ContactManReadActivity for row 2 of a FormAdapter6,
 * passing that row's stored value as the docid extra.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.ui.crm.contactMan.ContactManReadActivity;
import com.veltafen.ui.crm.customer.CustomerReadActivity;

class DocLinkClickListener implements View.OnClickListener {
	final FormAdapter6 adapter;
	private final int position;

	DocLinkClickListener(FormAdapter6 formAdapter6, int position) {
        this.adapter = formAdapter6;
        this.position = position;
    }

	@Override
	public void onClick(View v) {
		// Only positions 1 and 2 are linked, so a tap on any other row does nothing; plain
		// startActivity is used, so no result comes back.
		if(position == 1) {
			Intent intent = new Intent(adapter.context, CustomerReadActivity.class);
			intent.putExtra("docid", adapter.values.get(position).value);
			((Activity) adapter.context).startActivity(intent);
		} else if(position == 2) {
			Intent intent = new Intent(adapter.context, ContactManReadActivity.class);
			intent.putExtra("docid", adapter.values.get(position).value);
			((Activity) adapter.context).startActivity(intent);
		}
	}
}
