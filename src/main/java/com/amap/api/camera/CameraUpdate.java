/*
 * Base for camera updates whose factory-set fields describe a scroll, zoom step, target position
 * or bounds, which subclasses apply to a MapProjection. applyCamera fills unset (NaN) zoom,
 * bearing and tilt from the projection and clamps them. It then resolves an anchor pixel to the
 * geo point under it, writes zoom, angle and tilt, and shifts the center so that geo point stays
 * under the anchor. screenToGeo and keepAnchor both use the inherited width and height to detect
 * the screen center.
 */
package com.amap.api.camera;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLngBounds;
import com.autonavi.amap.mapcore.FPoint;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.MapMessage;
import com.autonavi.amap.mapcore.MapProjection;

public abstract class CameraUpdate extends MapMessage {
    public float scrollX;
    public float scrollY;
    public float zoomDelta;
    public MainGroupHolder type = MainGroupHolder.none;
    public CameraPosition cameraPosition;
    public LatLngBounds bounds;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    /**
     * Screen pixel whose geo point should stay put through the update; zoomBy sets it from its
     * focus, and null means no pin.
     */
    public Point anchor = null;

    public CameraUpdate() {
    }

    /**
     * Screen center is special-cased by reading the projection's center directly; with width 1080
     * and height 1920 the pixel (540, 960) takes that path, and integer division makes width 1081
     * match 540 too.
     */
    protected IPoint screenToGeo(MapProjection mapProjection, int x, int y) {
        IPoint geo = new IPoint();
        if (x == this.width / 2 && y == this.height / 2) {
            mapProjection.getGeoCenter(geo);
        } else {
            FPoint fPoint = new FPoint();
            mapProjection.win2Map(x, y, fPoint);
            mapProjection.map2Geo(fPoint.x, fPoint.y, geo);
        }

        return geo;
    }

    protected void applyCamera(MapProjection mapProjection) {
        // NaN marks a value the caller left unset, so it keeps the projection's current value.
        this.zoom = Float.isNaN(this.zoom) ? mapProjection.getMapZoomer() : this.zoom;
        this.bearing = Float.isNaN(this.bearing) ? mapProjection.getMapAngle() : this.bearing;
        this.tilt = Float.isNaN(this.tilt) ? mapProjection.getCameraHeaderAngle() : this.tilt;
        this.zoom = BitmapUtil.checkZoom(this.mapConfig, this.zoom);
        this.tilt = BitmapUtil.checkTilt(this.tilt, this.zoom);
        // Wraps bearing into [0, 360): -30 gives (-30 + 360) % 360 = 330, and 725 gives (5 + 360)
        // % 360 = 5.
        this.bearing = (float) (((double) this.bearing % 360.0D + 360.0D) % 360.0D);
        if (this.isUseAnchor) {
            // The anchor's geo point is captured before zoom, bearing and tilt change, so it names
            // what is under that pixel now; a preset geoPoint is kept instead.
            if (this.geoPoint == null) {
                this.geoPoint = screenToGeo(mapProjection, this.anchorX, this.anchorY);
            }
        } else if (this.anchor != null && this.geoPoint == null) {
            this.geoPoint = screenToGeo(mapProjection, this.anchor.x, this.anchor.y);
        }

        if (!Float.isNaN(this.zoom)) {
            mapProjection.setMapZoomer(this.zoom);
        }

        if (!Float.isNaN(this.bearing)) {
            mapProjection.setMapAngle(this.bearing);
        }

        if (!Float.isNaN(this.tilt)) {
            mapProjection.setCameraHeaderAngle(this.tilt);
        }

        // After the new zoom, angle and tilt, the center shifts so the captured point returns
        // under the anchor; without an anchor a nonzero geoPoint becomes the center, and (0, 0)
        // counts as no target.
        if (this.isUseAnchor) {
            this.moveCenterTo(mapProjection, this.geoPoint);
        } else if (this.anchor != null) {
            this.keepAnchor(mapProjection, this.geoPoint, this.anchor.x, this.anchor.y);
        } else if (this.geoPoint != null && (this.geoPoint.x != 0 || this.geoPoint.y != 0)) {
            mapProjection.setGeoCenter(this.geoPoint.x, this.geoPoint.y);
        }

    }


    protected void moveCenterTo(MapProjection mapProjection, IPoint geoCenter) {
        this.keepAnchor(mapProjection, geoCenter, this.anchorX, this.anchorY);
    }

    protected void keepAnchor(MapProjection mapProjection, IPoint geoCenter, int x, int y) {
        // Recalculate first so screenToGeo sees the zoom, angle and tilt just written.
        mapProjection.recalculate();
        IPoint anchorGeo = this.screenToGeo(mapProjection, x, y);
        IPoint mapCenter;
        // For the screen-center pixel, anchorGeo is already the current center, so the center
        // stays and geoCenter is not used.
        if (x == this.width / 2 && y == this.height / 2) {
            mapProjection.setGeoCenter(anchorGeo.x, anchorGeo.y);
        } else {
            mapCenter = new IPoint();
            mapProjection.getGeoCenter(mapCenter);
            // Shifts the center by the gap between the target and where the anchor now points:
            // center (1000, 2000), target (500, 600) and anchor now at (480, 650) give new center
            // (1020, 1950).
            mapProjection.setGeoCenter(mapCenter.x + (geoCenter.x - anchorGeo.x), mapCenter.y + (geoCenter.y - anchorGeo.y));
        }

    }
}
