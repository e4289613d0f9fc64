/*
 * Forwards every touch on the view to the activity's gestureDetector, so its fling handling
 * receives the events, and returns whether the detector consumed them.
 */
package com.veltafen.ui.schedule;

import android.view.MotionEvent;
import android.view.View;

class MainRecyclerTouchListener implements View.OnTouchListener {
    final ScheduleMainActivity activity;
    MainRecyclerTouchListener(ScheduleMainActivity activity) { this.activity = activity; }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.gestureDetector.onTouchEvent(event);
    }
}
