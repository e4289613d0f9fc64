// Stand-in for the AMap location SDK type com.amap.api.location.AMapLocationListener (not that SDK): only the members the
// project (the check-in screen) calls, written from those callers.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
