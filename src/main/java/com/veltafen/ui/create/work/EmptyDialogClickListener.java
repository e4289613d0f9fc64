/*
 * Dialog button listener that holds a form field reference but takes no action on click.
 */
package com.veltafen.ui.create.work;

import android.content.DialogInterface;

class EmptyDialogClickListener implements
		DialogInterface.OnClickListener {
	final WorkFormField holder;

	EmptyDialogClickListener(WorkFormField holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
