// Stand-in for the AMap map engine type com.autonavi.amap.mapcore.MapProjection (not that SDK): only the members
// that the project's camera code (com.amap.api.camera) and the stand-in map call, written from them.
package com.autonavi.amap.mapcore;

/**
 * The camera of the map and its conversions between three coordinate kinds:
 * geo (whole Web Mercator pixels of a 256-pixel tile world at level 20, origin at the north-west
 * corner), map (geo units relative to the geo centre, as floats) and win (view pixels, the view's
 * middle showing the geo centre, turned by the map angle and scaled by 2^(zoom - 20)).
 * Zoom and angle take effect on conversions after recalculate().
 */
public class MapProjection {
    private static final int GEO_LEVEL = 20;
    private static final double WORLD_SIZE = 256.0 * (1 << GEO_LEVEL);
    private static final double MAX_LATITUDE = 85.0511287798;

    private int viewWidth;
    private int viewHeight;
    private int geoCenterX;
    private int geoCenterY;
    private float mapZoomer = 10.0f;
    private float mapAngle;
    private float cameraHeaderAngle;
    private double scale;
    private double cos;
    private double sin;

    public MapProjection(int viewWidth, int viewHeight) {
        setViewSize(viewWidth, viewHeight);
        geoCenterX = (int) (WORLD_SIZE / 2);
        geoCenterY = (int) (WORLD_SIZE / 2);
        recalculate();
    }

    public void setViewSize(int viewWidth, int viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    public static void lonlat2Geo(double lon, double lat, IPoint geo) {
        double clampedLat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, lat));
        double sinLat = Math.sin(Math.toRadians(clampedLat));
        geo.x = (int) Math.round((lon + 180.0) / 360.0 * WORLD_SIZE);
        geo.y = (int) Math.round((0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * WORLD_SIZE);
    }

    public void recalculate() {
        scale = Math.pow(2, mapZoomer - GEO_LEVEL);
        cos = Math.cos(Math.toRadians(mapAngle));
        sin = Math.sin(Math.toRadians(mapAngle));
    }

    public void win2Map(int x, int y, FPoint map) {
        double dx = (x - viewWidth / 2.0) / scale;
        double dy = (y - viewHeight / 2.0) / scale;
        map.x = (float) (dx * cos + dy * sin);
        map.y = (float) (-dx * sin + dy * cos);
    }

    public void map2Win(float x, float y, IPoint win) {
        win.x = (int) Math.round((x * cos - y * sin) * scale + viewWidth / 2.0);
        win.y = (int) Math.round((x * sin + y * cos) * scale + viewHeight / 2.0);
    }

    public void map2Geo(float x, float y, IPoint geo) {
        geo.x = geoCenterX + Math.round(x);
        geo.y = geoCenterY + Math.round(y);
    }

    public void geo2Map(int x, int y, FPoint map) {
        map.x = x - geoCenterX;
        map.y = y - geoCenterY;
    }

    /**
     * Map units per view pixel at the current zoom.
     */
    public double getGeoPerPixel() {
        return 1 / scale;
    }

    public void getGeoCenter(IPoint geo) {
        geo.x = geoCenterX;
        geo.y = geoCenterY;
    }

    public void setGeoCenter(int x, int y) {
        geoCenterX = x;
        geoCenterY = y;
    }

    public float getMapZoomer() {
        return mapZoomer;
    }

    public void setMapZoomer(float zoom) {
        mapZoomer = zoom;
    }

    public float getMapAngle() {
        return mapAngle;
    }

    public void setMapAngle(float angle) {
        mapAngle = angle;
    }

    public float getCameraHeaderAngle() {
        return cameraHeaderAngle;
    }

    /**
     * The angle set here is only stored: win2Map and map2Win never read it, so the conversions
     * ignore tilt, unlike a tilted AMap map, whose screen-to-map conversions follow the tilt.
     */
    public void setCameraHeaderAngle(float angle) {
        cameraHeaderAngle = angle;
    }
}
