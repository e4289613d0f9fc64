/*
 * Caches one lead row's status image and five text views, found at inflation and reused for
 * recycled rows.
 */
package com.veltafen.form;

import android.widget.ImageView;
import android.widget.TextView;

class CrmLeadHolder {
    final CrmLeadAdapter adapter;

    CrmLeadHolder(CrmLeadAdapter adapter) {
        this.adapter = adapter;
    }

    TextView customerName;
    ImageView statusIcon;
    TextView topic;
    TextView rating;
    TextView ownerName;
    TextView createDate;
}
