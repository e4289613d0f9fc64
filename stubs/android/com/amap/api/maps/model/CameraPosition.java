// Stand-in for the AMap map SDK type com.amap.api.maps.model.CameraPosition (not that SDK): only the members the project
// (the check-in screens and its camera code) and the stand-in map call, written from those callers.
package com.amap.api.maps.model;

/**
 * Where the camera looks. A value the builder was not given is NaN, which camera updates read as
 * "keep the current one".
 */
public class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private LatLng target;
        private float zoom = Float.NaN;
        private float tilt = Float.NaN;
        private float bearing = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, tilt, bearing);
        }
    }
}
