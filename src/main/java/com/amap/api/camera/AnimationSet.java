/*
 * Groups child animations and advances them as one. addAnimation takes the inner animation of each
 * public Animation, merges its fill flags into this set and, unless setDuration was called,
 * stretches duration and endTime to reach the latest child end. Each frame, getTransformation runs
 * every child against one shared output. It calls the listener once when the first child starts,
 * and again whenever the all-children-ended state changes. cloneSet gives a copy its own list of
 * copied children.
 */
package com.amap.api.camera;

import com.amap.api.maps.model.animation.Animation;

import java.util.ArrayList;
import java.util.List;

public class AnimationSet extends BaseAnimation {

    // 32 marks an explicitly set duration; 64 and 128 hold the fill-before and fill-after state
    private int flags = 0;
    /**
     * Children in the order added; getTransformation walks them from last to first, so when two
     * set the same output field, the one added earlier writes last and its value stays.
     */
    private ArrayList<BaseAnimation> children;
    private long endTime;
    private boolean childrenAdded;
    private Transformation2 tempTransform;


    public AnimationSet(boolean shareInterpolator) {
        this.children = new ArrayList<>();
        this.tempTransform = new Transformation2();
        // Bit 16 records the shareInterpolator argument.
        this.setFlag(16, shareInterpolator);
        this.initStart();
    }

    private void setFlag(int mask, boolean value) {
        if (value) {
            this.flags |= mask;
        } else {
            this.flags &= ~mask;
        }

    }

    private void initStart() {
        // Starts at 0 rather than the -1 that BaseAnimation treats as not yet started.
        this.startOffset = 0L;
    }

    @Override
    public BaseAnimation copy() throws CloneNotSupportedException {
        return this.cloneSet();
    }

    @Override
    public void setDuration(long durationMillis) {
        // Bit 32 makes later addAnimation calls keep this duration instead of growing it from the
        // children.
        this.flags |= 32;
        super.setDuration(durationMillis);
        this.endTime = this.startTime + this.duration;
    }

    public void addAnimation(Animation a) {
        this.children.add(a.glAnimation);
        boolean noFillBefore = (this.flags & 64) == 0;
        if (noFillBefore && a.glAnimation.getFillBefore()) {
            this.flags |= 64;
        }

        boolean noFillAfter = (this.flags & 128) == 0;
        if (noFillAfter && a.glAnimation.getFillAfter()) {
            this.flags |= 128;
        }

        // Example with startTime 0 and no explicit duration: a first child starting at 0 and
        // lasting 500 gives duration 500; a second starting at 200 and lasting 600 ends at 800, so
        // endTime and duration become 800.
        boolean durationSet = (this.flags & 32) == 32;
        if (durationSet) {
            this.endTime = this.startTime + this.duration;
        } else if (this.children.size() == 1) {
            this.duration = a.glAnimation.getStartTime() + a.glAnimation.getDuration();
            this.endTime = this.startTime + this.duration;
        } else {
            this.endTime = Math.max(this.endTime, a.glAnimation.getStartTime() + a.glAnimation.getDuration());
            this.duration = this.endTime - this.startTime;
        }

        this.childrenAdded = true;
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation2 t) {
        BaseAnimation[] animations = this.children.toArray(new BaseAnimation[this.children.size()]);
        int count = animations.length;
        Transformation2 temp = this.tempTransform;
        boolean more = false;
        boolean started = false;
        // ended starts true and needs every child ended; with no children it stays true, so an
        // empty set calls onAnimationEnd on its first frame.
        boolean ended = true;
        t.reset();

        for (int i = count - 1; i >= 0; --i) {
            BaseAnimation a = animations[i];
            temp.reset();
            // The call comes before "|| more" so every child is advanced each frame, even after an
            // earlier one already returned true.
            more = a.getTransformationWithScale(currentTime, t, this.getScale()) || more;
            started = started || a.hasStarted();
            ended = a.hasEnded() && ended;
        }

        if (started && !this.startNotified) {
            if (this.listener != null) {
                this.listener.onAnimationStart();
            }

            this.startNotified = true;
        }

        // endNotified holds the last combined state; onAnimationEnd is called each time the
        // current state differs from it.
        if (ended != this.endNotified) {
            if (this.listener != null) {
                this.listener.onAnimationEnd();
            }

            this.endNotified = ended;
        }

        return more;
    }


    @Override
    public void resetAt(long startTimeMillis) {
        super.resetAt(startTimeMillis);
        BaseAnimation[] animations = this.children.toArray(new BaseAnimation[this.children.size()]);
        int count = animations.length;

        for (int i = 0; i < count; ++i) {
            animations[i].resetAt(startTimeMillis);
        }

    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.cloneSet();
    }

    @Override
    public long getDuration() {
        ArrayList<BaseAnimation> iChildDuration = this.children;
        int count = iChildDuration.size();
        long duration = 0L;
        // Without an explicit duration, reports the longest child duration; child start times are
        // not added here.
        boolean durationSet = (this.flags & 32) == 32;
        if (durationSet) {
            duration = this.duration;
        } else {
            for (int i = 0; i < count; ++i) {
                duration = Math.max(duration, iChildDuration.get(i).getDuration());
            }
        }

        return duration;
    }


    @Override
    public boolean getFillBefore() {
        return (this.flags & 64) == 64;
    }

    @Override
    public boolean getFillAfter() {
        return (this.flags & 128) == 128;
    }

    public AnimationSet cloneSet() throws CloneNotSupportedException {
        AnimationSet animationSet = (AnimationSet) super.copy();
        animationSet.tempTransform = new Transformation2();
        // Replaces the list that the shallow copy would share with this set; each child goes
        // through copy(), so nested sets are cloned recursively.
        animationSet.children = new ArrayList<>();
        int size = this.children.size();
        ArrayList<BaseAnimation> actions = this.children;

        for (int i = 0; i < size; ++i) {
            animationSet.children.add(actions.get(i).copy());
        }

        return animationSet;

    }

    public List<BaseAnimation> getAnimations() {
        // The live list: changing it changes which children run.
        return this.children;
    }


    public void clearAnimations() {
        // Only empties the list; duration, endTime and fill flags keep their values.
        this.children.clear();
    }
}
