/*
 * Removes the file at its captured index from the adapter's list, flags the adapter as changed,
 * and refreshes so rows rebind with new indices.
 */
package com.veltafen.form;

import android.view.View;

class MailFileDeleteListener implements View.OnClickListener {

	MailFileDeleteListener(MailFileAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	final MailFileAdapter adapter;
	private final int position;

	@Override
	public void onClick(View v) {
		adapter.files.remove(position);
		adapter.changed = true;
		adapter.notifyDataSetChanged();
	}

}
