/*
 * On click, submits the check-in through the activity. Any exception is printed only, so the
 * screen stays as it was.
 */
package com.veltafen.ui;

import android.view.View;

class CheckConfirmShowPopupListener implements View.OnClickListener {

    final CheckConfirmActivity activity;

    CheckConfirmShowPopupListener(final CheckConfirmActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        try {
            activity.submitCheck();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
