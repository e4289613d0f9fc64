/*
 * Dialog button handler for EndQuotationActivity with an empty body. Clicking it changes no text
 * view and leaves the checked flags in selectList as they are.
 */
package com.veltafen.ui.crm.quotation;

import android.content.DialogInterface;

class EndDialogCancelListener implements DialogInterface.OnClickListener{
    final EndQuotationActivity activity;

    EndDialogCancelListener(EndQuotationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Cancelling leaves the current selection unchanged
    }
}
