package com.veltafen.ui.schedule;

import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.view.Gravity;
import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.ui.MainActivity;
import com.veltafen.ui.contacts.SelectOrgActivity;
import com.veltafen.util.KeyboardHelper;

/**
 * The right tab text acts as the mode: "编辑" means viewing, "保存" saves a new schedule, "确定" submits
 * an edit.
 */
class CreateScheduleClickListener implements View.OnClickListener {
    final ScheduleCreateActivity activity;

    CreateScheduleClickListener(ScheduleCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i;
        switch (view.getId()) {
            // 日程类型
            case R.id.tv_type:
            case R.id.view_dot:
                i = new Intent(activity, ScheduleTypeActivity.class);
                // Request codes: 100 for type, 101 for sharer, 102 for reminder. Results are
                // matched on these codes.
                activity.startActivityForResult(i, 100);
                break;
            case R.id.tv_delete:
                activity.showDeleteConfirm();
                // Anchored to the tapped view's grandparent, at the bottom center.
                activity.popupWindow.showAtLocation((View) view.getParent().getParent(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_cancel:
                activity.backDialog.dismiss();
                break;
            // 开始日期和结束日期
            case R.id.tv_start:
                // The picker is shared; isBusy records whether the start (true) or end (false)
                // field was tapped.
                activity.isBusy = true;
                activity.showDateTimePicker();
                break;
            case R.id.tv_end:
                activity.isBusy = false;
                activity.showDateTimePicker();
                break;
            // 日程分享人
            case R.id.tv_sharer:
            case R.id.iv_sharer:
                i = new Intent(activity, SelectOrgActivity.class);
                activity.startActivityForResult(i, 101);
                break;
            case R.id.tv_remind:
            case R.id.iv_remind:
                i = new Intent(activity, ScheduleRemindActivity.class);
                // Saved alerts are passed on when present. alertMap takes precedence over
                // initialMap.
                if (!activity.remindView.getText().equals("无")) {
                    if (activity.alertMap != null) {
                        activity.putAlertExtras(i, activity.alertMap);
                    } else if (activity.initialMap != null) {
                        activity.putAlertExtras(i, activity.initialMap);
                    }
                    if (activity.rightTab.getText().toString().equals("编辑")) {
                        i.putExtra("enabled", false);
                    } else {
                        i.putExtra("enabled", true);
                    }
                    activity.startActivityForResult(i, 102);
                } else {
                    // In view mode with no reminder set, tapping opens nothing.
                    if (!activity.rightTab.getText().toString().equals("编辑")) {
                        i.putExtra("enabled", true);
                        activity.startActivityForResult(i, 102);
                    }
                }
                break;
            case R.id.tv_back:
                // When isPull is set, MainActivity is started before this screen closes or asks.
                if (activity.isPull) {
                    i = new Intent(activity, MainActivity.class);
                    activity.startActivity(i);
                }
                // Viewing closes directly; editing asks before discarding.
                if (activity.rightTab.getText().toString().equals("编辑")) {
                    activity.finish();
                } else {
                    activity.showBackDialog();
                }
                break;
            case R.id.tv_tab_right:
                if (activity.orgPicker == null) {
                    activity.orgPicker = new KeyboardHelper(activity);
                }
                // The keyboard is hidden before any mode switch or submit.
                activity.orgPicker.hideKeyboard();
                if (activity.rightTab.getText().toString().equals("编辑")) {
                    activity.rightTab.setText("保存");
                    activity.titleEdit.setEnabled(true);
                    // setSelection needs Spannable text; this puts the cursor at the end.
                    if (activity.titleEdit.getText() instanceof Spannable) {
                        Selection.setSelection(activity.titleEdit.getText(),
                                activity.titleEdit.getText().length());
                    }
                    activity.typeView.setEnabled(true);
                    activity.dotView.setEnabled(true);
                    activity.startView.setEnabled(true);
                    activity.endView.setEnabled(true);
                    activity.sharerIcon.setEnabled(true);
                    activity.sharerIcon.setVisibility(View.VISIBLE);
                    activity.sharerView.setEnabled(true);
                    activity.contentEdit.setEnabled(true);
                } else if (activity.rightTab.getText().toString().equals("保存")) {
                    activity.submitCreate();
                } else if (activity.rightTab.getText().toString().equals("确定")) {
                    activity.submitEdit();
                }
                break;
            case R.id.tv_quit:
                activity.backDialog.dismiss();
                activity.finish();
                break;
        }
    }
}
