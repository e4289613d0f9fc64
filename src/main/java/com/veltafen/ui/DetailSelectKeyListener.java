/*
 * Lets the back key close the organization-select popup. While the popup is showing, the key is
 * consumed by returning true, so the activity does not also handle it. Otherwise false passes the
 * key on.
 */
package com.veltafen.ui;

import android.view.KeyEvent;
import android.view.View;

class DetailSelectKeyListener implements View.OnKeyListener {
    final BedoDetailActivity activity;
    DetailSelectKeyListener(BedoDetailActivity a) { activity = a; }
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean result = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (activity.selectOrgPopup != null)
                && (activity.selectOrgPopup.isShowing())) {
            activity.selectOrgPopup.dismiss();
            result = true;
        }
        return result;
    }
}
