/*
 * Caches the five text views of one contact row so that recycling skips repeated lookups.
 */
package com.veltafen.form;

import android.widget.TextView;

class CrmContactManHolder {
    final CrmContactManAdapter adapter;

    CrmContactManHolder(CrmContactManAdapter adapter) {
        this.adapter = adapter;
    }

    TextView name;
    TextView type;
    TextView contactInfo;
    TextView customerName;
    TextView jobTitle;
}
