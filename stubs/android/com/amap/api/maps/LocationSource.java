// Stand-in for the AMap map SDK type com.amap.api.maps.LocationSource (not that SDK): only the members the project
// (the check-in screens) calls, written from those callers. 
package com.amap.api.maps;

import android.location.Location;

/**
 * Supplies the device position to the map: the map activates it when its location layer is
 * turned on and hands it a listener for the fixes.
 */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
