// Stand-in for the AMap map SDK type com.amap.api.maps.model.LatLngBounds (not that SDK): only the members the project
// (the check-in screens and its camera code) and the stand-in map call, written from those callers.
package com.amap.api.maps.model;

/**
 * A rectangle of positions, from its south-west to its north-east corner.
 */
public class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
