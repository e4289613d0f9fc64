/*
 * Dismisses the activity's menu popup on a click. It reads menuPopup directly, so it should only
 * be attached once that popup has been created.
 */
package com.veltafen.ui.crm.activities;

import android.view.View;

class ActivitiesDismissClickListener implements View.OnClickListener{
    final ActivitiesActivity activity;

    ActivitiesDismissClickListener(ActivitiesActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.menuPopup.dismiss();
    }

}
