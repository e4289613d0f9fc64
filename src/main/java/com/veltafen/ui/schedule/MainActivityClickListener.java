/*
 * Routes clicks on the schedule main screen by view id. Back finishes, home starts MainActivity,
 * and the right tab opens ScheduleCreateActivity for a result; any other id does nothing.
 */
package com.veltafen.ui.schedule;

import android.content.Intent;
import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.ui.MainActivity;

class MainActivityClickListener implements View.OnClickListener {
    final ScheduleMainActivity activity;
    MainActivityClickListener(ScheduleMainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                activity.finish();
                break;
            case R.id.iv_home:
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.tv_tab_right:
                Intent toCreate = new Intent(activity, ScheduleCreateActivity.class);
                // Uses request code 100, the same one used when an existing schedule item is
                // opened.
                activity.startActivityForResult(toCreate, 100);
                break;
        }
    }
}
