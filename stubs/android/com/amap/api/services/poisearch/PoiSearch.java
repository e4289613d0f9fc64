// Stand-in for the AMap search SDK's PoiSearch (not that SDK): only the members the project calls,
// written from the project's callers. Its server can't be had: the search runs over the places in
// the data file (see com.amap.api.services.core.PoiData), by keyword, type and distance from a centre.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    /** Result code of a search that ran. */
    private static final int SUCCESS = 1000;

    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Searches on a worker thread and reports the page on the main thread.
     */
    public void searchPOIAsyn() {
        final Handler mainHandler = new Handler(context.getMainLooper());
        final OnPoiSearchListener target = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PoiResult result = search(query, bound);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (target != null) {
                            // The code here is always 1000, even for an empty page; the SDK's
                            // search reports other codes when a search fails.
                            target.onPoiSearched(result, SUCCESS);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Keeps the places whose name or address holds the keyword, whose type holds one of the
     * query's "|"-separated types, whose address holds the city, and which lie within the bound's
     * radius; then cuts out page pageNum (from 0) of pageSize.
     */
    static PoiResult search(Query query, final SearchBound bound) {
        List<PoiData> found = new ArrayList<PoiData>();
        for (PoiData place : PoiData.all()) {
            if (!isEmpty(query.keyword) && !place.title.contains(query.keyword) && !place.snippet.contains(query.keyword)) {
                continue;
            }
            if (!isEmpty(query.category) && !matchesType(place.type, query.category)) {
                continue;
            }
            if (!isEmpty(query.city) && !place.snippet.contains(query.city)) {
                continue;
            }
            if (bound != null && place.distanceTo(bound.center.getLatitude(), bound.center.getLongitude()) > bound.radiusInMeters) {
                continue;
            }
            found.add(place);
        }
        if (bound != null && bound.isDistanceSort) {
            Collections.sort(found, new Comparator<PoiData>() {
                @Override
                public int compare(PoiData a, PoiData b) {
                    double lat = bound.center.getLatitude();
                    double lon = bound.center.getLongitude();
                    return Double.compare(a.distanceTo(lat, lon), b.distanceTo(lat, lon));
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<PoiItem>();
        int from = query.pageNum * query.pageSize;
        for (int i = Math.max(from, 0); i < found.size() && i < from + query.pageSize; i++) {
            PoiData place = found.get(i);
            page.add(new PoiItem(new LatLonPoint(place.latitude, place.longitude), place.title, place.snippet));
        }
        return new PoiResult(query, page);
    }

    private static boolean matchesType(String placeType, String types) {
        for (String type : types.split("\\|")) {
            if (!type.isEmpty() && placeType.contains(type)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * What to look for: keyword, types ("|"-separated) and city, each empty for any; and which page.
     */
    public static class Query {
        final String keyword;
        final String category;
        final String city;
        int pageSize = 20;
        int pageNum;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    /**
     * A circle around a centre, in metres; isDistanceSort orders the places nearest first.
     */
    public static class SearchBound {
        final LatLonPoint center;
        final int radiusInMeters;
        final boolean isDistanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.isDistanceSort = isDistanceSort;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
