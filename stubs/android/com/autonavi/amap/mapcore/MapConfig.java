// Stand-in for the AMap map engine type com.autonavi.amap.mapcore.MapConfig (not that SDK): only the members
// that the project's camera code (com.amap.api.camera) and the stand-in map call, written from them.
package com.autonavi.amap.mapcore;

/**
 * The zoom range the map allows.
 */
public class MapConfig {
    public static final float MIN_ZOOM = 3.0f;
    public static final float MAX_ZOOM = 20.0f;

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }
}
