/*
 * Confirms the person picker by rebuilding activity.operators from every checked
 * PersonChooseModel. It calls submitData only if at least one person is checked; otherwise it
 * shows a toast.
 */
package com.veltafen.ui;

import android.view.View;

import com.veltafen.model.PersonChooseModel;
import com.veltafen.util.ToastUtils;

class ConfirmPersonClickListener implements View.OnClickListener {
    final ChoosePersonActivity activity;

    ConfirmPersonClickListener(ChoosePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Checked ids are joined with ";" into operators, which starts empty on each confirm. For example, ids
        // 3 and 7 give "3;7".
        activity.operators = "";
        for (PersonChooseModel p : activity.persons) {
            // Check state comes from the model, which PersonCheckClickListener updates on each
            // tap, not from the row views.
            boolean isChecked = p.isChecked();
            // While operators is still empty, the first checked id is stored alone, so no leading
            // separator appears.
            if (activity.operators != null && !activity.operators.equals("")) {
                if (isChecked) {
                    activity.operators = activity.operators + ";" + p.getId();
                }
            } else if (isChecked) {
                activity.operators = p.getId();
            }
        }
        //选中之后的动作提交数据。
        if (activity.operators != null && !activity.operators.equals("")) {
            activity.submitData();
        } else {
            ToastUtils.showCenterToast(activity, "至少选择一项!");
        }
    }
}
