/*
 * Click handler for underlined type-7 rows; passes its fixed row position to the adapter's
 * handleItemClick.
 */
package com.veltafen.form;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final CrmFormAdapter adapter;
    private final int position;

    ItemClickListener(CrmFormAdapter crmFormAdapter, int position) {
        adapter = crmFormAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.handleItemClick(position);
    }

}
