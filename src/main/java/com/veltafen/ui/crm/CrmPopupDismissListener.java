/*
 * Restores the normal add icon whenever the popup it is attached to closes, matching the close
 * path in CrmHeaderClickListener and the dismiss in CrmPermissionHandler.
 */
package com.veltafen.ui.crm;

import android.widget.PopupWindow;

import com.veltafen.moa.R;

class CrmPopupDismissListener implements PopupWindow.OnDismissListener {

    final CrmActivity activity;

    CrmPopupDismissListener(final CrmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.addIconView.setImageResource(R.drawable.crm_add_normal);
    }
}
