// Stand-in for the AMap search SDK's PoiItem (not that SDK): only the members the project calls,
// written from the project's callers.
package com.amap.api.services.core;

/**
 * One place found by a search: its position, its name (title) and its address (snippet).
 */
public class PoiItem {
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;

    public PoiItem(LatLonPoint latLonPoint, String title, String snippet) {
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
