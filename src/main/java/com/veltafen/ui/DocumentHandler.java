/*
 * Main-thread handler for the document picker, driven by msg.what. Code 0 pushes a
 * NodeListFragment built from subNodeList. Code 1 reports a successful submit and finishes with
 * RESULT_OK. Code 2 reports an empty library and resets the folder choice.
 */
package com.veltafen.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.veltafen.moa.R;
import com.veltafen.ui.view.NodeListFragment;
import com.veltafen.util.ToastUtils;

/**
 * 文件事件监听器
 */
class DocumentHandler extends Handler {
    final DocumentActivity activity;

    DocumentHandler(DocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        // The progress dialog is closed first for every message, whatever its code.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }

        if (msg.what == 0) { //子文件夹节点在
            // fragment
            // 显示出来了
            // 跟着有一长串节点
            NodeListFragment subFragment = new NodeListFragment();
            Bundle argus = new Bundle();
            // The node list reaches the fragment as a Gson JSON string under the "listnode" key.
            argus.putString("listnode", activity.gson.toJson(activity.subNodeList));
            subFragment.setArguments(argus);
            // Putting the transaction on the back stack lets Back return to the previous folder
            // list.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, subFragment)
                    .addToBackStack((String) null).commit();
        } else if (msg.what == 1) { //rest返回消息
            // 直接是一个success
            ToastUtils.showCenterToast(activity, "提交成功");

            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if (msg.what == 2) { // 返回的列表节点为0
            activity.archFileFolder = "";
            // DocumentSubmitCallback sets useFirstList to false when it builds a sub-folder list;
            // code 2 sets it back to true.
            activity.useFirstList = true;
            ToastUtils.showCenterToast(activity, "该文件库下并无文件夹");
        }
    }
}
