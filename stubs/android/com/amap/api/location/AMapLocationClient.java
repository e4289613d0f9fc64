// Stand-in for the AMap location SDK type com.amap.api.location.AMapLocationClient (not that SDK): only the members the
// project (the check-in screen) calls, written from those callers. It reports what Android's own location\n// service reports: the newest last known position of the mode's providers (a test sets it there).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;

import com.amap.api.services.core.PoiData;

/**
 * Locates on the main thread: once, or every interval until stopped.
 */
public class AMapLocationClient {
    /** The app may not read the position. */
    private static final int ERROR_NO_PERMISSION = 12;
    /** The device has no position (or only a mock one that is not allowed). */
    private static final int ERROR_NO_LOCATION = 4;

    private final Context context;
    private final Handler handler;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = locate();
            if (listener != null) {
                listener.onLocationChanged(location);
            }
            // Each tick reads Android's last known positions again at once, so it repeats the same
            // fix until a newer one is stored there. The SDK instead locates anew every interval.
            if (started && !option.onceLocation) {
                handler.postDelayed(this, option.interval);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
        this.handler = new Handler(context.getMainLooper());
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(locateTask);
        handler.post(locateTask);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locateTask);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            for (String provider : option.locationMode.providers) {
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (option.mockEnable || !known.isFromMockProvider())
                        && (newest == null || known.getTime() > newest.getTime())) {
                    newest = known;
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation("lbs", ERROR_NO_PERMISSION, "no permission to read the position: " + e.getMessage());
        }
        if (newest == null) {
            return new AMapLocation("lbs", ERROR_NO_LOCATION, "the device has no position");
        }
        return new AMapLocation(newest, option.needAddress ? addressAt(newest) : "");
    }

    /**
     * The address of the nearest known place (see the search stand-in's POI data file).
     */
    private static String addressAt(Location location) {
        PoiData nearest = PoiData.nearest(location.getLatitude(), location.getLongitude());
        return nearest != null ? nearest.snippet : "";
    }
}
