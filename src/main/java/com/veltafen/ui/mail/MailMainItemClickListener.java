package com.veltafen.ui.mail;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class MailMainItemClickListener implements AdapterView.OnItemClickListener {
    final MailMainActivity activity;

    MailMainItemClickListener(MailMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Toast.makeText(activity, (position - 1) + "", Toast.LENGTH_SHORT).show();
    }
}
