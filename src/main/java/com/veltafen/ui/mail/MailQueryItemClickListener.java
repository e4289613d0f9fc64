package com.veltafen.ui.mail;

import android.view.View;
import android.widget.AdapterView;

class MailQueryItemClickListener implements AdapterView.OnItemClickListener {
    final MailQueryActivity activity;

    MailQueryItemClickListener(MailQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 1 || position > activity.mails.size()) {
            return;
        }
        if (!activity.mails.get(position-1).isRead()) {
            activity.mails.get(position-1).setRead(true);
            activity.adapter.notifyDataSetChanged();
        }
        activity.openDetail(position - 1);
    }
}
