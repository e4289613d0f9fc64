/*
 * Submits the first back option from the detail screen. The wheel's displayed text is saved as the
 * notion before the action is built. On one platform the action's name and ops come from
 * backOptions entry 0, and on the other a fixed action with ops "0" is used. Document id, work
 * type and notion are then added, and the action is submitted before the wheel popup closes.
 */
package com.veltafen.ui;

import android.view.View;

import com.veltafen.request.ActionDef;

class DetailFirstBackClickListener implements View.OnClickListener {
    final BedoDetailActivity activity;
    DetailFirstBackClickListener(BedoDetailActivity a) { activity = a; }
    @Override
    public void onClick(View view) {
        activity.notion = activity.wheelValueText.getText()+"";
            ActionDef action = new ActionDef();
            // On any other platform value the action gets no name and no ops but is still
            // submitted.
            if("A8".equals(activity.platform)){
                action.setName(activity.backOptions.get(0).getAction());
                activity.addParam(action, "ops", activity.backOptions.get(0).getOps());
            }else if("IOA".equals(activity.platform)){
                action.setName("402880301eba1c26011eba82b3700003");
                activity.addParam(action, "ops", "0");
            }

            activity.addParam(action, "docid", activity.docId);
            activity.addParam(action, "worktype", activity.workType);
            activity.addParam(action, "tmpNotion", activity.notion);
            activity.submitAction(action);
            activity.wheelPopup.dismiss();
    }
}
