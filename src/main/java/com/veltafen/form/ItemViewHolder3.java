/*
 * Holds the name text, selection circle and authority icon of a CrmShareAdapter2 item row, kept as
 * the row's tag.
 */
package com.veltafen.form;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder
 */
public class ItemViewHolder3 {
    final CrmShareAdapter2 adapter;
    public TextView nameText;
    public ImageView selectIcon;
    public ImageView authorityIcon;

    public ItemViewHolder3(CrmShareAdapter2 adapter) {
        this.adapter = adapter;
    }
}
