/*
 * Caches the name text view of one attachment row for reuse.
 */
package com.veltafen.form;

import android.widget.TextView;

class MailAttachmentHolder {

	MailAttachmentHolder(MailAttachmentAdapter adapter) {
		this.adapter = adapter;
	}

	final MailAttachmentAdapter adapter;
	TextView nameView;
}
