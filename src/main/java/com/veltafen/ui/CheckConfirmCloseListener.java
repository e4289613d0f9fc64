/*
 * Closes the check-in confirmation screen when clicked.
 */
package com.veltafen.ui;

import android.view.View;

class CheckConfirmCloseListener implements View.OnClickListener {

    final CheckConfirmActivity activity;

    CheckConfirmCloseListener(final CheckConfirmActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
