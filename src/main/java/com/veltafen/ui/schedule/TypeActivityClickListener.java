package com.veltafen.ui.schedule;

import android.view.View;

import com.veltafen.moa.R;

/**
 * Only the back icon is handled; it closes the screen without setting a result.
 */
class TypeActivityClickListener implements View.OnClickListener {
    final ScheduleTypeActivity activity;

    TypeActivityClickListener(ScheduleTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
