/*
 * Finishes TOSActivity when the view with id iv_back is clicked; clicks from any other view using
 * this listener are ignored.
 */
package com.veltafen.ui;

import android.view.View;

import com.veltafen.moa.R;

class TosBackClickListener implements View.OnClickListener {

    final TOSActivity activity;

    TosBackClickListener(TOSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                activity.finish();
                break;
            default:
                break;
        }
    }

}
