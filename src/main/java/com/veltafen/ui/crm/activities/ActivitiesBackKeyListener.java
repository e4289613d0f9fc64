/*
 * Handles key events for ActivitiesActivity. When the activity's menu popup exists and is showing,
 * a back press dismisses it and the event is consumed. Any other case returns false, so the key
 * passes on.
 */
package com.veltafen.ui.crm.activities;

import android.view.KeyEvent;
import android.view.View;

class ActivitiesBackKeyListener implements View.OnKeyListener{
    final ActivitiesActivity activity;

    ActivitiesBackKeyListener(ActivitiesActivity activity){
        this.activity = activity;
    }
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK&&activity.menuPopup!=null &&activity.menuPopup.isShowing()){
            activity.menuPopup.dismiss();
            return true;
        }
        return false;
    }
}
