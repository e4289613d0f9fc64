/*
 * Handles the activity-type dialog's confirm click: passes the value of the first checked entry in
 * the activity's selects to changeStatus, or, when none is checked, shows a toast asking the user
 * to choose an activity type first.
 */
package com.veltafen.ui.crm.activities;

import android.content.DialogInterface;
import android.widget.Toast;

import com.veltafen.model.FormView;

class ActivityTypeDialogListener implements DialogInterface.OnClickListener {

    final ActivitiesActivity activity;

    ActivityTypeDialogListener(ActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FormView.FormSelect selectedItem = null;
        for (FormView.FormSelect select : activity.selects) {
            if (select.checked) {
                selectedItem = select;
                break;
            }
        }
        if (selectedItem == null) {
            Toast.makeText(activity, "请先选择活动类型", Toast.LENGTH_SHORT).show();
        } else {
            activity.changeStatus(selectedItem.value);
        }
    }
}
