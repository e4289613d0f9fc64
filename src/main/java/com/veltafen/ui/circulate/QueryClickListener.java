package com.veltafen.ui.circulate;

import android.view.View;

import com.veltafen.request.ActionDef;

// 发送页面 - 查询按钮点击
class QueryClickListener implements View.OnClickListener {

    final CirculateSendActivity activity;

    QueryClickListener(CirculateSendActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds the query action from the activity's copied doc ids and its current paging start,
     * added under the keys "ids" and "pageStart".
     */
    @Override
    public void onClick(View view) {
        ActionDef actionDef = new ActionDef();
        actionDef.setName("402880301ebf08c7011ebf2524510001");

        activity.addParam(actionDef, "ids", activity.docIdCopy);
        activity.addParam(actionDef, "pageStart", activity.transPageStart);
    }
}
