/*
 * Handles the cancel button of the org query screen by hiding the soft keyboard and closing the
 * screen; other views are ignored.
 */
package com.veltafen.ui.contacts;

import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.util.KeyboardHelper;

class OrgQueryClickListener implements View.OnClickListener{
    
    final OrgQueryActivity activity;
    
    OrgQueryClickListener( OrgQueryActivity activity ) {
        this.activity = activity;
    }
    
    @Override
    public void onClick( View v ) {
        switch ( v.getId() ) {
        case R.id.tv_cancel:
            // The keyboard helper is created on first use and kept on the activity for reuse.
            if( activity.helper == null ) {
                activity.helper = new KeyboardHelper(activity);
            }
            activity.helper.hideKeyboard();
            activity.finish();
            break;
        default:
            break;
        }
    }
}
