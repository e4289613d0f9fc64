/*
 * Receives the reverse-geocode results started by CheckShowLocationHandler. It writes the
 * formatted address into the activity's locationName and its location text view.
 */
package com.veltafen.ui;

/**
 * 位置搜索结果监听
 */
class LocationSearchResultListener implements com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener {
    final CheckShowLocationHandler handler;

    LocationSearchResultListener(CheckShowLocationHandler handler) {
        this.handler = handler;
    }

    /**
     * Only reverse-geocode results are used; forward results are ignored.
     */
    @Override
    public void onGeocodeSearched(com.amap.api.services.geocoder.GeocodeResult geocodeResult, int rCode) {
    }

    @Override
    public void onRegeocodeSearched(com.amap.api.services.geocoder.RegeocodeResult result, int rCode) {//解析result获取地址描述信息
        // Only code 1000 counts as success. On other codes, or when the address is missing, the
        // previous locationName stays.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                handler.activity.locationName = result.getRegeocodeAddress().getFormatAddress();
                handler.activity.locationView.setText(new StringBuilder().append(handler.activity.locationName).toString());
            }
        }
    }
}
