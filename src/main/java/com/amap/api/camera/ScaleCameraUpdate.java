/*
 * Gesture zoom step that adds scaleDelta to the current zoom, either about the map center or about
 * a pivot pixel that keeps its geo point.
 */
package com.amap.api.camera;

import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.MapProjection;

public class ScaleCameraUpdate extends GestureMapMessage {
    public float scaleDelta = 0.0F;
    public int pivotX = 0;
    public int pivotY = 0;

    public ScaleCameraUpdate(int gesturType, float scaleDelta, int pivotX, int pivotY, boolean isGestureScaleByMapCenter) {
        super(gesturType);
        this.scaleDelta = scaleDelta;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.isGestureScaleByMapCenter = isGestureScaleByMapCenter;
    }

    private void applyZoom(MapProjection mapProjection) {
        mapProjection.setMapZoomer(mapProjection.getMapZoomer() + this.scaleDelta);
        mapProjection.recalculate();
    }

    @Override
    public void runCameraUpdate(MapProjection mapProjection) {
        if (this.isGestureScaleByMapCenter) {
            this.applyZoom(mapProjection);
        } else {
            int x = this.pivotX;
            int y = this.pivotY;
            IPoint mapCenter = null;
            IPoint geo = null;
            // A pivot at (0, 0) or with neither coordinate positive counts as none, so the zoom is
            // about the current center.
            if (x > 0 || y > 0) {
                mapCenter = new IPoint();
                geo = new IPoint();
                // Centers on the pivot's geo point P, zooms, reads the geo point G now under the
                // pivot, then sets the center to 2P - G. P = (100, 100) and G = (110, 90) give
                // center (90, 110), putting P back under the pivot.
                this.win2geo(mapProjection, x, y, mapCenter);
                mapProjection.setGeoCenter(mapCenter.x, mapCenter.y);
            }

            this.applyZoom(mapProjection);
            if (x > 0 || y > 0) {
                this.win2geo(mapProjection, x, y, geo);
                mapProjection.setGeoCenter(mapCenter.x * 2 - geo.x, mapCenter.y * 2 - geo.y);
                mapProjection.recalculate();
            }

        }
    }
}
