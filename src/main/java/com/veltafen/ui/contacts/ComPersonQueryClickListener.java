/*
 * Handles clicks for the person query screen: tapping the cancel view hides the soft keyboard and
 * closes the activity, creating and storing the activity's KeyboardHelper first if it has none.
 */
package com.veltafen.ui.contacts;

import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.util.KeyboardHelper;

class ComPersonQueryClickListener implements View.OnClickListener {
    final ComPersonQueryActivity activity;

    ComPersonQueryClickListener(ComPersonQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (activity.helper == null) {
                    activity.helper = new KeyboardHelper(activity);
                }
                activity.helper.hideKeyboard();
                activity.finish();
                break;
        }
    }
}
