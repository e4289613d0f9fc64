/*
 * Keeps the activity's selects list single-choice. Tapping a row flips that row's checked flag and
 * clears every other row. At most one entry stays checked, and tapping a checked row again leaves
 * none checked.
 */
package com.veltafen.ui.crm.activities;

import android.view.View;
import android.widget.AdapterView;

import com.veltafen.model.FormView;

class ActivitiesSelectItemClickListener implements AdapterView.OnItemClickListener{
    final ActivitiesActivity activity;

    ActivitiesSelectItemClickListener(ActivitiesActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        for (int i = 0; i < activity.selects.size(); i++) {
            FormView.FormSelect fs = activity.selects.get(i);
            if(i==position){
                fs.checked = !fs.checked;
            }else{
                fs.checked = false;
            }
        }
        // The adapter must be notified, or the list keeps drawing the old check marks.
        activity.selectAdapter.notifyDataSetChanged();
    }
}
