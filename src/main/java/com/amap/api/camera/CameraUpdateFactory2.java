/*
 * Static factories for camera updates. Each one picks the subclass that will apply the update
 * (zoom step, absolute position, scroll or bounds), sets the type tag and fills only the fields
 * that kind needs. The objects hold no projection; they are applied later by runCameraUpdate or
 * merged into another message.
 */
package com.amap.api.camera;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.MapProjection;

public class CameraUpdateFactory2 {
    public CameraUpdateFactory2() {
    }

    /**
     * One level in, zooming about the current center since no anchor or target is set; zoomOut is
     * the same with -1.
     */
    public static CameraUpdate zoomIn() {
        CameraUpdate cameraUpdate = new ZoomByCameraUpdate();
        cameraUpdate.type = MainGroupHolder.zoomBy;
        cameraUpdate.zoomDelta = 1.0F;
        return cameraUpdate;
    }

    public static CameraUpdate zoomOut() {
        CameraUpdate cameraUpdate = new ZoomByCameraUpdate();
        cameraUpdate.type = MainGroupHolder.zoomBy;
        cameraUpdate.zoomDelta = -1.0F;
        return cameraUpdate;
    }

    /**
     * An absolute zoom goes through PositionCameraUpdate, because ZoomByCameraUpdate would add
     * zoomDelta to the current level instead.
     */
    public static CameraUpdate zoomTo(float zoom) {
        CameraUpdate cameraUpdate = new PositionCameraUpdate();
        cameraUpdate.type = MainGroupHolder.newCameraPosition;
        cameraUpdate.zoom = zoom;
        return cameraUpdate;
    }

    /**
     * No focus pixel, so the zoom keeps the current center.
     */
    public static CameraUpdate zoomBy(float amount) {
        return zoomBy(amount, (Point) null);
    }

    /**
     * Pixel offsets; ScrollCameraUpdate moves the center to the screen point (width / 2 + xPixel,
     * height / 2 + yPixel).
     */
    public static CameraUpdate scrollBy(float xPixel, float yPixel) {
        CameraUpdate cameraUpdate = new ScrollCameraUpdate();
        cameraUpdate.type = MainGroupHolder.scrollBy;
        cameraUpdate.scrollX = xPixel;
        cameraUpdate.scrollY = yPixel;
        return cameraUpdate;
    }

    /**
     * focus becomes the anchor pixel whose geo point is kept through the zoom; null zooms about
     * the current center.
     */
    public static CameraUpdate zoomBy(float amount, Point focus) {
        CameraUpdate cameraUpdate = new ZoomByCameraUpdate();
        cameraUpdate.type = MainGroupHolder.zoomBy;
        cameraUpdate.zoomDelta = amount;
        cameraUpdate.anchor = focus;
        return cameraUpdate;
    }

    /**
     * Takes an already projected geo point, skipping the longitude/latitude conversion that
     * newCameraPosition does.
     */
    public static CameraUpdate newCameraPositionGeo(float bearing, IPoint geoPoint) {
        CameraUpdate cameraUpdate = new PositionCameraUpdate();
        cameraUpdate.type = MainGroupHolder.newCameraPosition;
        cameraUpdate.geoPoint = geoPoint;
        cameraUpdate.bearing = bearing;
        return cameraUpdate;
    }


    /**
     * The target is converted from longitude and latitude to projected geo units. A null position
     * or target gives an update with only the type set.
     */
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        CameraUpdate cameraUpdate = new PositionCameraUpdate();
        cameraUpdate.type = MainGroupHolder.newCameraPosition;
        if (position != null && position.target != null) {
            IPoint point = new IPoint();
            MapProjection.lonlat2Geo(position.target.longitude, position.target.latitude, point);
            cameraUpdate.geoPoint = point;
            cameraUpdate.zoom = position.zoom;
            cameraUpdate.bearing = position.bearing;
            cameraUpdate.tilt = position.tilt;
            cameraUpdate.cameraPosition = position;
        }

        return cameraUpdate;
    }

    /**
     * No type is set here, so it stays none.
     */
    public static CameraUpdate newIdentity() {
        return new PositionCameraUpdate();
    }

    public static CameraUpdate tiltTo(float tilt) {
        CameraUpdate cameraUpdate = new PositionCameraUpdate();
        cameraUpdate.type = MainGroupHolder.newCameraPosition;
        cameraUpdate.tilt = tilt;
        return cameraUpdate;
    }

    public static CameraUpdate bearingTo(float bearing) {
        CameraUpdate cameraUpdate = new PositionCameraUpdate();
        cameraUpdate.type = MainGroupHolder.newCameraPosition;
        cameraUpdate.bearing = bearing;
        return cameraUpdate;
    }

    /**
     * Errors while building the position are printed and null is returned, here and in
     * newLatLngZoom, so callers must handle null.
     */
    public static CameraUpdate newLatLng(LatLng latLng) {
        CameraUpdate cameraUpdate = null;

        try {
            cameraUpdate = newCameraPosition(CameraPosition.builder().target(latLng).build());
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return cameraUpdate;
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        CameraUpdate cameraUpdate = null;

        try {
            cameraUpdate = newCameraPosition(CameraPosition.builder().target(latLng).zoom(zoom).build());
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return cameraUpdate;
    }

    /**
     * The same padding goes on all four sides; unlike newLatLngBoundsWithSize, no width or height
     * is set here.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        CameraUpdate cameraUpdate = new BoundsCameraUpdate();
        cameraUpdate.type = MainGroupHolder.newLatLngBounds;
        cameraUpdate.bounds = bounds;
        cameraUpdate.paddingLeft = padding;
        cameraUpdate.paddingTop = padding;
        cameraUpdate.paddingRight = padding;
        cameraUpdate.paddingBottom = padding;
        return cameraUpdate;
    }

    /**
     * Also writes width and height onto the update and tags it newLatLngBoundsWithSize.
     */
    public static CameraUpdate newLatLngBoundsWithSize(LatLngBounds bounds, int width, int height, int padding) {
        CameraUpdate cameraUpdate = new BoundsCameraUpdate();
        cameraUpdate.type = MainGroupHolder.newLatLngBoundsWithSize;
        cameraUpdate.bounds = bounds;
        cameraUpdate.paddingLeft = padding;
        cameraUpdate.paddingTop = padding;
        cameraUpdate.paddingRight = padding;
        cameraUpdate.paddingBottom = padding;
        cameraUpdate.width = width;
        cameraUpdate.height = height;
        return cameraUpdate;
    }

    /**
     * Per-side padding, tagged newLatLngBounds like the uniform-padding form.
     */
    public static CameraUpdate newLatLngBoundsWithPadding(LatLngBounds bounds, int left, int top, int right, int bottom) {
        CameraUpdate cameraUpdate = new BoundsCameraUpdate();
        cameraUpdate.type = MainGroupHolder.newLatLngBounds;
        cameraUpdate.bounds = bounds;
        cameraUpdate.paddingLeft = left;
        cameraUpdate.paddingTop = top;
        cameraUpdate.paddingRight = right;
        cameraUpdate.paddingBottom = bottom;
        return cameraUpdate;
    }

    /**
     * Only the center changes; a (0, 0) geo point is skipped by applyCamera, leaving the center
     * where it was.
     */
    public static CameraUpdate newCenter(IPoint geoPoint) {
        CameraUpdate cameraUpdate = new PositionCameraUpdate();
        cameraUpdate.type = MainGroupHolder.newCameraPosition;
        cameraUpdate.geoPoint = geoPoint;
        return cameraUpdate;
    }
}
