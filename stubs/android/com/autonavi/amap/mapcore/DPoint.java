// Stand-in for the AMap map engine type com.autonavi.amap.mapcore.DPoint (not that SDK): only the members
// that the project's camera code (com.amap.api.camera) and the stand-in map call, written from them.
package com.autonavi.amap.mapcore;

/**
 * A longitude (x) and latitude (y) in degrees.
 */
public class DPoint {
    public double x;
    public double y;

    public DPoint() {
    }

    public DPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
