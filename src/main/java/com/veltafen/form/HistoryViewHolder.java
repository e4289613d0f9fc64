/*
 * Holds the views of a history or transmit row; in the compact transmit layout only text and dot
 * are set, and the rest stay null.
 */
package com.veltafen.form;

import android.widget.ImageView;
import android.widget.TextView;

public class HistoryViewHolder {
    public TextView text;
    public ImageView dot;
    public ImageView userPic;
    public TextView userName;
    public TextView date;
    final HistoryAdapter owner;

    public HistoryViewHolder(HistoryAdapter owner) {
        this.owner = owner;
    }
}
