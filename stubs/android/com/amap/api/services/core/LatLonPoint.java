// Stand-in for the AMap search SDK's LatLonPoint (not that SDK): only the members the project calls,
// written from the project's callers.
package com.amap.api.services.core;

/**
 * A position in degrees, latitude first.
 */
public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
