/*
 * Caches the name TextView of a folder row for reuse.
 */
package com.veltafen.form;

import android.widget.TextView;

class FolderHolder {
    TextView nameText;
    final FolderAdapter owner;

    FolderHolder(FolderAdapter owner) {
        this.owner = owner;
    }
}
