/*
 * Caches the name, date and sponsor TextViews of a file list row for reuse.
 */
package com.veltafen.form;

import android.widget.TextView;

class FileItemHolder {
    TextView nameText;
    TextView dateText;
    TextView sponsorText;
    final FileListAdapter owner;

    FileItemHolder(FileListAdapter owner) {
        this.owner = owner;
    }
}
