/*
 * Opens the detail for a tapped search result. In queryMode 0 a work result opens
 * MonitorDetailActivity with the document's fields. Otherwise a mail is marked read and opened
 * through the activity.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 搜索列表点击监听
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final SearchActivity activity;

    SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        // Only positions 1 to the size of the active list map to a result, and position p reads
        // element p - 1. For example, position 1 is the first result, while position 0 and rows
        // past the end are ignored.
        if (position < 1 || position > (activity.queryMode == 0 ? activity.officeList.size() : activity.mailList.size())) {
            return;
        }
        if (activity.queryMode == 0) {
            Intent intent = new Intent(activity, MonitorDetailActivity.class);
            intent.putExtra("docId", activity.officeList.get(position - 1).getDocId());
            intent.putExtra("title", activity.officeList.get(position - 1).getTitle());
            intent.putExtra("date", activity.officeList.get(position - 1).getDate());
            String nextStep = activity.officeList.get(position - 1).getNextStep();
            // The intent gets a nextStep extra only when the value is non-null and non-empty.
            if (nextStep != null && !nextStep.equals("")) {
                intent.putExtra("nextStep", activity.officeList.get(position - 1).getNextStep());
            }
            activity.startActivity(intent);
        } else {
            // An unread mail is marked read locally, and the list is redrawn before the mail is
            // opened.
            if (activity.mailList.get(position - 1).isRead() == false) {
                activity.mailList.get(position - 1).setRead(true);
                activity.mailAdapter.notifyDataSetChanged();
            }
            activity.openMailDetail(position - 1);
        }
    }

}
