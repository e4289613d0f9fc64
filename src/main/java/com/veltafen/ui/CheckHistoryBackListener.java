/*
 * Finishes the check-in history screen when clicked.
 */
package com.veltafen.ui;

import android.view.View;

class CheckHistoryBackListener implements View.OnClickListener {

    final CheckHistoryActivity activity;

    CheckHistoryBackListener(final CheckHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
