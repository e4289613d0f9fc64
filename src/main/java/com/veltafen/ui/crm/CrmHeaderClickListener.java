/*
 * Handles taps on the CRM header by view id: the back icon finishes CrmActivity, the home icon
 * opens MainActivity, the first right icon opens CombineSearchActivity, and the second right icon
 * toggles the activity's add popup.
 */
package com.veltafen.ui.crm;

import android.content.Intent;
import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.ui.MainActivity;
import com.veltafen.ui.crm.search.CombineSearchActivity;
import com.veltafen.util.ViewUtils;

class CrmHeaderClickListener implements View.OnClickListener {

    final CrmActivity activity;

    CrmHeaderClickListener(final CrmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                activity.finish();
                break;
            case R.id.iv_home:
                Intent home = new Intent(activity, MainActivity.class);
                activity.startActivity(home);
                break;
            case R.id.iv_tab_right_1:
                Intent search = new Intent(activity, CombineSearchActivity.class);
                activity.startActivity(search);
                break;
            case R.id.iv_tab_right_2:
                // The toggle reads isShowing, so one tap opens the popup and the next closes it;
                // the add icon switches to the pressed image on open and back to normal on close.
                if (activity.popupWindow.isShowing()) {
                    activity.popupWindow.dismiss();
                    activity.addIconView.setImageResource(R.drawable.crm_add_normal);
                } else {
                    // Offsets are converted from dp, so the popup lands 80 dp left of and 10 dp
                    // below the tapped icon at any screen density.
                    activity.popupWindow.showAsDropDown(v, ViewUtils.dpToPx(activity, -80.0f),
                                                        ViewUtils.dpToPx(activity, 10.0f));
                    activity.addIconView.setImageResource(R.drawable.crm_add_pressed);
                }
                break;
            default:
                break;
        }
    }
}
