// Stand-in for the AMap map engine type com.autonavi.amap.mapcore.MapMessage (not that SDK): only the members
// that the project's camera code (com.amap.api.camera) and the stand-in map call, written from them.
package com.autonavi.amap.mapcore;

/**
 * A change to the camera, run against the map's projection. NaN zoom, bearing or tilt means "not
 * given"; width and height are the map view's size in pixels when the message runs.
 */
public abstract class MapMessage {
    public int width;
    public int height;
    public float zoom = Float.NaN;
    public float bearing = Float.NaN;
    public float tilt = Float.NaN;
    public IPoint geoPoint;
    public MapConfig mapConfig;
    public boolean isUseAnchor;
    public int anchorX;
    public int anchorY;

    public abstract void runCameraUpdate(MapProjection mapProjection);

    public abstract void mergeCameraUpdateDelegate(MapMessage mapMessage);
}
