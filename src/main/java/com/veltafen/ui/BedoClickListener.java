/*
 * Handles taps on the in-progress list screen's toolbar by switching on the clicked view's
 * resource id. Search shows only a short toast, back finishes the activity, and home starts the
 * main activity. The two header items each toggle their own drop-down popup. Both toggles share
 * the activity's single arrow image and swap it between the down and up drawables to match whether
 * a popup is open.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.veltafen.moa.R;
import com.veltafen.util.ViewUtils;

class BedoClickListener implements View.OnClickListener {
    final BedoActivity activity;
    BedoClickListener(BedoActivity a) { activity = a; }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_search:
                Toast.makeText(activity.getApplicationContext(), "搜索", Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_back:
                activity.finish();
                break;
            case R.id.iv_home:
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.ll_tab_middle:
                // A second tap on the same header closes the popup instead of opening it again.
                if (activity.todoPopup.isShowing()) {
                    activity.todoPopup.dismiss();
                    activity.menuView.setImageResource(R.drawable.down_blue);
                } else {
                    activity.todoPopup.showAsDropDown(v,
                            ViewUtils.dpToPx(activity,0), ViewUtils.dpToPx(activity, 15));
                    activity.menuView.setImageResource(R.drawable.up_blue);
                }
                break;
            case R.id.tv_process_type:
                if (activity.typePopup.isShowing()) {
                    activity.typePopup.dismiss();
                    activity.menuView.setImageResource(R.drawable.down_blue);
                } else {
                    // This popup is shifted 10 dp to the right, while the other one has no
                    // horizontal shift.
                    activity.typePopup.showAsDropDown(v,
                            ViewUtils.dpToPx(activity, 10), ViewUtils.dpToPx(activity, 15));
                    activity.menuView.setImageResource(R.drawable.up_blue);
                }
                break;
            default:
                break;
        }
    }
}
