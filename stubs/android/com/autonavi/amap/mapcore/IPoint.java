// Stand-in for the AMap map engine type com.autonavi.amap.mapcore.IPoint (not that SDK): only the members
// that the project's camera code (com.amap.api.camera) and the stand-in map call, written from them.
package com.autonavi.amap.mapcore;

/**
 * A point in whole map units (see MapProjection: Web Mercator pixels at level 20).
 */
public class IPoint implements Cloneable {
    public int x;
    public int y;

    public IPoint() {
    }

    public IPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public Object clone() {
        return new IPoint(x, y);
    }
}
