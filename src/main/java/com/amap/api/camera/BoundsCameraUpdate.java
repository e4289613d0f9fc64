/*
 * Camera update that frames the bounds region. Zoom and geo center come from
 * BitmapUtil.calculateZoomAndCenter using this update's bounds and padding, and tilt and rotation
 * are reset to zero.
 */
package com.amap.api.camera;

import android.util.Pair;

import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.MapMessage;
import com.autonavi.amap.mapcore.MapProjection;

public class BoundsCameraUpdate extends CameraUpdate {

    /**
     * Contributes nothing when merged into another message.
     */
    @Override
    public void mergeCameraUpdateDelegate(MapMessage mapMessage) {

    }

    @Override
    public void  runCameraUpdate(MapProjection mapProjection) {
        Pair<Float, IPoint> pair = BitmapUtil.calculateZoomAndCenter(this, mapProjection, mapConfig);
        mapProjection.setMapZoomer(pair.first);
        mapProjection.setGeoCenter(pair.second.x, pair.second.y);
        mapProjection.setCameraHeaderAngle(0.0f);
        mapProjection.setMapAngle(0.0f);
    }
}
