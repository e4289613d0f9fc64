/*
 * Caches the title, detail-link and note text views of a note row, stored as the row view's tag.
 */
package com.veltafen.form;

import android.widget.TextView;

public class NoteViewHolder3 {
    public TextView titleView;
    public TextView detailView;
    public TextView noteView;
    final LeadShowAdapter owner;

    public NoteViewHolder3(LeadShowAdapter owner) {
        this.owner = owner;
    }
}
