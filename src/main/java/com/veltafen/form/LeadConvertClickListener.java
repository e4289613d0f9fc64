/*
 * Starts LeadConvertSelectActivity for a result. It is set up for customers from row 3 or leads
 * from row 13, and it passes the adapter's more-values map as JSON.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.veltafen.ui.crm.lead.LeadConvertSelectActivity;
import com.google.gson.Gson;

class LeadConvertClickListener implements OnClickListener {
	final FormAdapter12 adapter;
	private final int position;

	LeadConvertClickListener(FormAdapter12 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		int requestCode = 0;

		Intent intent = new Intent(adapter.context, LeadConvertSelectActivity.class);
		intent.putExtra("relatedTableName", "");
		intent.putExtra("relatedId", "");

		// Row 3 stores itself in thirdPosition and uses request code 202, and row 13 uses
		// secondPosition and 201. Any other row gets no tableName or flag extras and is still
		// started with request code 0.
		if (position == 3) {
			adapter.thirdPosition = position;
			intent.putExtra("tableName", "customer");
			intent.putExtra("flag", "customer");
			requestCode = 202;
		} else if (position == 13) {
			adapter.secondPosition = position;
			intent.putExtra("tableName", "lead");
			intent.putExtra("flag", "lead");
			requestCode = 201;
		}

		intent.putExtra("moreValue",
				new Gson().toJson(adapter.moreValues, new LeadMoreValueMapTypeToken().getType()));

		((Activity) adapter.context).startActivityForResult(intent, requestCode);
	}

}
