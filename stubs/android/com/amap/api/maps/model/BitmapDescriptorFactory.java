// Stand-in for the AMap map SDK type com.amap.api.maps.model.BitmapDescriptorFactory (not that SDK): only the members the project
// (the check-in screens and its camera code) and the stand-in map call, written from those callers.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(0, bitmap);
    }
}
