/*
 * Opens the read screen for the lead (row 13) or the customer (row 3) that a form row refers to.
 * The id comes from the adapter's moreValues map, under "lead" or "customer". Nothing happens when
 * the map is null, the row's value is empty, or no id is stored. The context must be a
 * ContactManInfoActivity.
 */
package com.veltafen.form;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.veltafen.model.CrmMoreValueModel;
import com.veltafen.ui.crm.contactMan.ContactManInfoActivity;
import com.veltafen.ui.crm.customer.CustomerReadActivity;
import com.veltafen.ui.crm.lead.LeadReadActivity;

class MoreValueClickListener implements OnClickListener {
	final FormAdapter12 adapter;
	private final int position;

	MoreValueClickListener(FormAdapter12 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		if (adapter.moreValues == null) {
			return;
		}

		CrmMoreValueModel moreValue;

		// Example: row 13 with a non-empty values[13] and a "lead" entry holding a non-empty id
		// starts LeadReadActivity with that id as docid.
		if (position == 13 && !TextUtils.isEmpty(adapter.values[13])) {
			moreValue = adapter.moreValues.get("lead");
			if (moreValue == null || TextUtils.isEmpty(moreValue.getId())) {
				return;
			}

			Intent intent = new Intent(adapter.context, LeadReadActivity.class);
			intent.putExtra("docid", moreValue.getId());
			((ContactManInfoActivity) adapter.context).startActivity(intent);

		} else if (position == 3 && !TextUtils.isEmpty(adapter.values[3])) {
			moreValue = adapter.moreValues.get("customer");
			if (moreValue == null || TextUtils.isEmpty(moreValue.getId())) {
				return;
			}

			Intent intent = new Intent(adapter.context, CustomerReadActivity.class);
			intent.putExtra("docid", moreValue.getId());
			((ContactManInfoActivity) adapter.context).startActivity(intent);
		}
	}
}
