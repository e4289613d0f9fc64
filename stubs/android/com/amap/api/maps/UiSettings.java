// Stand-in for the AMap map SDK type com.amap.api.maps.UiSettings (not that SDK): only the members the project
// (the check-in screens) calls, written from those callers. 
package com.amap.api.maps;

/**
 * Which of the map's own controls show. The stand-in map draws no controls, so it only keeps the
 * choices.
 */
public class UiSettings {
    private boolean myLocationButtonEnabled;
    private boolean zoomControlsEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }
}
