/*
 * Holds the icon and name text of a TreeAdapter row, kept as the row's tag.
 */
package com.veltafen.form;

import android.widget.ImageView;
import android.widget.TextView;

class TreeViewHolder {
    final TreeAdapter adapter;
    ImageView icon;
    TextView nameView;

    TreeViewHolder(TreeAdapter adapter) {
        this.adapter = adapter;
    }
}
