/*
 * Resets the shared header arrow to its down drawable whenever the popup this listener is attached
 * to closes, including closes that do not come from the header toggle.
 */
package com.veltafen.ui;

import android.widget.PopupWindow;

import com.veltafen.moa.R;

class BedoPopupDismissListener implements PopupWindow.OnDismissListener {
    final BedoActivity activity;
    BedoPopupDismissListener(BedoActivity a) { activity = a; }
    @Override
    public void onDismiss() {
        activity.menuView.setImageResource(R.drawable.down_blue);
    }
}
