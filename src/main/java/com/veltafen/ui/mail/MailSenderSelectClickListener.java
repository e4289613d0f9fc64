package com.veltafen.ui.mail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.model.Mail;
import com.veltafen.moa.R;

class MailSenderSelectClickListener implements View.OnClickListener {
    final SelectOutSenderActivity activity;

    MailSenderSelectClickListener(SelectOutSenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.iv_back:
                activity.finish();
                break;
            case R.id.tv_tab_right:
                Intent intent = new Intent();
                Mail.OutSender sender = activity.getCheckedSender();
                if (sender != null) {
                    intent.putExtra("entity", new com.google.gson.Gson().toJson(sender));
                }
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
