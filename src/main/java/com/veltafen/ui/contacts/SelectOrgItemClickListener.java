/*
 * Forwards a tapped row's position to the activity's own onItemClick, ignoring the view and id, so
 * row handling lives in the activity.
 */
package com.veltafen.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

class SelectOrgItemClickListener implements AdapterView.OnItemClickListener {

	final SelectOrgActivity activity;

	SelectOrgItemClickListener(SelectOrgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.onItemClick(position);
	}
}
