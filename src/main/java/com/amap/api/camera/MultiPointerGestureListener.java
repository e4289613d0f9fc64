/*
 * onBegin true starts tracking; onMove true advances the delta base.
 */
package com.amap.api.camera;

public interface MultiPointerGestureListener {
    boolean onBegin(MultiPointerGesture gesture);

    boolean onMove(MultiPointerGesture gesture);

    void onEnd(MultiPointerGesture gesture);
}
