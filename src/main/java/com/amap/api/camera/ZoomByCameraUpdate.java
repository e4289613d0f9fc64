/*
 * Relative zoom. Running it sets zoom to the current level plus zoomDelta, clamps it, then goes
 * through applyCamera so any anchor pixel keeps its geo point. Merging adds the delta to the other
 * message's zoom.
 */
package com.amap.api.camera;

import com.autonavi.amap.mapcore.MapMessage;
import com.autonavi.amap.mapcore.MapProjection;

public class ZoomByCameraUpdate extends CameraUpdate {

    @Override
    public void mergeCameraUpdateDelegate(MapMessage mapMessage) {
        mapMessage.zoom += this.zoomDelta;
    }

    @Override
    public void  runCameraUpdate(MapProjection mapProjection) {
        this.zoom = mapProjection.getMapZoomer() + this.zoomDelta;
        this.zoom = BitmapUtil.checkZoom(this.mapConfig, this.zoom);
        applyCamera(mapProjection);
    }

}
