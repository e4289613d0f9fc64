/*
 * Opens the note editor when the note row at position 2 is tapped, using the edit or read version
 * according to the adapter's mode.
 */
package com.veltafen.form;

import android.view.View;

class NoteClickListener2 implements View.OnClickListener {

	final CrmShowAdapter2 adapter;
	private final int position;

	NoteClickListener2(CrmShowAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	/**
	 * Any other position or mode is ignored.
	 */
	public void onClick(View view) {
		if (this.adapter.mode == 0) {
			if (this.position == 2) // 记录
				this.adapter.openNoteEdit();
		} else if (this.adapter.mode == 1)
			if (this.position == 2) // 记录
				this.adapter.openNoteRead();
	}

}
