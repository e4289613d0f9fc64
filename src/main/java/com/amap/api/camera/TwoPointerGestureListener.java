/*
 * onBegin true starts tracking; onMove true advances the delta base.
 */
package com.amap.api.camera;

public interface TwoPointerGestureListener {
    boolean onBegin(TwoPointerGesture gesture);

    boolean onMove(TwoPointerGesture gesture);

    void onEnd(TwoPointerGesture gesture);
}
