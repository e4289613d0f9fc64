/*
 * Caches the two TextViews of a file detail row so that recycled rows skip findViewById.
 */
package com.veltafen.form;

import android.widget.TextView;

class FileDetailHolder {
    TextView titleText;
    TextView contentText;
    final FileDetailAdapter owner;

    FileDetailHolder(FileDetailAdapter owner) {
        this.owner = owner;
    }
}
