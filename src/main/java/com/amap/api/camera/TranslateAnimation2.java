/*
 * Moves from the start coordinates toward the target LatLng, interpolating longitude and latitude
 * separately and writing them to translateX and translateY.
 */
package com.amap.api.camera;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation2 extends BaseAnimation {

    /**
     * The start stays at 0,0 unless these public fields are set before the run.
     */
    public double startLng = 0.0d;
    public double startLat = 0.0d;
    public double endLng = 0.0d;
    public double endLat = 0.0d;
    public double currentLng = 0.0d;
    public double currentLat = 0.0d;
    public TranslateAnimation2(LatLng to) {
        super();
        this.endLng = to.longitude;
        this.endLat = to.latitude;
    }


    @Override
    protected void applyTransformation(float interTime, Transformation2 t) {
        // An axis with equal start and end stays exactly at start; otherwise startLat 30 to endLat
        // 31 at eased progress 0.5 gives 30.5.
        currentLng = startLng;
        currentLat = startLat;
        if(startLng!=endLng) {
            currentLng = startLng + (endLng - startLng) * interTime;
        }

        if(startLat!=endLat) {
            currentLat = startLat + (endLat - startLat) * interTime;
        }

        t.translateX = currentLng;
        t.translateY = currentLat;
    }
}
