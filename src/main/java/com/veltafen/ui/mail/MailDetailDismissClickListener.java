/*
 * Click handler that closes the detail screen's popup window; popupWindow is not checked for null,
 * so it must exist before a click arrives.
 */
package com.veltafen.ui.mail;

import android.view.View;

class MailDetailDismissClickListener implements View.OnClickListener {
    final MailDetailActivity c;

    MailDetailDismissClickListener(MailDetailActivity c) {
        this.c = c;
    }

    @Override
    public void onClick(View v) {
        c.popupWindow.dismiss();
    }
}
