/*
 * Closes the business menu popup on any click of the view it is attached to.
 */
package com.veltafen.ui.crm.business;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
    final BusinessActivity activity;

    PopupDismissClickListener(BusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.menuPopup.dismiss();
    }
}
