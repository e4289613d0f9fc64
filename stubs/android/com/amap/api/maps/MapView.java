// Stand-in for the AMap map SDK type com.amap.api.maps.MapView (not that SDK): only the members the project
// (the check-in screens) calls, written from those callers. A plain view: it draws a plain background,
// the markers and the device position where its AMap's projection puts them; dragging and pinching move
// the camera through the project's camera code.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.amap.api.camera.CameraUpdateFactory2;
import com.amap.api.camera.ScaleCameraUpdate;
import com.amap.api.camera.TwoPointerGesture;
import com.amap.api.camera.TwoPointerGestureListener;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.Marker;
import com.autonavi.amap.mapcore.FPoint;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.MapProjection;

/**
 * A plain View in this stub, whereas the SDK's MapView is a FrameLayout. Nothing here reads the
 * UiSettings that AMap hands out, so turning gestures off there has no effect, unlike in the SDK.
 */
public class MapView extends View {
    private static final int BACKGROUND = Color.rgb(242, 239, 233);
    private static final int PIN = Color.rgb(230, 60, 50);
    private static final int DOT = Color.rgb(3, 145, 255);
    /** Metres per geo unit at the equator (earth circumference over the level-20 world size). */
    private static final double METRES_PER_GEO = 40075016.686 / (256.0 * (1 << 20));
    private static final int GESTURE_SCALE = 1;
    private static final String STATE_CENTER = "amap_center";
    private static final String STATE_ZOOM = "amap_zoom";

    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TwoPointerGesture dragGesture;
    private final ScaleGestureDetector scaleDetector;
    private boolean resumed;

    private final Runnable animationFrame = new Runnable() {
        @Override
        public void run() {
            if (resumed && map.animations.size() > 0) {
                map.animations.step(map.projection);
                invalidate();
                postOnAnimation(this);
            }
        }
    };

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new AMap(this);
        dragGesture = new TwoPointerGesture(context, new TwoPointerGestureListener() {
            @Override
            public boolean onBegin(TwoPointerGesture gesture) {
                return true;
            }

            @Override
            public boolean onMove(TwoPointerGesture gesture) {
                map.runMessage(CameraUpdateFactory2.scrollBy(-gesture.getDelta().x, -gesture.getDelta().y));
                return true;
            }

            @Override
            public void onEnd(TwoPointerGesture gesture) {
                invalidate();
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float zoomDelta = (float) (Math.log(detector.getScaleFactor()) / Math.log(2));
                map.runMessage(new ScaleCameraUpdate(GESTURE_SCALE, zoomDelta, (int) detector.getFocusX(), (int) detector.getFocusY(), false));
                return true;
            }
        });
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Restores the camera saved by onSaveInstanceState.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_CENTER)) {
            int[] center = savedInstanceState.getIntArray(STATE_CENTER);
            map.projection.setGeoCenter(center[0], center[1]);
            map.projection.setMapZoomer(savedInstanceState.getFloat(STATE_ZOOM));
            map.projection.recalculate();
        }
    }

    public void onResume() {
        resumed = true;
        startAnimations();
        invalidate();
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        map.animations.clear();
        map.markers.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        IPoint center = new IPoint();
        map.projection.getGeoCenter(center);
        outState.putIntArray(STATE_CENTER, new int[]{center.x, center.y});
        outState.putFloat(STATE_ZOOM, map.projection.getMapZoomer());
    }

    void startAnimations() {
        removeCallbacks(animationFrame);
        postOnAnimation(animationFrame);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.projection.setViewSize(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Only one-finger dragging and pinch zoom are handled. The SDK also rotates and tilts the
        // map with two-finger gestures.
        return dragGesture.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        float density = getResources().getDisplayMetrics().density;
        for (Marker marker : map.markers) {
            IPoint win = toWin(marker.getPosition().latitude, marker.getPosition().longitude);
            Bitmap icon = iconOf(marker.getIcon());
            if (icon != null) {
                canvas.drawBitmap(icon, win.x - icon.getWidth() / 2f, win.y - icon.getHeight(), null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(PIN);
                canvas.drawCircle(win.x, win.y - 12 * density, 8 * density, paint);
                canvas.drawLine(win.x, win.y - 12 * density, win.x, win.y, paint);
            }
        }
        if (map.myLocation != null) {
            drawMyLocation(canvas, density);
        }
    }

    /**
     * The position with its accuracy circle (fill and border of the location style) and its icon,
     * or a plain dot without one.
     */
    private void drawMyLocation(Canvas canvas, float density) {
        double latitude = map.myLocation.getLatitude();
        IPoint win = toWin(latitude, map.myLocation.getLongitude());
        double metresPerPixel = METRES_PER_GEO * Math.cos(Math.toRadians(latitude)) * map.projection.getGeoPerPixel();
        float radius = (float) (map.myLocation.getAccuracy() / metresPerPixel);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(map.myLocationStyle.getRadiusFillColor());
        canvas.drawCircle(win.x, win.y, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(map.myLocationStyle.getStrokeWidth());
        paint.setColor(map.myLocationStyle.getStrokeColor());
        canvas.drawCircle(win.x, win.y, radius, paint);
        Bitmap icon = iconOf(map.myLocationStyle.getMyLocationIcon());
        if (icon != null) {
            canvas.drawBitmap(icon, win.x - icon.getWidth() / 2f, win.y - icon.getHeight() / 2f, null);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(DOT);
            canvas.drawCircle(win.x, win.y, 6 * density, paint);
        }
    }

    private Bitmap iconOf(BitmapDescriptor descriptor) {
        return descriptor != null ? descriptor.getBitmap(getContext()) : null;
    }

    private IPoint toWin(double latitude, double longitude) {
        IPoint geo = new IPoint();
        MapProjection.lonlat2Geo(longitude, latitude, geo);
        FPoint map = new FPoint();
        this.map.projection.geo2Map(geo.x, geo.y, map);
        IPoint win = new IPoint();
        this.map.projection.map2Win(map.x, map.y, win);
        return win;
    }
}
