/*
 * Handles the top bar: the back icon finishes the activity and the right icon opens the menu
 * popup.
 */
package com.veltafen.ui.crm.business;

import android.view.Gravity;
import android.view.View;

import com.veltafen.moa.R;

class TopBarClickListener implements View.OnClickListener {
    final BusinessActivity activity;

    TopBarClickListener(BusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                activity.finish();
                break;
            case R.id.iv_tab_right:
                // showMenu runs before menuPopup is read, then the popup appears centered at the
                // bottom of the icon's grandparent view.
                activity.showMenu();
                activity.menuPopup.showAtLocation((View)
                        v.getParent().getParent(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }
}
