// Stand-in for the AMap map SDK type com.amap.api.maps.model.MarkerOptions (not that SDK): only the members the project
// (the check-in screens and its camera code) and the stand-in map call, written from those callers.
package com.amap.api.maps.model;

/**
 * What a new marker shows: its position and its snippet text.
 */
public class MarkerOptions {
    LatLng position;
    String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }
}
