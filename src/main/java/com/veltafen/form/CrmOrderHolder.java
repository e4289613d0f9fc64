/*
 * Caches the six text views of one order row, filled at inflation and reused when the row is
 * recycled.
 */
package com.veltafen.form;

import android.widget.TextView;

class CrmOrderHolder {
    final CrmOrderAdapter adapter;

    CrmOrderHolder(CrmOrderAdapter adapter) {
        this.adapter = adapter;
    }

    TextView topic;
    TextView opportunityName;
    TextView customerName;
    TextView status;
    TextView ownerName;
    TextView createDate;
}
