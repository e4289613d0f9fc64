/*
 * Caches the checkbox and value text of a select option row so that recycled rows skip lookups.
 */
package com.veltafen.form;

import android.widget.CheckBox;
import android.widget.TextView;

class SelectItemHolder {
    CheckBox checkBox;
    TextView valueText;
    final FormSelectAdapter owner;

    SelectItemHolder(FormSelectAdapter owner) {
        this.owner = owner;
    }
}
