// Stand-in for the AMap search SDK's RegeocodeQuery (not that SDK): only the members the project calls,
// written from the project's callers.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * The position to find an address for, the radius in metres within which a place counts as being
 * there, and the coordinate type (the project passes "autonavi", the map's own, the only one the
 * stand-in knows).
 */
public class RegeocodeQuery {
    final LatLonPoint point;
    final float radius;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }
}
