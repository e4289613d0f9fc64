package com.veltafen.ui.schedule;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Returns the tapped entry of typeList as JSON in the "map" extra, with -1, which is RESULT_OK.
 */
class TypeItemClickListener implements AdapterView.OnItemClickListener {
    final ScheduleTypeActivity activity;

    TypeItemClickListener(ScheduleTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent data = new Intent();
        // position indexes typeList directly, so the adapter must list items in the same order.
        String json = activity.gson.toJson(activity.typeList.get(position));
        data.putExtra("map", json);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
