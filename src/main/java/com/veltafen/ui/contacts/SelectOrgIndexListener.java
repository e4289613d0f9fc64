/*
 * Forwards the clicked index position to the activity's toggleExpand.
 */
package com.veltafen.ui.contacts;

import com.veltafen.form.OnOrgItemClickListener;

class SelectOrgIndexListener implements OnOrgItemClickListener {

	final SelectOrgActivity activity;

	SelectOrgIndexListener(SelectOrgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position) {
		activity.toggleExpand(position);
	}
}
