package com.veltafen.ui.mail;

import android.util.Log;

import com.veltafen.model.Mail;
import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

import java.util.List;

class MailSenderListCallback implements StringCallback {
    final SelectOutSenderActivity activity;

    MailSenderListCallback(SelectOutSenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        Log.i("SelectOutSenderActivity", "外部发件人:" + result);
        XmlPullTool xmlTool = new XmlPullTool();
        List<Mail.OutSender> list = xmlTool.readOutSenders(result);
        activity.showSenders(list);
    }
}
