/*
 * Restarts location on the check-in map. shouldReload makes the next fix reverse-geocode again,
 * and clearing locating lets that fix zoom to level 15. The map view and the clock are also
 * refreshed.
 */
package com.veltafen.ui;

import android.view.View;

/**
 * 重新定位事件监听器
 */
class RelocateClickListener implements View.OnClickListener {
    final CheckShowActivity activity;

    RelocateClickListener(CheckShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.shouldReload = true;
        activity.locating = false;
        activity.aMap.clear();
        activity.setupView();
        activity.mapView.onResume();
        activity.mapLocationClient.startLocation();
        activity.aMap.reloadMap();
        activity.updateDateTime();    //更新日期时间
    }
}
