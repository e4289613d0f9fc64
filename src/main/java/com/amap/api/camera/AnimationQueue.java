/*
 * Queues map animations in arrival order and advances only the head one on each step call. A
 * finished head is removed instead of run, so the next animation first runs on a later step.
 * Adding an unfinished group can first drop the tail group of equal type. add synchronizes on the
 * list itself, while clear, step and size synchronize on the queue object.
 */
package com.amap.api.camera;

import com.autonavi.amap.mapcore.ADGLAnimation;
import com.autonavi.amap.mapcore.ADGLMapAnimGroup;
import com.autonavi.amap.mapcore.MapProjection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnimationQueue {
    /**
     * Synchronized wrapper, so each single list call is atomic; add also holds the list's lock
     * across its read, remove and append sequence.
     */
    private List<ADGLAnimation> animations = Collections.synchronizedList(new ArrayList<>());

    public AnimationQueue() {
    }

    public synchronized void clear() {
        this.animations.clear();
    }

    /**
     * Null is ignored. A finished animation is appended without the replace check, and the tail's
     * own isOver state is never looked at.
     */
    public void add(ADGLAnimation animation) {
        if (animation != null) {
            synchronized (this.animations) {
                // a pending group of the same type is replaced unless the new one has to move
                if (!animation.isOver() && this.animations.size() > 0) {
                    ADGLAnimation last = this.animations.get(this.animations.size() - 1);
                    if (last != null && animation instanceof ADGLMapAnimGroup && last instanceof ADGLMapAnimGroup && ((ADGLMapAnimGroup) animation).typeEqueal((ADGLMapAnimGroup) last) && !((ADGLMapAnimGroup) animation)._needMove) {
                        this.animations.remove(last);
                    }
                }

                this.animations.add(animation);
            }
        }

    }

    public synchronized void step(MapProjection projection) {
        if (projection != null && this.animations.size() > 0) {
            // Only the head is examined each call: finishing and removal take one step and running
            // takes another.
            ADGLAnimation animation = this.animations.get(0);
            if (animation != null) {
                if (animation.isOver()) {
                    this.animations.remove(animation);
                } else {
                    animation.doAnimation(projection);
                }
            }

        }
    }

    public synchronized int size() {
        return this.animations.size();
    }
}
