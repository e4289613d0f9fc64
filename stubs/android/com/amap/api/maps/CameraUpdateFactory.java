// Stand-in for the AMap map SDK type com.amap.api.maps.CameraUpdateFactory (not that SDK): only the members the project
// (the check-in screens) calls, written from those callers. The updates are built by the project's CameraUpdateFactory2.
package com.amap.api.maps;

import com.amap.api.camera.CameraUpdateFactory2;
import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(CameraUpdateFactory2.zoomTo(zoom));
    }

    /**
     * Moves the centre to the position, keeping zoom, bearing and tilt.
     */
    public static CameraUpdate changeLatLng(LatLng latLng) {
        return new CameraUpdate(CameraUpdateFactory2.newLatLng(latLng));
    }
}
