/*
 * Caches a note card's title, action and note views in the row's tag for CrmShowAdapter.
 */
package com.veltafen.form;

import android.widget.TextView;

public class NoteViewHolder {

	public TextView titleView;
	public TextView detailView;

	public TextView noteView;

	final CrmShowAdapter adapter;

	public NoteViewHolder(CrmShowAdapter adapter) {
		this.adapter = adapter;
	}
}
