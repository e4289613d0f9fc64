/*
 * Caches a person row's name view and check box. It is stored as the row's tag so
 * PersonListAdapter avoids repeated view lookups on reuse.
 */
package com.veltafen.ui;

import android.widget.CheckBox;
import android.widget.TextView;

public class PersonViewHolder {
    final PersonListAdapter adapter;
    TextView nameView;
    CheckBox checkBox;

    public PersonViewHolder(PersonListAdapter adapter) {
        this.adapter = adapter;
    }
}
