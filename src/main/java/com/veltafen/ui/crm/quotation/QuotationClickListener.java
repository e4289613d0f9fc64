/*
 * Handles clicks on iv_back and iv_tab_right. The first closes QuotationActivity; the second
 * builds the menu through showMenuDialog and then shows menuPopup.
 */
package com.veltafen.ui.crm.quotation;

import android.view.Gravity;
import android.view.View;

import com.veltafen.moa.R;

class QuotationClickListener implements View.OnClickListener {
    final QuotationActivity activity;
    QuotationClickListener(QuotationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                activity.finish();
                break;
            case R.id.iv_tab_right:
                activity.showMenuDialog();
                // showMenuDialog runs before menuPopup is used. The popup is anchored to the
                // clicked view's grandparent and pinned to the bottom center with no offset.
                activity.menuPopup.showAtLocation((View) view.getParent().getParent(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }
}
