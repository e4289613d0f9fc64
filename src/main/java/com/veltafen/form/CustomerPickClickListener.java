/*
 * Starts the customer list screen for a result when a row's value is tapped, first recording the
 * row in the adapter's focusPosition.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.ui.crm.activities.ObjListActivity;

class CustomerPickClickListener implements View.OnClickListener {
	final CrmFormAdapter2 adapter;
	private final int position;

	CustomerPickClickListener(CrmFormAdapter2 crmFormAdapter2, int position) {
        this.adapter = crmFormAdapter2;
        this.position = position;
    }

	@Override
	public void onClick(View v) {
		adapter.focusPosition = position;
		// The outcome arrives in the hosting Activity under request code 102; adapter.context must
		// be an Activity or the cast fails.
		Intent intent = new Intent(adapter.context, ObjListActivity.class);
		intent.putExtra("parameter", "customer");
		intent.putExtra("title", "客户");
		intent.putExtra("type", "客户");
		((Activity) adapter.context).startActivityForResult(intent, 102);
	}
}
