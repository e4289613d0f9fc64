/*
 * Pans the map by moving the center to the geo point under the screen-center pixel shifted by
 * (scrollX, scrollY). Merging contributes nothing.
 */
package com.amap.api.camera;

import com.autonavi.amap.mapcore.FPoint;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.MapMessage;
import com.autonavi.amap.mapcore.MapProjection;

public class ScrollCameraUpdate  extends CameraUpdate {
    @Override
    public void mergeCameraUpdateDelegate(MapMessage mapMessage) {

    }

    @Override
    public void  runCameraUpdate(MapProjection mapProjection) {
        // Width 1080, height 1920 and scroll (100, -50) give pixel (640, 910) as the new center;
        // the int cast truncates fractions toward zero.
        float centerPicX = this.scrollX + this.width / 2.0F;
        float centerPicY = this.scrollY + this.height / 2.0F;
        IPoint geoPoint = new IPoint();
        screenToGeoPoint(mapProjection, (int)centerPicX, (int)centerPicY, geoPoint);
        mapProjection.setGeoCenter(geoPoint.x, geoPoint.y);
    }

    public void screenToGeoPoint(MapProjection mapProjection, int x, int y, IPoint mapCenter) {
        FPoint fPoint = new FPoint();
        mapProjection.win2Map(x, y, fPoint);
        mapProjection.map2Geo(fPoint.x, fPoint.y, mapCenter);
    }
}
