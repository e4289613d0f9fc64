/*
 * Holds the text and check icon of a CrmShareAdapter2 row of type 0, kept as the row's tag so
 * recycled rows skip view lookups.
 */
package com.veltafen.form;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 栏目ViewHolder
 */
public class AllViewHolder2 {
    final CrmShareAdapter2 adapter;

    public TextView allText;
    public ImageView checkIcon;

    public AllViewHolder2(CrmShareAdapter2 adapter) {
        this.adapter = adapter;
    }
}
