// Part of the stand-in for the AMap map SDK (not that SDK): zoom/tilt limits, bounds fitting and tile bitmap sizing, named by the project's camera code in
// this package and missing from it; only the members those files call, written from them.
package com.amap.api.camera;

import android.graphics.Bitmap;
import android.util.Pair;

import com.amap.api.maps.model.LatLng;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.MapConfig;
import com.autonavi.amap.mapcore.MapProjection;

public class BitmapUtil {
    private static final int GEO_LEVEL = 20;

    /**
     * Keeps a zoom within the map's range; NaN stays NaN.
     */
    public static float checkZoom(MapConfig mapConfig, float zoom) {
        if (Float.isNaN(zoom)) {
            return zoom;
        }
        MapConfig config = mapConfig != null ? mapConfig : new MapConfig();
        return Math.max(config.getMinZoomLevel(), Math.min(config.getMaxZoomLevel(), zoom));
    }

    /**
     * Keeps a tilt between 0 and the most the zoom allows: 40 degrees below level 10, 60 from it.
     */
    public static float checkTilt(float tilt, float zoom) {
        float max = zoom < 10 ? 40.0f : 60.0f;
        return Math.max(0.0f, Math.min(max, tilt));
    }

    /**
     * The largest zoom at which the bounds fit in the update's width and height less its padding,
     * and the geo centre that puts them in the middle of the padded area.
     */
    public static Pair<Float, IPoint> calculateZoomAndCenter(CameraUpdate update, MapProjection projection, MapConfig mapConfig) {
        IPoint southWest = new IPoint();
        IPoint northEast = new IPoint();
        LatLng sw = update.bounds.southwest;
        LatLng ne = update.bounds.northeast;
        MapProjection.lonlat2Geo(sw.longitude, sw.latitude, southWest);
        MapProjection.lonlat2Geo(ne.longitude, ne.latitude, northEast);
        double spanX = Math.max(1, Math.abs(northEast.x - southWest.x));
        double spanY = Math.max(1, Math.abs(southWest.y - northEast.y));
        double width = Math.max(1, update.width - update.paddingLeft - update.paddingRight);
        double height = Math.max(1, update.height - update.paddingTop - update.paddingBottom);
        float zoom = checkZoom(mapConfig, (float) (GEO_LEVEL + Math.log(Math.min(width / spanX, height / spanY)) / Math.log(2)));
        double geoPerPixel = Math.pow(2, GEO_LEVEL - zoom);
        IPoint center = new IPoint(
                (int) Math.round((southWest.x + northEast.x) / 2.0 + (update.paddingRight - update.paddingLeft) / 2.0 * geoPerPixel),
                (int) Math.round((southWest.y + northEast.y) / 2.0 + (update.paddingBottom - update.paddingTop) / 2.0 * geoPerPixel));
        return new Pair<Float, IPoint>(zoom, center);
    }

    /**
     * The smallest power of two not below the size, as textures need.
     */
    public static int textureSize(int size) {
        int texture = 1;
        while (texture < size) {
            texture <<= 1;
        }
        return texture;
    }

    /**
     * A new bitmap of the given size, never the one passed in (the caller recycles that one).
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap.copy(bitmap.getConfig(), false);
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
