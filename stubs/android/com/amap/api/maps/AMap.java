// Stand-in for the AMap map SDK type com.amap.api.maps.AMap (not that SDK): only the members the project
// (the check-in screens) calls, written from those callers. Camera changes run the project's own camera
// code (com.amap.api.camera) against the map engine's projection (com.autonavi.amap.mapcore).
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;

import com.amap.api.camera.AnimationQueue;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.autonavi.amap.mapcore.ADGLMapAnimGroup;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.MapConfig;
import com.autonavi.amap.mapcore.MapMessage;
import com.autonavi.amap.mapcore.MapProjection;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    /** Location types: centre on the first fix; follow every fix. */
    private static final int LOCATION_TYPE_LOCATE = 1;
    private static final int LOCATION_TYPE_MAP_FOLLOW = 2;
    /** Animation group type of the camera moving to the device position. */
    private static final int ANIM_TO_LOCATION = 1;
    private static final long ANIM_DURATION = 500;

    private final MapView mapView;
    final MapProjection projection = new MapProjection(0, 0);
    private final MapConfig mapConfig = new MapConfig();
    final AnimationQueue animations = new AnimationQueue();
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<Marker>();
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    MyLocationStyle myLocationStyle = new MyLocationStyle();
    Location myLocation;
    private boolean centredOnLocation;

    private final LocationSource.OnLocationChangedListener locationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            showMyLocation(location);
        }
    };

    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            mapView.invalidate();
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void moveCamera(CameraUpdate update) {
        runMessage(update.cameraUpdate);
    }

    /**
     * Runs a camera change against the projection at the view's current size, then redraws.
     */
    void runMessage(MapMessage message) {
        projection.setViewSize(mapView.getWidth(), mapView.getHeight());
        message.width = mapView.getWidth();
        message.height = mapView.getHeight();
        message.mapConfig = mapConfig;
        message.runCameraUpdate(projection);
        projection.recalculate();
        mapView.invalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        this.locationSource = source;
    }

    /**
     * Turning the location layer on activates the location source (again, if it was deactivated
     * meanwhile); turning it off deactivates it and hides the position.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(locationListener);
            } else if (myLocationEnabled) {
                locationSource.deactivate();
            }
        }
        myLocationEnabled = enabled;
        if (!enabled) {
            myLocation = null;
            mapView.invalidate();
        }
    }

    public void setMyLocationType(int type) {
        this.myLocationType = type;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
        mapView.invalidate();
    }

    /**
     * Shows a fix and moves the camera to it: on the first fix, or on every fix when following.
     */
    void showMyLocation(Location location) {
        if (!myLocationEnabled) {
            return;
        }
        myLocation = location;
        if (myLocationType == LOCATION_TYPE_MAP_FOLLOW || !centredOnLocation) {
            centredOnLocation = true;
            IPoint geo = new IPoint();
            MapProjection.lonlat2Geo(location.getLongitude(), location.getLatitude(), geo);
            ADGLMapAnimGroup toLocation = new ADGLMapAnimGroup(ANIM_TO_LOCATION, ANIM_DURATION);
            toLocation.setToCameraCenter(geo);
            animations.add(toLocation);
            mapView.startAnimations();
        }
        mapView.invalidate();
    }

    /**
     * Removes the markers and the shown position.
     */
    public void clear() {
        markers.clear();
        myLocation = null;
        mapView.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, redraw);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    /**
     * Draws the map as it is into a bitmap of the view's size and hands it over; status 1 means
     * the map was fully drawn, which a plain map always is.
     */
    public void getMapScreenShot(OnMapScreenShotListener listener) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, mapView.getWidth()), Math.max(1, mapView.getHeight()), Bitmap.Config.ARGB_8888);
        mapView.draw(new Canvas(bitmap));
        listener.onMapScreenShot(bitmap);
        listener.onMapScreenShot(bitmap, 1);
    }

    /**
     * Only redraws the view in this stub, because it draws no map data. The SDK's reloadMap
     * reloads the map.
     */
    public void reloadMap() {
        mapView.invalidate();
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }
}
