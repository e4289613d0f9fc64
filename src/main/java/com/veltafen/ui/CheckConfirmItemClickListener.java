/*
 * Handles taps in the photo grid, where the last cell is the add-photo slot and not a photo.
 */
package com.veltafen.ui;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.veltafen.util.KeyboardHelper;
import com.veltafen.util.ToastUtils;

class CheckConfirmItemClickListener implements AdapterView.OnItemClickListener {
    final CheckConfirmActivity activity;


    CheckConfirmItemClickListener(final CheckConfirmActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With 5 entries, the slot plus 4 photos, the limit is reached; taps on the slot only show
        // a toast.
        if (activity.photoList.size() == 5 && position == activity.photoList.size() - 1) {
            ToastUtils.showCenterToast(activity, "上传的图片已达4个,无法继续上传");
        } else if (position == activity.photoList.size() - 1) {
            new KeyboardHelper(activity).hideKeyboard();
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // Dims the window to half opacity while the picker popup is up; the dismiss listener
            // restores it to 1.
            params.alpha = 0.5f;
            activity.getWindow().setAttributes(params);
            // Anchors the popup to the grid cell's grandparent view, placed at the bottom center
            // of the screen.
            activity.popupWindow.showAtLocation((View) view.getParent().getParent(),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }
}
