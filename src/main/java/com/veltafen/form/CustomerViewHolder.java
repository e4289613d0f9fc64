/*
 * Holds one customer row's name, object-name and check-box views, so getView can skip repeated
 * view lookups.
 */
package com.veltafen.form;

import android.widget.CheckBox;
import android.widget.TextView;

class CustomerViewHolder {
  final CustomerListAdapter adapter;
  TextView nameView;
  TextView objView;
  CheckBox checkBox;

  CustomerViewHolder(CustomerListAdapter adapter) {
    this.adapter = adapter;
  }
}
