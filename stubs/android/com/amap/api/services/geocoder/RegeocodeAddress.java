// Stand-in for the AMap search SDK's RegeocodeAddress (not that SDK): only the members the project calls,
// written from the project's callers.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
