// Stand-in for the AMap map SDK type com.amap.api.maps.model.LatLng (not that SDK): only the members the project
// (the check-in screens and its camera code) and the stand-in map call, written from those callers.
package com.amap.api.maps.model;

/**
 * A position in degrees. Checked positions keep the latitude within -90..90 and wrap the
 * longitude into -180..180.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this(latitude, longitude, true);
    }

    public LatLng(double latitude, double longitude, boolean isCheck) {
        if (isCheck) {
            this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
            this.longitude = -180.0 <= longitude && longitude < 180.0 ? longitude : ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        } else {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
