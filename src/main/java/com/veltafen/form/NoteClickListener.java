/*
 * Click handler on the note card's detail view. For row 1 it opens the note editor in mode 0 or
 * the note reader in mode 1; other rows and modes do nothing.
 */
package com.veltafen.form;

import android.view.View;

class NoteClickListener implements android.view.View.OnClickListener {

	final CrmShowAdapter adapter;
	private final int position;

	NoteClickListener(CrmShowAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		if (adapter.mode == 0) {

			if (position == 1) {
				adapter.openNoteEdit();
			}

		} else if (adapter.mode == 1) {
			if (position == 1) {
				adapter.openReadNote();
			}
		}
	}
}
