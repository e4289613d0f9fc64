// Part of the stand-in for the AMap map SDK (not that SDK): the camera update type tags, named by the project's camera code in
// this package and missing from it; only the members those files call, written from them.
package com.amap.api.camera;

/**
 * Which kind of camera change a CameraUpdate is (set by CameraUpdateFactory2).
 */
public enum MainGroupHolder {
    none,
    zoomBy,
    scrollBy,
    newCameraPosition,
    newLatLngBounds,
    newLatLngBoundsWithSize
}
