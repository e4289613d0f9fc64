// Stand-in for the AMap location SDK type com.amap.api.location.AMapLocation (not that SDK): only the members the
// project (the check-in screen) calls, written from those callers.
package com.amap.api.location;

import android.location.Location;

/**
 * A fix with an error code (0 when the position is usable), the error's text and an address.
 */
public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;
    private final String address;

    AMapLocation(Location location, String address) {
        super(location);
        this.errorCode = 0;
        this.errorInfo = "success";
        this.address = address;
    }

    AMapLocation(String provider, int errorCode, String errorInfo) {
        super(provider);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.address = "";
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        return address;
    }
}
