// Stand-in for the AMap search SDK's GeocodeSearch (not that SDK): only the members the project calls,
// written from the project's callers. Its server can't be had: the address of a position is taken from
// the nearest place in the POI data file (see com.amap.api.services.core.PoiData).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;

import com.amap.api.services.core.PoiData;

public class GeocodeSearch {
    /** Result code of a search that ran. */
    private static final int SUCCESS = 1000;

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Looks the address up on a worker thread and reports it on the main thread.
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final Handler mainHandler = new Handler(context.getMainLooper());
        final OnGeocodeSearchListener target = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(formatAddress(query)));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (target != null) {
                            // The code here is always 1000, even when no place is known and the
                            // address is null; the SDK's search reports other codes when a search
                            // fails.
                            target.onRegeocodeSearched(result, SUCCESS);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The nearest place's address, followed by its name when it lies within the query's radius;
     * null when the data file holds no place.
     */
    static String formatAddress(RegeocodeQuery query) {
        double lat = query.point.getLatitude();
        double lon = query.point.getLongitude();
        PoiData nearest = PoiData.nearest(lat, lon);
        if (nearest == null) {
            return null;
        }
        return nearest.distanceTo(lat, lon) <= query.radius ? nearest.snippet + nearest.title : nearest.snippet;
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
