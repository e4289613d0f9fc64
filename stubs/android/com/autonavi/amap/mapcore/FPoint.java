// Stand-in for the AMap map engine type com.autonavi.amap.mapcore.FPoint (not that SDK): only the members
// that the project's camera code (com.amap.api.camera) and the stand-in map call, written from them.
package com.autonavi.amap.mapcore;

/**
 * A point in map coordinates: map units relative to the projection's centre.
 */
public class FPoint {
    public float x;
    public float y;
}
