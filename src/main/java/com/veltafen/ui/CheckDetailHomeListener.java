/*
 * Opens the main screen and leaves the detail screen on the back stack below it.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.view.View;

class CheckDetailHomeListener implements View.OnClickListener {

    final CheckDetailActivity activity;

    CheckDetailHomeListener(final CheckDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }
}
