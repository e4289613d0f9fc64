/*
 * Confirm handler for the selection dialog. It copies the value of the checked FormSelect into one
 * of two text views, picked by the activity's selectType string.
 */
package com.veltafen.ui.crm.quotation;

import android.content.DialogInterface;

import com.veltafen.model.FormView.FormSelect;

class EndDialogConfirmListener implements DialogInterface.OnClickListener {
    final EndQuotationActivity activity;

    EndDialogConfirmListener(EndQuotationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only the first checked entry is used. If nothing is checked, or selectType is neither
        // "quotation" nor "opportunity", no text changes.
        for (FormSelect select : activity.selectList) {
            if (select.checked) {
                if ("quotation".equals(activity.selectType)) {
                    activity.valueText.setText(select.value);
                } else if ("opportunity".equals(activity.selectType)) {
                    activity.businessValueText.setText(select.value);
                }
                break;
            }
        }
    }
}
