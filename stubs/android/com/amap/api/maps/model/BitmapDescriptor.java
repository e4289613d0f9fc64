// Stand-in for the AMap map SDK type com.amap.api.maps.model.BitmapDescriptor (not that SDK): only the members the project
// (the check-in screens and its camera code) and the stand-in map call, written from those callers.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * An icon: a bitmap, or a drawable resource decoded when the map first draws it.
 */
public class BitmapDescriptor {
    private final int resourceId;
    private Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /**
     * The icon's bitmap, or null when it has none (the resource is not a bitmap).
     */
    public Bitmap getBitmap(Context context) {
        if (bitmap == null && resourceId != 0) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        }
        return bitmap;
    }
}
