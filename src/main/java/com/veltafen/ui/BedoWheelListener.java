/*
 * Records the detail screen's wheel selection once scrolling stops, storing the index and showing
 * the matching item's text. Scroll start is ignored, so intermediate positions never reach the
 * activity.
 */
package com.veltafen.ui;

import com.veltafen.wheelview.OnWheelScrollListener;
import com.veltafen.wheelview.WheelView;

class BedoWheelListener implements OnWheelScrollListener {
    final BedoDetailActivity activity;
    BedoWheelListener(BedoDetailActivity a) { activity = a; }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        activity.selectedIndex = wheel.getCurrentItem();
        // The current item indexes wheelItems directly, so the wheel's item count must match that
        // array.
        activity.wheelValueText.setText(activity.wheelItems[wheel.getCurrentItem()].toString());
    }
}
