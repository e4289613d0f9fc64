/*
 * Feeds the check-in history list from the activity's checkList, showing one row of date and time
 * plus location per record. It reads activity.checkList on every call, so replacing that list
 * takes effect on the next refresh.
 */
package com.veltafen.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.CheckModel;

/**
 * 已签历史数据适配器
 */
public class CheckHistoryAdapter extends BaseAdapter {

    final CheckHistoryActivity activity;


    public CheckHistoryAdapter(final CheckHistoryActivity activity) {
        this.activity = activity;
    }


    @Override
    public int getCount() {
        return activity.checkList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.checkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckHistoryViewHolder holder = null;
        if (convertView == null) {
            holder = new CheckHistoryViewHolder(this);
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.list_item_check_history, null);
            // The tag is set before the views are found, which works because the same holder
            // object gets filled in right after.
            convertView.setTag(holder);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.tv_check_time);
            holder.locationText = (TextView) convertView
                    .findViewById(R.id.tv_check_location);
        } else {
            holder = (CheckHistoryViewHolder) convertView.getTag();
        }
        CheckModel checkModel = (CheckModel) activity.checkList.get(position);
        String checkDate = checkModel.getCheckDate();
        String checkTime = checkModel.getCheckTime();
        // Drops the first and last characters of the stored date, then reformats it. Example:
        // "xAAAA-BB-CCx" becomes "AAAA-BB-CC", shown as "AAAA.BB.CC  " followed by the time. A
        // date with fewer than three "-" parts throws here.
        checkDate = checkDate.substring(1, checkDate.length() - 1);
        String[] dates = checkDate.split("-");
        checkTime = dates[0] + "." + dates[1] + "." + dates[2] + "  "
                + checkTime;
        holder.timeText.setText(checkTime);
        holder.locationText.setText(checkModel.getCheckLocation());
        return convertView;
    }
}
