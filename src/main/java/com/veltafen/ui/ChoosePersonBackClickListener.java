/*
 * Back-button listener for the person picker; a click just finishes ChoosePersonActivity.
 */
package com.veltafen.ui;

import android.view.View;

class ChoosePersonBackClickListener implements View.OnClickListener {
    final ChoosePersonActivity activity;

    ChoosePersonBackClickListener(ChoosePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
