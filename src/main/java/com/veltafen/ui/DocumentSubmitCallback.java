/*
 * Interprets the server reply to a document request and picks one of four outcomes. A reply that
 * does not parse as a page is read as a plain message: it is shown, and the activity finishes with
 * RESULT_OK. A parsed page with maxLength 1 becomes subNodeList and is shown in a new
 * NodeListFragment. Any other page succeeds only if it holds a DialogDef. An empty reply, or a
 * page that gives neither success nor any nodes, posts code 2 to DocumentHandler.
 */
package com.veltafen.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.veltafen.config.FormState;
import com.veltafen.moa.R;
import com.veltafen.model.NodeMode;
import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.DialogDef;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.PictureItem;
import com.veltafen.ui.view.NodeListFragment;
import com.veltafen.util.ToastUtils;
import com.veltafen.util.ViewUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;
import com.veltafen.xml.XmlPullTool;

import java.util.ArrayList;
import java.util.List;

class DocumentSubmitCallback implements StringCallback {
    final DocumentActivity activity;

    DocumentSubmitCallback(DocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        boolean isSuccess = false;

        Log.i("test", "提交返回报文:" + response);

        PageParser parser = new PageParserImpl();

        FormState parsedChooseActivityResult = null;

        if (response != null && !response.equals("")) {
            try {
                // Parse errors are caught, so a null result falls through to the plain-message
                // path below.
                parsedChooseActivityResult = parser.parsePage(response);

            } catch (Exception e) {
                // 不是一个标准的xml , 即是进行了消息展示
                e.printStackTrace();
            }

            if (parsedChooseActivityResult == null) {
                // 直接是rest的返回消息
                String sendResult = (new XmlPullTool()).readMessage(response);
                Toast.makeText(activity, sendResult, Toast.LENGTH_SHORT).show();
                // 直接进行传值动作返回
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return;
            }

            List<Component> compoents = parsedChooseActivityResult.getItems();

            // A maxLength of 1 marks a reply whose items become folder nodes; any other value is
            // handled as a submit result.
            if (parsedChooseActivityResult.getMaxLength() == 1) {
                activity.useFirstList = false;
                // 直接显示在文件库列表里面
                activity.subNodeList = new ArrayList<NodeMode>();
                for (Component component : compoents) {
                    if (component instanceof PictureGroup) {
                        PictureGroup group = (PictureGroup) component;
                        List<PictureItem> list = group.getItems();

                        // Each PictureItem becomes one node. After parseResultSections fills the
                        // item, its first value is the node text and its first label the node id.
                        // For example, a group with two items adds two nodes.
                        for (int j = 0; j < list.size(); j++) {
                            NodeMode mode = new NodeMode();
                            PictureItem item = list.get(j);
                            ViewUtils.parseResultSections(item);
                            mode.setText(item.values.get(0));
                            mode.setId(item.labels.get(0));
                            activity.subNodeList.add(mode);
                        }
                    }
                }
            } else {
                // This branch leaves subNodeList untouched, so the check below sees whatever list
                // an earlier reply left.
                for (Component component : compoents) {
                    if (component instanceof DialogDef) {
                        isSuccess = true;
                    }
                }
            }

            // Code 2 makes DocumentHandler close the dialog and show the empty-library toast.
            if (!isSuccess && (activity.subNodeList == null || activity.subNodeList.size() == 0)) {
                Message msg = new Message();
                msg.what = 2;
                activity.handler.sendMessage(msg);
                return;
            }

        } else {
            Message msg = new Message();
            msg.what = 2;
            activity.handler.sendMessage(msg);
            return;
        }

        // Reached with a non-empty node list or a DialogDef.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }

        // Reaching here with isSuccess false means subNodeList is non-empty. Those nodes are
        // pushed as a fragment, and Back returns to the previous list.
        if (isSuccess == false) { // 子文件夹节点在fragment显示出来了 跟着有一长串节点
            NodeListFragment subFragment = new NodeListFragment();
            Bundle argus = new Bundle();
            argus.putString("listnode", activity.gson.toJson(activity.subNodeList));
            subFragment.setArguments(argus);
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, subFragment)
                    .addToBackStack((String) null).commit();
        } else { // 直接是一个success
            ToastUtils.showCenterToast(activity, "提交成功");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
