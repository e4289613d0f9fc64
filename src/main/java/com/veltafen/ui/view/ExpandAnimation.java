/*
 * Changes a view's layout height linearly from a start height to an end height. It requests a
 * layout on each frame and copies the current height into the group's cachedHeight, so a later
 * collapse can start from it.
 */
package com.veltafen.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ExpandAnimation extends Animation {
    private int startHeight;
    private int heightDelta;
    private View view;
    private GroupInfo groupInfo;

    ExpandAnimation(View view, int startHeight, int endHeight, GroupInfo groupInfo) {
        this.startHeight = startHeight;
        heightDelta = endHeight - startHeight;
        this.view = view;
        this.groupInfo = groupInfo;
        // The start height is applied before the first frame; the view must already have layout
        // params.
        this.view.getLayoutParams().height = startHeight;
        this.view.requestLayout();
    }

     @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Example: start 0, end 3000, time 0.5 gives 1500; the last frame sets the exact end
        // height instead of a truncated product.
        if (interpolatedTime < 1.0f) {
            int newHeight = startHeight + (int) (heightDelta * interpolatedTime);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = newHeight;
            groupInfo.cachedHeight = newHeight;
            view.requestLayout();
        } else {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = startHeight + heightDelta;
            groupInfo.cachedHeight = startHeight + heightDelta;
            view.requestLayout();
        }
    }
}
