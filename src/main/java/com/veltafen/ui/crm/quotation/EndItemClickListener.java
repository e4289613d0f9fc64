/*
 * Keeps selectList single-choice. On a tap it unchecks the first checked entry, checks the tapped
 * row and redraws the list.
 */
package com.veltafen.ui.crm.quotation;

import android.view.View;
import android.widget.AdapterView;

import com.veltafen.model.FormView.FormSelect;

class EndItemClickListener implements AdapterView.OnItemClickListener {
    final EndQuotationActivity activity;

    EndItemClickListener(EndQuotationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        for (FormSelect select : activity.selectList) {
            if (select.checked) {
                select.checked = false;
                break;
            }
        }
        // Position i indexes selectList directly, so the adapter's rows must be in the same order
        // as selectList.
        activity.selectList.get(i).checked = true;
        // Without this refresh the old check mark would stay on screen until the list redraws for
        // another reason.
        activity.selectAdapter.notifyDataSetChanged();
    }
}
