/*
 * Opens ScheduleCreateActivity for the tapped day-list item, passing that item's id as the "id"
 * extra with request code 100.
 */
package com.veltafen.ui.schedule;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.model.Schedule;

class MainScheduleItemClickListener implements AdapterView.OnItemClickListener {
    final ScheduleMainActivity activity;
    MainScheduleItemClickListener(ScheduleMainActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent toCreate = new Intent(activity, ScheduleCreateActivity.class);
        // position indexes dayBriefs directly, so the list must stay in step with the rows shown.
        toCreate.putExtra("id", ((Schedule.ScheduleBrief) activity.dayBriefs.get(position)).getId());
        activity.startActivityForResult(toCreate, 100);
    }
}
