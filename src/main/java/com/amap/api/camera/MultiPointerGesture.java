/*
 * Detects a gesture that starts when an extra finger goes down and reports centroid movement to a
 * listener. Events go to handleIdle until onBegin accepts, then handleActive reports moves and
 * ends on pointer up or cancel, and reset returns to idle. updateEvents measures the centroid
 * delta from lastEvent, and lastEvent only advances when onMove consumes a move. An unconsumed
 * delta therefore keeps growing from the same base.
 */
package com.amap.api.camera;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public class MultiPointerGesture extends MultiTouchGesture {
    /**
     * Shared instance returned as the delta when pointer counts differ; changing what getDelta
     * returns would alter it for every gesture.
     */
    private static final PointF zeroPoint = new PointF();
    private PointF accumulatedDelta = new PointF();
    private PointF delta = new PointF();
    private PointF previousCentroid;
    private PointF currentCentroid;
    /**
     * Holds the result of isGestureInvalid; while true, onBegin is held back and rechecked on each
     * move.
     */
    private boolean ready;
    private final MultiPointerGestureListener listener;

    public MultiPointerGesture(Context context, MultiPointerGestureListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void reset() {
        super.reset();
        this.ready = false;
    }

    @Override
    protected void handleIdle(int action, MotionEvent event) {
        switch(action) {
            case MotionEvent.ACTION_MOVE:
                if (this.ready) {
                    // Begins only once isGestureInvalid turns false on a later move.
                    this.ready = this.isGestureInvalid(event);
                    if (!this.ready) {
                        this.inProgress = this.listener.onBegin(this);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Each new pointer restarts tracking: reset recycles stored events, and a copy of
                // this event becomes the base for deltas.
                this.reset();
                this.lastEvent = MotionEvent.obtain(event);
                this.timeDelta = 0L;
                this.updateEvents(event);
                this.ready = this.isGestureInvalid(event);
                if (!this.ready) {
                    this.inProgress = this.listener.onBegin(this);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (!this.ready) {
                }
        }

    }

    @Override
    protected void updateEvents(MotionEvent event) {
        MotionEvent previous = this.lastEvent;
        super.updateEvents(event);
        this.currentCentroid = centroid(event);
        this.previousCentroid = centroid(previous);
        // A pointer added or removed makes the centroid jump, so that step reports zero movement.
        this.delta = this.lastEvent.getPointerCount() != event.getPointerCount() ? zeroPoint : new PointF(this.currentCentroid.x - this.previousCentroid.x, this.currentCentroid.y - this.previousCentroid.y);
        this.accumulatedDelta.x += this.delta.x;
        this.accumulatedDelta.y += this.delta.y;
    }

    @Override
    protected void handleActive(int action, MotionEvent event) {
        switch(action) {
            case MotionEvent.ACTION_MOVE:
                this.updateEvents(event);
                // Moves are reported only while pressure stays above 0.67 of the base event's; if
                // onMove returns false the base is kept, so the next delta spans both moves.
                float pressureRatio = this.currentPressure / this.previousPressure;
                if (pressureRatio > 0.67F && this.listener.onMove(this)) {
                    this.lastEvent.recycle();
                    this.lastEvent = MotionEvent.obtain(event);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // inProgress is only set while ready is false, so an active gesture always gets
                // onEnd before reset returns it to idle.
                if (!this.ready) {
                    this.listener.onEnd(this);
                }

                this.reset();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The final event is recorded first so the listener's last getDelta reflects it.
                this.updateEvents(event);
                if (!this.ready) {
                    this.listener.onEnd(this);
                }

                this.reset();
        }

    }

    public PointF getDelta() {
        return this.delta;
    }
}
