/*
 * Base for touch gesture detectors. onTouchEvent routes events to handleIdle until a subclass sets
 * inProgress, then to handleActive. It keeps MotionEvent.obtain copies of a base event (lastEvent)
 * and the newest event (currentEvent), recycling each on replacement or reset. It also records the
 * pressures and time gap between the two. Subclasses must set lastEvent before calling
 * updateEvents.
 */
package com.amap.api.camera;

import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.view.MotionEvent;

public abstract class TouchGesture {
    protected final Context context;
    /**
     * Chooses which handler gets events; subclasses set it from their listener's onBegin and reset
     * clears it.
     */
    protected boolean inProgress;
    protected MotionEvent lastEvent;
    protected MotionEvent currentEvent;
    protected float currentPressure;
    protected float previousPressure;
    protected long timeDelta;

    public TouchGesture(Context context) {
        this.context = context;
    }

    /**
     * Mean of all pointer positions: pointers at (100, 200) and (300, 400) give (200, 300).
     */
    public static PointF centroid(MotionEvent event) {
        float sumX = 0.0F;
        float sumY = 0.0F;
        int pointerCount = event.getPointerCount();

        for(int index = 0; index < pointerCount; ++index) {
            sumX += event.getX(index);
            sumY += event.getY(index);
        }

        return new PointF(sumX / (float)pointerCount, sumY / (float)pointerCount);
    }

    /**
     * Recycles both stored copies, so references taken to them earlier must not be used afterward.
     */
    protected void reset() {
        if (this.lastEvent != null) {
            this.lastEvent.recycle();
            this.lastEvent = null;
        }

        if (this.currentEvent != null) {
            this.currentEvent.recycle();
            this.currentEvent = null;
        }

        this.inProgress = false;
    }

    protected void updateEvents(MotionEvent event) {
        MotionEvent previous = this.lastEvent;
        if (this.currentEvent != null) {
            this.currentEvent.recycle();
            this.currentEvent = null;
        }

        this.currentEvent = MotionEvent.obtain(event);
        // previous must be non-null, so callers set lastEvent first; timeDelta is the gap from the
        // base event, not from the previous callback.
        this.timeDelta = event.getEventTime() - previous.getEventTime();
        // getActionIndex needs API 8, so older versions read the first pointer's pressure.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            this.currentPressure = event.getPressure(event.getActionIndex());
            this.previousPressure = previous.getPressure(previous.getActionIndex());
        } else {
            this.currentPressure = event.getPressure(0);
            this.previousPressure = previous.getPressure(0);
        }

    }

    public long getTimeDelta() {
        return this.timeDelta;
    }

    protected abstract void handleIdle(int action, MotionEvent event);

    protected abstract void handleActive(int action, MotionEvent event);

    public boolean onTouchEvent(MotionEvent event) {
        // Masks off the pointer-index bits to get the action code. Always consumes the event.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (!this.inProgress) {
            this.handleIdle(action, event);
        } else {
            this.handleActive(action, event);
        }

        return true;
    }
}
