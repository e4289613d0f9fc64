package com.veltafen.ui.circulate;

import android.view.View;

import com.veltafen.config.EnvConfig;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.ui.view.LoadingDialog;

// 发送页面 - 查询按钮点击
class QueryClickListener implements View.OnClickListener {

    final CirculateSendActivity activity;

    QueryClickListener(CirculateSendActivity activity) {
        this.activity = activity;
    }

    /**
     * 撤回: sends the withdraw action with the activity's copied doc ids and its current paging
     * start, under the keys "ids" and "pageStart".
     */
    @Override
    public void onClick(View view) {
        ActionDef actionDef = new ActionDef();
        actionDef.setName("402880301ebf08c7011ebf2524510001");

        activity.addParam(actionDef, "ids", activity.docIdCopy);
        activity.addParam(actionDef, "pageStart", activity.transPageStart);
        HttpConnector connector = new HttpConnector(actionDef, activity);
        EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
        try {
            connector.startServerRequest(new WithdrawResultCallback(activity),
                    new LoadingDialog(activity, "正在撤回..."));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
