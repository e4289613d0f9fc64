/*
 * Opens the detail screen for the tapped history record and passes the record's order id as
 * "selectId".
 */
package com.veltafen.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.model.CheckModel;

class CheckHistoryItemClickListener implements AdapterView.OnItemClickListener {


    final CheckHistoryActivity activity;

    CheckHistoryItemClickListener(final CheckHistoryActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 of the list is not a record, so record i sits at position i+1. Example: position 1
        // opens checkList[0], and position size+1 (past the last record) is ignored.
        if (position < 1 || position > activity.checkList.size()) {
            return;
        }
        CheckModel checkModel = (CheckModel) activity.checkList
                .get(position - 1);
        Intent intent = new Intent(activity, CheckDetailActivity.class);
        intent.putExtra("selectId", checkModel.getOrder());
        activity.startActivity(intent);
    }
}
