/*
 * Drives one timed animation frame by frame. getTransformation turns a frame time into progress
 * from 0 to 1, measured from startTime plus startOffset over duration. It eases that progress
 * through the interpolator (AccelerateDecelerateInterpolator unless another is set) and passes it
 * to applyTransformation, which subclasses override to write fields of a Transformation2. The same
 * call handles repeats, sends start and end events to the listener and reports whether more frames
 * are needed. resetAt, reset and restart clear the run state before a new run; cancel stops it.
 */
package com.amap.api.camera;

import android.graphics.RectF;
import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.amap.api.maps.model.animation.Animation;

public class BaseAnimation implements Cloneable {
    /**
     * -1 means the next getTransformation call takes its frame time as the offset.
     */
    long startOffset = -1L;
    long duration = 500L;
    int repeatCount = 0;
    int repeatedCount = 0;
    /**
     * A value of 2 flips direction at each repeat.
     */
    int repeatMode = 1;
    boolean fillEnabled = false;
    boolean fillBefore = true;
    boolean fillAfter = false;
    private float scale = 1.0F;
    boolean reverse = false;
    private boolean dirty = false;
    private boolean running = true;
    /**
     * Cleared after the one extra true return; resetAt does not set it again.
     */
    private boolean reportPending = true;
    Interpolator interpolator;
    long startTime;
    /**
     * When false, progress is clamped to 0..1 before the fill check, so that check always passes;
     * when true, it is clamped only after the check.
     */
    boolean clamped = false;
    Animation.AnimationListener listener;
    /**
     * When set, start and end callbacks are posted to the front of its queue instead of being
     * called inline.
     */
    private Handler handler;
    private Runnable startRunnable;
    private Runnable endRunnable;
    boolean endNotified = false;
    boolean startNotified = false;
    RectF bounds = new RectF();
    RectF tempBounds = new RectF();
    Transformation2 transformation = new Transformation2();
    Transformation2 tempTransformation = new Transformation2();


    public BaseAnimation() {
        this.initInterpolator();
    }

    private void dispatchStart() {
        if (this.listener != null) {
            if (this.handler == null) {
                this.listener.onAnimationStart();
            } else {
                this.handler.postAtFrontOfQueue(this.startRunnable);
            }
        }

    }

    private void onRepeat() {
    }


    private void dispatchEnd() {
        if (this.listener != null) {
            if (this.handler == null) {
                this.listener.onAnimationEnd();
            } else {
                this.handler.postAtFrontOfQueue(this.endRunnable);
            }
        }

    }

    public BaseAnimation copy() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly; the rects and transformations are replaced so the
        // copy does not write into this object's scratch state.
        BaseAnimation a = (BaseAnimation) super.clone();
        a.bounds = new RectF();
        a.tempBounds = new RectF();
        a.transformation = new Transformation2();
        a.tempTransformation = new Transformation2();
        return a;
    }

    protected void applyTransformation(float interpolatedTime, Transformation2 t) {
    }

    public void setDuration(long durationMillis) {
        this.duration = durationMillis < 0L ? 0L : durationMillis;
    }

    public void setInterpolator(Interpolator inter) {
        this.interpolator = inter;
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        this.listener = listener;
    }

    // Returns true while the animation runs, and once more on the frame it stops.
    public boolean getTransformation(long currentTime, Transformation2 outTransformation) {
        // Example: with startTime 0, a first frame at 1000 sets offset 1000; with duration 500, a
        // frame at 1250 gives progress 0.5 and one at 1500 gives 1.0, which counts as expired.
        if (this.startOffset == -1L) {
            this.startOffset = currentTime;
        }

        long startTime = this.getStartTime();
        float normalizedTime;
        if (this.duration != 0L) {
            long sTime = startTime + this.startOffset;
            normalizedTime = (float) (currentTime - sTime) / (float) this.duration;
        } else {
            // With zero duration, progress jumps from 0 to 1 once currentTime reaches startOffset,
            // without adding startTime.
            normalizedTime = currentTime < this.startOffset ? 0.0F : 1.0F;
        }

        boolean expired = normalizedTime >= 1.0F;
        this.running = !expired;
        if (!this.clamped) {
            normalizedTime = Math.max(Math.min(normalizedTime, 1.0F), 0.0F);
        }

        if (normalizedTime >= 0.0F || this.fillBefore) {
            if (normalizedTime <= 1.0F || this.fillAfter) {
                if (!this.startNotified) {
                    this.dispatchStart();
                    this.startNotified = true;
                }

                if (this.clamped) {
                    normalizedTime = Math.max(Math.min(normalizedTime, 1.0F), 0.0F);
                }

                if (this.reverse) {
                    normalizedTime = 1.0F - normalizedTime;
                }

                float interpolatedTime = this.interpolator.getInterpolation(normalizedTime);
                this.applyTransformation(interpolatedTime, outTransformation);
            }
        }

        if (expired) {
            // A repeatCount of 0 ends on the first expiry; a negative repeatCount never increments
            // repeatedCount, so the counts never match and the animation repeats without end.
            if (this.repeatCount == this.repeatedCount) {
                if (!this.endNotified) {
                    this.endNotified = true;
                    this.dispatchEnd();
                }
            } else {
                if (this.repeatCount > 0) {
                    ++this.repeatedCount;
                }

                if (this.repeatMode == 2) {
                    this.reverse = !this.reverse;
                }

                // Restores the -1 marker so the next frame becomes the start of the repeat.
                this.startOffset = -1L;
                this.running = true;
                this.onRepeat();
            }
        }

        if (!this.running && this.reportPending) {
            this.reportPending = false;
            return true;
        } else {
            return this.running;
        }
    }

    public boolean getTransformationWithScale(long currentTime, Transformation2 outTransformation, float scale) {
        // Stores the scale that subclasses read through getScale during applyTransformation.
        this.scale = scale;
        return this.getTransformation(currentTime, outTransformation);
    }

    public void cancel() {
        if (this.startNotified && !this.endNotified) {
            this.dispatchEnd();
            this.endNotified = true;
        }

        // Long.MIN_VALUE is not the -1 marker, so later frames do not pick up a new start offset.
        this.startOffset = Long.MIN_VALUE;
        this.reportPending = false;
        this.running = false;
    }

    public void resetAt(long startTimeMillis) {
        // Clears notifications, direction and repeat count; reportPending is left as it is.
        this.startOffset = startTimeMillis;
        this.endNotified = false;
        this.startNotified = false;
        this.reverse = false;
        this.repeatedCount = 0;
        this.running = true;
    }

    public void reset() {
        this.resetAt(-1L);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }

    public void restart() {
        long realStartTime = AnimationUtils.currentAnimationTimeMillis();
        this.resetAt(realStartTime);
    }

    protected float getScale() {
        return this.scale;
    }


    public long getDuration() {
        return this.duration;
    }

    public long getStartTime() {
        return this.startTime;
    }

    /**
     * Both fill getters return true whatever the fillBefore and fillAfter fields hold; the
     * per-frame check reads the fields directly.
     */
    public boolean getFillBefore() {
        return true;
    }

    public boolean getFillAfter() {
        return true;
    }


    protected void initInterpolator() {
        if (this.interpolator == null) {
            this.interpolator = new AccelerateDecelerateInterpolator();
        }

    }

    protected boolean hasStarted() {
        return this.startNotified;
    }

    public boolean hasEnded() {
        return this.endNotified;
    }
}
