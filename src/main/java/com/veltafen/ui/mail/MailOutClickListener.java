package com.veltafen.ui.mail;

import android.content.Intent;
import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.ui.contacts.SelectCustomerActivity;
import com.veltafen.util.KeyboardHelper;

class MailOutClickListener implements View.OnClickListener {
    final MailOutActivity activity;

    MailOutClickListener(MailOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // 人员选择
            case R.id.iv_receiver:
                if (activity.keyboardHelper == null) {
                    activity.keyboardHelper = new KeyboardHelper(activity);
                }
                activity.keyboardHelper.hideKeyboardFor(v);

                intent = new Intent(activity, SelectCustomerActivity.class);
                activity.startActivityForResult(intent, 100);
                break;
            case R.id.iv_copy:
                if (activity.keyboardHelper == null) {
                    activity.keyboardHelper = new KeyboardHelper(activity);
                }
                activity.keyboardHelper.hideKeyboardFor(v);

                intent = new Intent(activity, SelectCustomerActivity.class);
                activity.startActivityForResult(intent, 102);
                break;
            case R.id.iv_secretcopy:
                if (activity.keyboardHelper == null) {
                    activity.keyboardHelper = new KeyboardHelper(activity);
                }
                activity.keyboardHelper.hideKeyboardFor(v);

                intent = new Intent(activity, SelectCustomerActivity.class);
                activity.startActivityForResult(intent, 101);
                break;
            case R.id.iv_sender:
                if (activity.senderEditable) {
                    if (activity.keyboardHelper == null) {
                        activity.keyboardHelper = new KeyboardHelper(activity);
                    }
                    activity.keyboardHelper.hideKeyboardFor(v);

                    intent = new Intent(activity, SelectOutSenderActivity.class);
                    activity.startActivityForResult(intent, 103);
                } else {
                    // 收展
                    activity.downLayout.setVisibility(View.VISIBLE);
                    activity.divider1.setVisibility(View.GONE);
                    activity.divider2.setVisibility(View.GONE);
                    activity.copyLayout.setVisibility(View.GONE);
                    activity.secretCopyLayout.setVisibility(View.GONE);
                    activity.senderLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_down:
                // 展开
                activity.downLayout.setVisibility(View.GONE);
                activity.divider1.setVisibility(View.VISIBLE);
                activity.divider2.setVisibility(View.VISIBLE);
                activity.copyLayout.setVisibility(View.VISIBLE);
                activity.secretCopyLayout.setVisibility(View.VISIBLE);
                activity.senderLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_attachment:
                intent = new Intent(activity, MailFileActivity.class);
                if (activity.sendMap != null) {
                    intent.putExtra("actionId", activity.sendMap.get("编辑附件").toString());
                    if (activity.attachMap != null) {
                        intent.putExtra("fileMap", activity.gson.toJson(activity.attachMap));
                    }
                    activity.startActivityForResult(intent, 104);
                }
                break;
            case R.id.iv_back:
                if (activity.keyboardHelper == null) {
                    activity.keyboardHelper = new KeyboardHelper(activity);
                }
                activity.keyboardHelper.hideKeyboardFor(v);
                activity.finish();
                break;
            case R.id.tv_tab_right:
                activity.sendMail();
                break;
            case R.id.ll_tab_middle:
                if (activity.popupWindow.isShowing()) {
                    activity.popupWindow.dismiss();
                    activity.menuIcon.setImageResource(R.drawable.down_blue);
                } else {
                    activity.popupWindow.showAsDropDown(v, -30, 20);
                    activity.menuIcon.setImageResource(R.drawable.up_blue);
                }
                break;
            case R.id.tv_share:
                if (activity.popupWindow.isShowing()) {
                    activity.popupWindow.dismiss();
                    activity.menuIcon.setImageResource(R.drawable.down_blue);
                } else {
                    activity.popupWindow.showAsDropDown(v, -30, 20);
                    activity.menuIcon.setImageResource(R.drawable.up_blue);
                }
                break;
            case R.id.tv_own:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
