// Part of the stand-in for the AMap map SDK (not that SDK): the base of multi-finger gestures, named by the project's camera code in
// this package and missing from it; only the members those files call, written from them.
package com.amap.api.camera;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A gesture of two or more fingers. It is not usable while fewer than two fingers are down or one
 * of them lies within the edge slop of the screen.
 */
public abstract class MultiTouchGesture extends TouchGesture {
    private final float edgeSlop;

    public MultiTouchGesture(Context context) {
        super(context);
        this.edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    protected boolean isGestureInvalid(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return true;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float offsetX = event.getRawX() - event.getX();
        float offsetY = event.getRawY() - event.getY();
        for (int i = 0; i < event.getPointerCount(); i++) {
            float x = event.getX(i) + offsetX;
            float y = event.getY(i) + offsetY;
            if (x < edgeSlop || y < edgeSlop || x > metrics.widthPixels - edgeSlop || y > metrics.heightPixels - edgeSlop) {
                return true;
            }
        }
        return false;
    }
}
