/*
 * Absolute camera position: running it goes through applyCamera, and merging copies its set fields
 * onto another message.
 */
package com.amap.api.camera;

import com.autonavi.amap.mapcore.MapMessage;
import com.autonavi.amap.mapcore.MapProjection;

public class PositionCameraUpdate extends CameraUpdate {
    @Override
    public void mergeCameraUpdateDelegate(MapMessage mapMessage) {
        // Only set fields override: a null geoPoint or a NaN zoom, bearing or tilt keeps the other
        // message's value.
        mapMessage.geoPoint = geoPoint == null ? mapMessage.geoPoint : geoPoint;
        mapMessage.zoom = Float.isNaN(zoom) ? mapMessage.zoom : zoom;
        mapMessage.bearing = Float.isNaN(bearing) ? mapMessage.bearing : bearing;
        mapMessage.tilt = Float.isNaN(tilt) ? mapMessage.tilt : tilt;
    }

    @Override
    public void runCameraUpdate(MapProjection mapProjection) {
        applyCamera(mapProjection);
    }
}
