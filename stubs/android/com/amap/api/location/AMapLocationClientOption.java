// Stand-in for the AMap location SDK type com.amap.api.location.AMapLocationClientOption (not that SDK): only the members the
// project (the check-in screen) calls, written from those callers.
package com.amap.api.location;

/**
 * How the client locates: which providers (mode), once or every interval, with an address or not,
 * and whether mock positions count.
 */
public class AMapLocationClientOption {
    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    boolean onceLocation;
    boolean needAddress = true;
    boolean wifiActiveScan = true;
    boolean mockEnable;
    long interval = 2000;

    public void setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
    }

    public void setOnceLocation(boolean once) {
        this.onceLocation = once;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /**
     * Kept only: the stand-in reads the position the device already has and scans nothing.
     */
    public void setWifiActiveScan(boolean wifiActiveScan) {
        this.wifiActiveScan = wifiActiveScan;
    }

    public void setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * Hight_Accuracy uses both satellite and network positions, the newer of the two.
     */
    public enum AMapLocationMode {
        /**
         * Only Hight_Accuracy exists in this stub. The SDK also offers Battery_Saving and
         * Device_Sensors.
         */
        Hight_Accuracy("gps", "network");

        final String[] providers;

        AMapLocationMode(String... providers) {
            this.providers = providers;
        }
    }
}
