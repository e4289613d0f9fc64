/*
 * Dispatches clicks on the reminder settings screen by view id. Back finishes without setting a
 * result. The right tab stores the checkbox state under alertShareStr, serializes selectedAlerts
 * to JSON with gson, returns it as the "map" extra with RESULT_OK and finishes. Each of the three
 * reminder kinds, reached from either its text or its icon view, opens the option popup over a
 * dimmed window. It also records the kind being edited in selectedValue and highlights that kind's
 * current choice.
 */
package com.veltafen.ui.schedule;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.veltafen.moa.R;

class RemindClickListener implements View.OnClickListener {
    final ScheduleRemindActivity activity;
    RemindClickListener(ScheduleRemindActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                activity.finish();
                break;
            case R.id.tv_tab_right:
                // Concatenating with "" turns the boolean into the string "true" or "false".
                activity.selectedAlerts.put("alertShareStr", activity.remindCheckBox.isChecked()+"");
                Intent intent = new Intent();
                String alertsMap = activity.gson.toJson(activity.selectedAlerts);
                intent.putExtra("map", alertsMap);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            case R.id.tv_onlineMsg:
            case R.id.iv_onlineMsg:
                // initPopup runs before remindPopup is used, so the popup exists before it is
                // shown.
                activity.initPopup();
                WindowManager.LayoutParams onlineMsgParams = activity.getWindow().getAttributes();
                // Half alpha dims the activity window behind the popup until something sets it
                // back.
                onlineMsgParams.alpha = 0.5f;
                activity.getWindow().setAttributes(onlineMsgParams);
                // The popup is anchored to the clicked view's grandparent and placed at the
                // bottom, centred horizontally.
                activity.remindPopup.showAtLocation((View)v.getParent().getParent(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // selectedValue tells the option list which alert key the next tap should update.
                activity.selectedValue = "msgAlert";
                // A kind with no stored choice passes "-1" to the adapter in place of a value.
                activity.remindAdapter.setSelectedValue((activity.selectedAlerts.get("msgAlert") == null ? "-1": activity.selectedAlerts.get("msgAlert")));
                activity.remindAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_phoneMsg:
            case R.id.iv_phoneMsg:
                activity.initPopup();
                WindowManager.LayoutParams phoneMsgParams = activity.getWindow().getAttributes();
                phoneMsgParams.alpha = 0.5f;
                activity.getWindow().setAttributes(phoneMsgParams);
                activity.remindPopup.showAtLocation((View)v.getParent().getParent(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                activity.selectedValue = "smsAlert";
                activity.remindAdapter.setSelectedValue((activity.selectedAlerts.get("smsAlert") == null ? "-1" : activity.selectedAlerts.get("smsAlert")));
                activity.remindAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_mail:
            case R.id.iv_mail:
                activity.initPopup();
                WindowManager.LayoutParams emailParams = activity.getWindow().getAttributes();
                emailParams.alpha = 0.5f;
                activity.getWindow().setAttributes(emailParams);
                activity.remindPopup.showAtLocation((View)v.getParent().getParent(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                activity.selectedValue = "mailAlert";
                activity.remindAdapter.setSelectedValue((activity.selectedAlerts.get("mailAlert") == null ? "-1" : activity.selectedAlerts.get("mailAlert")));
                activity.remindAdapter.notifyDataSetChanged();
                break;
        }
    }
}
