/*
 * Submits the second back option from the detail screen. It mirrors the first-option listener,
 * except that on one platform it reads backOptions entry 1 and on the other it sends ops "1" with
 * the fixed action. The notion is taken from the wheel text before the action is built, and the
 * wheel popup closes after submission.
 */
package com.veltafen.ui;

import android.view.View;

import com.veltafen.request.ActionDef;

class DetailSecondBackClickListener implements View.OnClickListener {
    final BedoDetailActivity activity;
    DetailSecondBackClickListener(BedoDetailActivity a) { activity = a; }
    @Override
    public void onClick(View view) {
        activity.notion = activity.wheelValueText.getText()+"";

            ActionDef action = new ActionDef();
            if("A8".equals(activity.platform)){
                // On this platform backOptions must hold at least two entries.
                action.setName(activity.backOptions.get(1).getAction());
                activity.addParam(action, "ops", activity.backOptions.get(1).getOps());
            }else if("IOA".equals(activity.platform)){
                action.setName("402880301eba1c26011eba82b3700003");
                activity.addParam(action, "ops", "1");
            }
           

            activity.addParam(action, "docid", activity.docId);
            activity.addParam(action, "worktype", activity.workType);
            activity.addParam(action, "tmpNotion", activity.notion);
            activity.submitAction(action);

            activity.wheelPopup.dismiss();
    }
}
