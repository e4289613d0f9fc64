/*
 * Closes the wheel popup on the detail screen when its close control is tapped, without submitting
 * anything.
 */
package com.veltafen.ui;

import android.view.View;

class DetailWheelCloseClickListener implements View.OnClickListener {
    final BedoDetailActivity activity;
    DetailWheelCloseClickListener(BedoDetailActivity a) { activity = a; }
    @Override
    public void onClick(View view) {
        activity.wheelPopup.dismiss();
    }
}
