/*
 * Carries a target LatLng through the base timing; applyTransformation writes nothing to the
 * output.
 */
package com.amap.api.camera;

import com.amap.api.maps.model.LatLng;

public class LatLngAnimation extends BaseAnimation {

    public LatLng target;


    public LatLngAnimation(LatLng target) {
        super();
        this.target = target;
    }

    @Override
    protected void applyTransformation(float interTime, Transformation2 t) {
    }

}
