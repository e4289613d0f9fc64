// Part of the stand-in for the AMap map SDK (not that SDK): the base of gesture camera changes, named by the project's camera code in
// this package and missing from it; only the members those files call, written from them.
package com.amap.api.camera;

import com.autonavi.amap.mapcore.FPoint;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.MapMessage;
import com.autonavi.amap.mapcore.MapProjection;

/**
 * A camera change made by a touch gesture. It works on the live projection, relative to where the
 * camera is, so it holds no absolute camera values to merge into another message.
 */
public abstract class GestureMapMessage extends MapMessage {
    public final int gestureType;
    public boolean isGestureScaleByMapCenter;

    public GestureMapMessage(int gestureType) {
        this.gestureType = gestureType;
    }

    /**
     * The geo point under a view pixel.
     */
    protected void win2geo(MapProjection mapProjection, int x, int y, IPoint geo) {
        FPoint map = new FPoint();
        mapProjection.win2Map(x, y, map);
        mapProjection.map2Geo(map.x, map.y, geo);
    }

    @Override
    public void mergeCameraUpdateDelegate(MapMessage mapMessage) {
    }
}
