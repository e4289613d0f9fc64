// Stand-in for the AMap map SDK type com.amap.api.maps.model.animation.Animation (not that SDK): only the members the project
// (the check-in screens and its camera code) and the stand-in map call, written from those callers.
package com.amap.api.maps.model.animation;

import com.amap.api.camera.BaseAnimation;

/**
 * A marker animation; glAnimation is the camera code's animation that does the work.
 */
public abstract class Animation {
    public BaseAnimation glAnimation;

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }
}
