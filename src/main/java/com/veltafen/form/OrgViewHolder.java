/*
 * Holds the icon, name, count text and checkbox of an OrgTreeAdapter row, kept as the row's tag.
 */
package com.veltafen.form;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class OrgViewHolder {
    final OrgTreeAdapter adapter;
    ImageView icon;
    TextView nameView;
    TextView countView;
    CheckBox checkBox;

    OrgViewHolder(OrgTreeAdapter adapter) {
        this.adapter = adapter;
    }
}
