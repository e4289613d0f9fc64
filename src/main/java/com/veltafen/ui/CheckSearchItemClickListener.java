/*
 * Records the tapped row as the search activity's selected index and makes the POI adapter redraw,
 * so the highlight follows the tap.
 */
package com.veltafen.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 列表选中事件监听器
 */
class CheckSearchItemClickListener implements AdapterView.OnItemClickListener {
    final CheckSearchActivity activity;

    CheckSearchItemClickListener(CheckSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list position is one ahead of the adapter index, so tapping position 1 selects index
        // 0.
        activity.selectedIndex = position - 1;    //记录选中项
        activity.poiAdapter.setSelectedPosition(activity.selectedIndex);
        activity.poiAdapter.notifyDataSetInvalidated();    //列表刷新
    }
}
