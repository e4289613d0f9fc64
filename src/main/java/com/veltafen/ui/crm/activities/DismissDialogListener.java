/*
 * Dialog click handler whose onClick does nothing, for buttons that need a listener but no action
 * beyond the dialog's own.
 */
package com.veltafen.ui.crm.activities;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final ActivitiesActivity activity;

    DismissDialogListener(ActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
