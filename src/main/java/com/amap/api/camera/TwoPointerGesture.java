/*
 * Detects a drag that begins with a first finger down. It asks the listener to begin on the first
 * move, then reports centroid movement until up or cancel. updateEvents measures the centroid
 * delta from lastEvent, which advances when onMove consumes a move or the pointer count changes or
 * exceeds one. With two or more fingers down every delta is zero, so only single-finger movement
 * is reported.
 */
package com.amap.api.camera;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public class TwoPointerGesture extends TouchGesture {
    /**
     * Shared zero delta; changing what getDelta returns would alter it for every instance.
     */
    private static final PointF zeroPoint = new PointF();
    private PointF accumulatedDelta = new PointF();
    private PointF delta = new PointF();
    private PointF previousCentroid;
    private PointF currentCentroid;
    private final TwoPointerGestureListener listener;

    public TwoPointerGesture(Context context, TwoPointerGestureListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void handleIdle(int action, MotionEvent event) {
        // A first finger starts over: this event becomes both base and current, so the first delta
        // is zero.
        if (action == MotionEvent.ACTION_DOWN) {
            this.reset();
            this.lastEvent = MotionEvent.obtain(event);
            this.timeDelta = 0L;
            this.updateEvents(event);
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            // A second finger replaces the base with this event.
            if (this.lastEvent != null) {
                this.lastEvent.recycle();
            }

            this.lastEvent = MotionEvent.obtain(event);
            this.updateEvents(event);
        } else if (action == MotionEvent.ACTION_MOVE) {
            // The idle move is not recorded; if onBegin returns false, each later move asks again.
            this.inProgress = this.listener.onBegin(this);
        }

    }

    @Override
    protected void updateEvents(MotionEvent event) {
        MotionEvent previous = this.lastEvent;
        super.updateEvents(event);
        this.currentCentroid = centroid(event);
        this.previousCentroid = centroid(previous);
        // a changed or multi-pointer event restarts the delta from this event
        boolean restart = this.lastEvent.getPointerCount() != event.getPointerCount() || event.getPointerCount() > 1;
        this.delta = restart ? zeroPoint : new PointF(this.currentCentroid.x - this.previousCentroid.x, this.currentCentroid.y - this.previousCentroid.y);
        if (restart) {
            // Rebasing here makes the next single-pointer move measure from this event rather than
            // from before the pointer change.
            this.lastEvent.recycle();
            this.lastEvent = MotionEvent.obtain(event);
        }

        this.accumulatedDelta.x += this.delta.x;
        this.accumulatedDelta.y += this.delta.y;
    }

    @Override
    protected void handleActive(int action, MotionEvent event) {
        switch(action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up or cancel ends the gesture, then reset recycles the stored events and returns
                // to idle.
                this.listener.onEnd(this);
                this.reset();
                break;
            case MotionEvent.ACTION_MOVE:
                this.updateEvents(event);
                float pressureRatio = this.currentPressure / this.previousPressure;
                // Moves are reported only while pressure stays above 0.67 of the base event's; if
                // onMove returns false the base is kept, so deltas accumulate across moves.
                if (pressureRatio > 0.67F && this.listener.onMove(this)) {
                    this.lastEvent.recycle();
                    this.lastEvent = MotionEvent.obtain(event);
                }
        }

    }

    public PointF getDelta() {
        return this.delta;
    }
}
