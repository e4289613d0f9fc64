/*
 * Shows the user edit popup at the bottom center of the window after dimming the window to half
 * opacity. The dismiss listener later sets the alpha back to 1.
 */
package com.veltafen.ui;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

class UserEditShowPopupListener implements View.OnClickListener {
    final UserEditActivity activity;
    UserEditShowPopupListener(UserEditActivity a) { activity = a; }
    @Override
    public void onClick(final View view) {
        // Dim the window while the popup is shown
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        // The popup is placed relative to the tapped view's grandparent, so the tapped view must
        // sit at least two levels deep in the layout.
        View root = (View) view.getParent().getParent();
        activity.popupWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
