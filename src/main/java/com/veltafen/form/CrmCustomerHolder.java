/*
 * Keeps the six text views of one customer row, looked up once at inflation and reused while the
 * row is recycled.
 */
package com.veltafen.form;

import android.widget.TextView;

class CrmCustomerHolder {
    final CrmCustomerAdapter adapter;

    CrmCustomerHolder(CrmCustomerAdapter adapter) {
        this.adapter = adapter;
    }

    TextView customerName;
    TextView importance;
    TextView category;
    TextView status;
    TextView relativeType;
    TextView ownerName;
}
