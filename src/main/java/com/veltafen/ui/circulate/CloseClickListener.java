/*
 * Closes the send page: a click on the bound view finishes the CirculateSendActivity it was given.
 */
package com.veltafen.ui.circulate;

import android.view.View;

// 发送页面 - 关闭按钮点击
class CloseClickListener implements View.OnClickListener {

    final CirculateSendActivity activity;

    CloseClickListener(CirculateSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
