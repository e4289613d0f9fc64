/*
 * Caches the name and content text views of one detail row for reuse.
 */
package com.veltafen.form;

import android.widget.TextView;

class FileDetailHolder2 {

	FileDetailHolder2(FileDetailAdapter2 adapter) {
		this.adapter = adapter;
	}

	final FileDetailAdapter2 adapter;
	TextView nameView;
	TextView contentView;
}
