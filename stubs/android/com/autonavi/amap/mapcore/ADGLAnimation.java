// Stand-in for the AMap map engine type com.autonavi.amap.mapcore.ADGLAnimation (not that SDK): only the members
// that the project's camera code (com.amap.api.camera) and the stand-in map call, written from them.
package com.autonavi.amap.mapcore;

/**
 * A camera animation, advanced one frame at a time against the map's projection.
 */
public abstract class ADGLAnimation {
    public abstract boolean isOver();

    public abstract void doAnimation(MapProjection projection);
}
