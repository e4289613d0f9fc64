/*
 * Holds the six text views of one activity row, found once when the row is inflated and reused
 * when it is recycled.
 */
package com.veltafen.form;

import android.widget.TextView;

class CrmActivityHolder {
    final CrmActivityAdapter adapter;

    CrmActivityHolder(CrmActivityAdapter adapter) {
        this.adapter = adapter;
    }

    TextView topic;
    TextView type;
    TextView customerName;
    TextView status;
    TextView ownerName;
    TextView activityDate;
}
