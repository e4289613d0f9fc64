/*
 * Cancel button handler for SelectDialog. It changes nothing, and the AlertDialog closes itself
 * after the click.
 */
package com.veltafen.ui.crm;

import android.content.DialogInterface;

class SelectDialogCancelListener implements DialogInterface.OnClickListener {
    final SelectDialog owner;

    SelectDialogCancelListener(SelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing.
    }
}
