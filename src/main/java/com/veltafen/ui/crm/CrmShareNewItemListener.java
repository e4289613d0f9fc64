/*
 * Row-click listener for CrmShareNewActivity whose handler is empty, so taps on that list have no
 * effect.
 */
package com.veltafen.ui.crm;

import android.view.View;
import android.widget.AdapterView;

class CrmShareNewItemListener implements AdapterView.OnItemClickListener {
	final CrmShareNewActivity activity;

	CrmShareNewItemListener(CrmShareNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
