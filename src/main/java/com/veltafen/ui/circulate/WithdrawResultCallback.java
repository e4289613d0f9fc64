/*
 * Network callback for a withdraw request on the send screen. It ignores the reply text and posts
 * message 2 to the activity's handler.
 */
package com.veltafen.ui.circulate;

import com.veltafen.net.StringCallback;

// 发送页面 - 撤回结果回调
class WithdrawResultCallback implements StringCallback {

    final CirculateSendActivity activity;

    WithdrawResultCallback(CirculateSendActivity activity) {
        this.activity = activity;
    }

    /**
     * The reply closes the screen (message 2); the list reloads on resume.
     */
    @Override
    public void onResult(String result) {
        activity.handler.sendEmptyMessage(2);
    }
}
