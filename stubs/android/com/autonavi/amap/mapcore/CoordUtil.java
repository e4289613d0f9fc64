// Stand-in for the AMap map engine type com.autonavi.amap.mapcore.CoordUtil (not that SDK): only the members
// that the project's camera code (com.amap.api.camera) and the stand-in map call, written from them.
package com.autonavi.amap.mapcore;

import com.amap.api.camera.CoordTransform;

/**
 * WGS-84 to GCJ-02 conversion of a longitude/latitude pair (the engine does this natively; the
 * stand-in uses the Java conversion). Returns 0 on success.
 */
public class CoordUtil {
    public static int convertToGcj(double[] wgs, double[] gcj) {
        double[] converted = CoordTransform.toGcj(wgs[0], wgs[1]);
        gcj[0] = converted[0];
        gcj[1] = converted[1];
        return 0;
    }
}
