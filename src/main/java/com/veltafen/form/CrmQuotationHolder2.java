/*
 * Holds the six text views of one quotation row, looked up once at inflation and reused while the
 * row is recycled.
 */
package com.veltafen.form;

import android.widget.TextView;

class CrmQuotationHolder2 {
    final CrmQuotationAdapter2 adapter;

    CrmQuotationHolder2(CrmQuotationAdapter2 adapter) {
        this.adapter = adapter;
    }

    TextView topic;
    TextView opportunityName;
    TextView customerName;
    TextView status;
    TextView ownerName;
    TextView createDate;
}
