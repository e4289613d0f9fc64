/*
 * Handles a tap on a mail row's delete menu: it collapses the currently open swipe row, then
 * reports the bound position to the adapter's callback if one is set.
 */
package com.veltafen.form;

import android.view.View;

class MailDeleteClickListener implements View.OnClickListener {

	MailDeleteClickListener(MailListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	final MailListAdapter adapter;
	private final int position;

	@Override
	public void onClick(View v) {
		adapter.swipeView.shrink();

		if (adapter.callback != null) {
			adapter.callback.onDelete(position);
		}
	}
}
