/*
 * Opens the detail screen for a tapped in-progress row. The target activity depends on the
 * activity's current tab, and the row's document id, title, date and, when present, its next-step
 * text are passed as intent extras. Taps on the header row or past the end of the data are
 * ignored.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.model.OfficeGeneral;

class BedoItemClickListener implements AdapterView.OnItemClickListener {
    final BedoActivity activity;
    BedoItemClickListener(BedoActivity a) { activity = a; }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Valid positions run from 1 to size because position 0 is the header. For example, with 3
        // items, positions 1..3 map to indices 0..2.
        if (position < 1 || position > activity.officeItems.size()) {
            return;
        }
        Log.i("test1", "position=" + position);
        Log.i("test1", "mData.size()=" + activity.officeItems.size());
        Intent intent;
        String nextStep = "";
        // The list has a header row, so item positions are shifted by one
        if (activity.officeItems.get(position-1).getNextStep() != null) {
            nextStep = activity.officeItems.get(position-1).getNextStep();
        }
        // Tab 0 opens the regular detail screen, and any other tab opens the transmit detail
        // screen.
        if (activity.currentTab == 0) {
            intent = new Intent(activity, BedoDetailActivity.class);
            if(!TextUtils.isEmpty(nextStep)){
                if("A8".equals(activity.platform)){
                    // For this platform the first and last characters are dropped, for example
                    // "(abc)" becomes "abc". The other platform passes the text unchanged, and any
                    // other platform value passes no next step.
                    intent.putExtra("nextStep", nextStep.substring(1, nextStep.length() - 1));
                }else if("IOA".equals(activity.platform)){
                    intent.putExtra("nextStep", nextStep);
                }
                Log.i("test", nextStep);
            }

        } else {
            intent = new Intent(activity, TransmitDetailActivity.class);
            // Passes the page-start code recorded from the last server response.
            intent.putExtra("transPageStart", activity.typeCode);
            if (nextStep != null && nextStep != "") {
                intent.putExtra("nextStep", activity.officeItems.get(position-1).getNextStep());
            }
        }
        intent.putExtra("docId", activity.officeItems.get(position-1).getDocId());
        intent.putExtra("title", activity.officeItems.get(position-1).getTitle());
        intent.putExtra("date", activity.officeItems.get(position-1).getDate());
        activity.startActivity(intent);
    }
}
