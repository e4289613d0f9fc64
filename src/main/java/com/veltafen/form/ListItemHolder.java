/*
 * Holds one list row's title, subtitle, detail and icon views, with a reference to its owning
 * MainListAdapter.
 */
package com.veltafen.form;

import android.widget.ImageView;
import android.widget.TextView;

class ListItemHolder {


    ListItemHolder(MainListAdapter owner) {
        this.owner = owner;
    }

    final MainListAdapter owner;
    public TextView title;
    public TextView subtitle;
    public TextView detail;
    public ImageView icon;
}
