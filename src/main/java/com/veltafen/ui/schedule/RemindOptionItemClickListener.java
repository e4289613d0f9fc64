/*
 * Applies a tapped reminder option to whichever alert kind selectedValue names. It stores the
 * option's value under that key in selectedAlerts, shows the option's name in the matching text
 * view, and then closes the popup.
 */
package com.veltafen.ui.schedule;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class RemindOptionItemClickListener implements AdapterView.OnItemClickListener {
    final ScheduleRemindActivity activity;
    RemindOptionItemClickListener(ScheduleRemindActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each option is a map read through its "value" and "name" entries.
        Map<String, String> selectedMap = (Map<String, String>) activity.remindOptions.get(position);
        // selectedValue must be non-null to switch on it; any value other than these three keys
        // skips the update, but the popup still closes.
        switch (activity.selectedValue) {
            case "msgAlert":
                activity.selectedAlerts.put("msgAlert", selectedMap.get("value"));
                activity.onlineMsgView.setText(selectedMap.get("name"));
                break;
            case "mailAlert":
                activity.selectedAlerts.put("mailAlert", selectedMap.get("value"));
                activity.mailRemindView.setText(selectedMap.get("name"));
                break;
            case "smsAlert":
                activity.selectedAlerts.put("smsAlert", selectedMap.get("value"));
                activity.phoneMsgView.setText(selectedMap.get("name"));
                break;
        }
        activity.remindPopup.dismiss();
    }
}
