/*
 * Holds the six text views of one opportunity row, found when the row is inflated and reused each
 * time it is recycled.
 */
package com.veltafen.form;

import android.widget.TextView;

class CrmOpportunityHolder {
    final CrmOpportunityAdapter adapter;

    CrmOpportunityHolder(CrmOpportunityAdapter adapter) {
        this.adapter = adapter;
    }

    TextView topic;
    TextView probability;
    TextView customerName;
    TextView status;
    TextView ownerName;
    TextView phase;
}
