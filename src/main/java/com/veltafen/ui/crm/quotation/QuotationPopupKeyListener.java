/*
 * Consumes the back key while menuPopup is showing and dismisses the popup, so back closes the
 * menu rather than the activity.
 */
package com.veltafen.ui.crm.quotation;

import android.view.KeyEvent;
import android.view.View;

class QuotationPopupKeyListener implements View.OnKeyListener {
    final QuotationActivity activity;
    QuotationPopupKeyListener(QuotationActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && activity.menuPopup != null && activity.menuPopup.isShowing()) {
            activity.menuPopup.dismiss();
            return true;
        }
        // Other keys, or back with no visible popup, return false, so normal handling continues.
        return false;
    }
}
