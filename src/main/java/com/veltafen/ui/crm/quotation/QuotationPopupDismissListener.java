/*
 * When the menu popup closes, resets the window alpha to 1 so the screen is fully opaque again.
 * The attributes are read, changed and passed back through setAttributes so the window applies the
 * new value.
 */
package com.veltafen.ui.crm.quotation;

import android.view.WindowManager;
import android.widget.PopupWindow;

class QuotationPopupDismissListener implements PopupWindow.OnDismissListener{
    final QuotationActivity activity;
    QuotationPopupDismissListener(QuotationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1f;
        activity.getWindow().setAttributes(params);
    }
}
