/*
 * Click handler that dismisses QuotationActivity's menuPopup. The popup must already exist when
 * this runs.
 */
package com.veltafen.ui.crm.quotation;

import android.view.View;

class QuotationPopupCloseListener implements View.OnClickListener {
    final QuotationActivity activity;
    QuotationPopupCloseListener(QuotationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.menuPopup.dismiss();
    }
}
