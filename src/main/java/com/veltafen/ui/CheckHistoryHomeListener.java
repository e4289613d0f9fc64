/*
 * Opens the main screen and leaves the history screen on the back stack below it.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.view.View;

class CheckHistoryHomeListener implements View.OnClickListener {

    final CheckHistoryActivity activity;

    CheckHistoryHomeListener(final CheckHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

}
