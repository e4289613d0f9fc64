package com.veltafen.ui;

/**
 * 位置搜索结果监听
 */
class LocationSearchResultListener implements com.amap.api.b.e.g {
    /**
     * Results are written into the check-in activity, reached through the handler.
     */
    final CheckShowLocationHandler handler;

    LocationSearchResultListener(CheckShowLocationHandler handler) {
        this.handler = handler;
    }

    @Override
    public void a(com.amap.api.b.e.e geocodeResult, int rCode) {
    }

    @Override
    public void a(com.amap.api.b.e.k result, int rCode) {//解析result获取地址描述信息
        // 1000 is the success code; on any other code or a missing address, the place name and its
        // label stay as they were.
        if (rCode == 1000) {
            if (result != null && result.a() != null
                    && result.a().a() != null) {
                handler.activity.locationName = result.a().a();
                handler.activity.locationView.setText(new StringBuilder().append(handler.activity.locationName).toString());
            }
        }
    }
}
