/*
 * Holds the name text and checkbox of a StepPersonAdapter row, kept as the row's tag.
 */
package com.veltafen.form;

import android.widget.CheckBox;
import android.widget.TextView;

class PersonViewHolder {
    final StepPersonAdapter adapter;
    CheckBox checkBox;
    TextView nameView;

    PersonViewHolder(StepPersonAdapter adapter) {
        this.adapter = adapter;
    }
}
