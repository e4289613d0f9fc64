/*
 * Removes the last product row when clicked, then refreshes the sum and the list.
 */
package com.veltafen.form;

import android.view.View;

 class RemoveRowClickListener implements View.OnClickListener {
    final FormAdapter9 adapter;

    RemoveRowClickListener(FormAdapter9 formAdapter9) {
        this.adapter=formAdapter9;
    }

    @Override
    public void onClick(View v) {
        // At least one product row is always kept. The same index is removed from forms and values
        // to keep them aligned, and sumCount drops before updateSum runs.
        if (adapter.sumCount > 1) {
            adapter.forms.remove(adapter.sumStart + adapter.sumCount - 1);
            adapter.values.remove(adapter.sumStart + adapter.sumCount - 1);
            adapter.sumCount -= 1;
            adapter.updateSum(v);

            adapter.notifyDataSetChanged();
        }
    }
}
