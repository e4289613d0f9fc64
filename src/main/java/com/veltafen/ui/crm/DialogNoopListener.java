/*
 * Button handler that does nothing; AlertDialog still dismisses itself after the click, so the
 * button only closes the dialog.
 */
package com.veltafen.ui.crm;

import android.content.DialogInterface;

class DialogNoopListener implements DialogInterface.OnClickListener {
    final CrmFormClickListener owner;

    DialogNoopListener(CrmFormClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing.
    }
}
