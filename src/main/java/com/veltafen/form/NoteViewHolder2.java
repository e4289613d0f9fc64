/*
 * Caches the title, function and note text views of a note row; CrmShowAdapter2.getView fills
 * them.
 */
package com.veltafen.form;

import android.widget.TextView;

public class NoteViewHolder2 {

    final CrmShowAdapter2 adapter;
    public TextView noteView;
    public TextView detailView;
    public TextView infoView;

    public NoteViewHolder2(CrmShowAdapter2 adapter) {
        this.adapter = adapter;
    }
}
