/*
 * Click handler on the basic-info card's detail view: only for row 0, it opens the editable
 * basic-info screen when the adapter's mode is 0, or the read-only one in mode 1.
 */
package com.veltafen.form;

import android.view.View;

class BasicInfoClickListener implements
		android.view.View.OnClickListener {

	final CrmShowAdapter adapter;
	private final int position;

	BasicInfoClickListener(CrmShowAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		if (adapter.mode == 0) {

			if (position == 0) {
				adapter.openBasicInfo();
			}

		} else if (adapter.mode == 1) {

			if (position == 0) {
				adapter.openReadBasicInfo();
			}

		}

	}

}
