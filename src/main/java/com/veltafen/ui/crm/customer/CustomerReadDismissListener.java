/*
 * Click handler that closes the activity's actionPopup. The popup is dereferenced directly, so it
 * must already exist when a click arrives.
 */
package com.veltafen.ui.crm.customer;

import android.view.View;

class CustomerReadDismissListener implements View.OnClickListener {
    final CustomerReadActivity activity;
    
    CustomerReadDismissListener(CustomerReadActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.actionPopup.dismiss();
    }
}
