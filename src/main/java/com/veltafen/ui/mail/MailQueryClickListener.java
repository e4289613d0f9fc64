package com.veltafen.ui.mail;

import android.text.TextUtils;
import android.view.View;

import com.veltafen.moa.R;

class MailQueryClickListener implements View.OnClickListener {
    final MailQueryActivity activity;

    MailQueryClickListener(MailQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        switch (v.getId()) {
            //取消
            case R.id.tv_cancel:
                activity.finish();
                break;
            case R.id.iv_search:
                if (!TextUtils.isEmpty(activity.keywordEdit.getText())) {
                    activity.search();
                }
                break;
            default:
                break;
        }
    }
}
