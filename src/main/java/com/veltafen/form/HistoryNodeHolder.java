/*
 * Holds the single label of a node row built by HistoryAdapter.
 */
package com.veltafen.form;

import android.widget.TextView;

public class HistoryNodeHolder {
    public TextView text;
    final HistoryAdapter owner;

    public HistoryNodeHolder(HistoryAdapter owner) {
        this.owner = owner;
    }
}
