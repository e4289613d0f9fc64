/*
 * Handles messages for the check-in map screen, keyed on message.what. Code 0 carries an
 * AMapLocation fix. It refreshes the clock, closes the locating dialog and updates the map. When
 * shouldReload is set, it also starts a reverse-geocode, and LocationSearchResultListener fills in
 * locationName from the result. Code 1 arrives from ScreenshotSaveThread once the map image is
 * written. It opens CheckConfirmActivity with the screenshot path, place name and time strings.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CameraUpdateFactory;
import com.veltafen.util.ToastUtils;

/**
 * 地图定位与截屏消息处理
 */
class CheckShowLocationHandler extends Handler {
    final CheckShowActivity activity;

    CheckShowLocationHandler(CheckShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            case 0:    //地图定位
                activity.updateDateTime();
                AMapLocation l = (AMapLocation) message.obj;
                if (activity.locatingDialog != null) {
                    activity.locatingDialog.dismiss();
                }

                // An error code of 0 is AMap's success value; any other code takes the failure
                // branch.
                if (l.getErrorCode() == 0) {
                    activity.aMap.clear();
                    activity.latitude = l.getLongitude();
                    activity.longitude = l.getLatitude();
                    Log.i("test4", "zoomTo");

                    if (activity.shouldReload) {
                        //逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、地理坐标类型。
                        com.amap.api.services.geocoder.GeocodeSearch geocoderSearch = new com.amap.api.services.geocoder.GeocodeSearch(activity);
                        com.amap.api.services.geocoder.RegeocodeQuery query = new com.amap.api.services.geocoder.RegeocodeQuery(new com.amap.api.services.core.LatLonPoint(activity.longitude, activity.latitude), 200, "autonavi");
                        geocoderSearch.setOnGeocodeSearchListener(new LocationSearchResultListener(this));
                        geocoderSearch.getFromLocationAsyn(query);
                    }

                    // Hands the fix to the map's location-source listener so the map can show the
                    // current position.
                    activity.locationChangedListener.onLocationChanged(l);
                    //页面第一次加载时，缩放至15级，以后不再缩放
                    if (!activity.locating) {
                        activity.aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                        activity.locating = true;
                    }
                    Log.i("test", "现在所处位置:" + l.getAddress());
                } else {
                    Log.i("test4", "location Error, ErrCode:" + l.getErrorCode() + ", errInfo:" + l.getErrorInfo());
                    // Clearing locationName on a failed reload makes JumpClickListener refuse to
                    // continue until a later fix resolves an address.
                    if (activity.shouldReload) {
                        activity.locationName = "";
                        activity.locationView.setText("");
                    }
                    ToastUtils.showCenterToast(activity, "定位失败");
                }
                break;
            case 1:    //地图截屏完成
                // This is the dialog JumpClickListener opened before the screenshot was requested.
                activity.locatingDialog.dismiss();
                Intent i = new Intent(activity, CheckConfirmActivity.class);
                i.putExtra("screenPath", activity.mapLocationText);
                i.putExtra("location", activity.locationName);
                i.putExtra("time", activity.dateTimeText);
                i.putExtra("dateConvert", activity.dateText);
                i.putExtra("timeConvert", activity.timeText);
                activity.startActivity(i);
                break;
        }
    }
}
