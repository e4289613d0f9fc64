/*
 * Holds the name text of a StepAdapter row, kept as the row's tag.
 */
package com.veltafen.form;

import android.widget.TextView;

class StepViewHolder {
    final StepAdapter adapter;
    TextView nameView;

    StepViewHolder(StepAdapter adapter) {
        this.adapter = adapter;
    }

}
