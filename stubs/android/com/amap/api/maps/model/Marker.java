// Stand-in for the AMap map SDK type com.amap.api.maps.model.Marker (not that SDK): only the members the project
// (the check-in screens and its camera code) and the stand-in map call, written from those callers.
package com.amap.api.maps.model;

/**
 * A marker on the map; the map draws its icon, or a plain pin without one, at its position.
 */
public class Marker {
    private final LatLng position;
    private BitmapDescriptor icon;
    private final Runnable onChange;

    /**
     * onChange redraws the map the marker is on.
     */
    public Marker(MarkerOptions options, Runnable onChange) {
        // The options' snippet is dropped here, while the SDK's Marker keeps it for getSnippet.
        this.position = options.position;
        this.onChange = onChange;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        onChange.run();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public LatLng getPosition() {
        return position;
    }
}
