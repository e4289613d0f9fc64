/*
 * Converts longitude/latitude points between the coordinate systems the public methods are named
 * after, using a native library when it can be loaded and Java math otherwise. wgsToGcj loads the
 * native library once per process if its file exists. convertPoint then tries the native converter
 * and falls back to CoordTransform.toGcj on a nonzero result or an exception. wgsToGcjSimple runs
 * a two-pass correction built on gcjToBd09, and bd09ToGcj passes the result of bd09ToWgs into
 * wgsToGcj. Most failures are caught and hand back the input.
 */
package com.amap.api.camera;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.autonavi.amap.mapcore.CoordUtil;
import com.autonavi.amap.mapcore.DPoint;

import java.io.File;
import java.math.BigDecimal;

public class CoordinateConverter {
    static double PI = 3.14159265358979324D;

    /**
     * Small periodic term added to the radius in gcjToBd09: value times 3000 is read as degrees,
     * and its sine is scaled to at most 2e-5.
     */
    private static double transformLatOffset(double value) {
        return Math.sin(3000.0D * value * (PI / 180D)) * 2.0E-5D;
    }

    public static double transformLat(double x, double y) {
        return Math.cos(y / 100000.0D) * (x / 18000.0D) + Math.sin(x / 100000.0D) * (y / 9000.0D);
    }

    private static double roundTo(double value, int scale) {
        // Mode 4 is BigDecimal.ROUND_HALF_UP; new BigDecimal(double) uses the exact binary value,
        // so ties are judged on that value.
        return (new BigDecimal(value)).setScale(scale, 4).doubleValue();
    }

    private static double transformLngOffset(double value) {
        return Math.cos(3000.0D * value * (PI / 180D)) * 3.0E-6D;
    }

    public static double transformLng(double x, double y) {
        return Math.sin(y / 100000.0D) * (x / 18000.0D) + Math.cos(x / 100000.0D) * (y / 9000.0D);
    }

    /**
     * A null context returns null. Loading is retried on each call until it first succeeds; a
     * failed load is ignored and convertPoint then takes the Java path.
     */
    public static LatLng wgsToGcj(Context context, LatLng latLng) {
        if (context == null) {
            return null;
        } else {
            String libraryPath = NativeLibUtil.getLibPath(context, "libwgs2gcj.so");
            if (!TextUtils.isEmpty(libraryPath) && new File(libraryPath).exists() && !libraryLoaded) {
                try {
                    System.load(libraryPath);
                    libraryLoaded = true;
                } catch (Throwable e) {

                }

            }

            DPoint gcjPoint = convertPoint(new DPoint(latLng.longitude, latLng.latitude), libraryLoaded);
            // DPoint holds longitude in x and latitude in y, so the two are swapped back into
            // LatLng's order.
            return new LatLng(gcjPoint.y, gcjPoint.x, false);
        }
    }

    public static LatLng wgsToGcjSimple(LatLng latLng) {
        if (latLng != null) {
            try {
                DPoint point = new DPoint(latLng.longitude, latLng.latitude);
                // Two passes of iterateShift; any exception returns the input unchanged.
                point = iterateShift(point, 2);
                return new LatLng(point.y, point.x, false);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        return latLng;
    }

    /**
     * One correction step: with p the input and o the offset, the result is 2p - o - gcjToBd09(p -
     * o), rounded to 8 decimal places.
     */
    private static DPoint deltaShift(double x, double y, double offsetX, double offsetY) {
        DPoint result = new DPoint();
        double shiftedX = x - offsetX;
        double shiftedY = y - offsetY;
        DPoint converted = gcjToBd09(shiftedX, shiftedY);
        result.x = roundTo(x + shiftedX - converted.x, 8);
        result.y = roundTo(y + shiftedY - converted.y, 8);
        return result;
    }

    /**
     * Starts from fixed offsets; after each pass the offset becomes input minus result, so the
     * second pass corrects using the first pass's error. Zero iterations return null.
     */
    private static DPoint iterateShift(DPoint point, int iterations) {
        double offsetX = 0.006401062D;
        double offsetY = 0.0060424805D;
        DPoint result = null;

        for (int index = 0; index < iterations; ++index) {
            result = deltaShift(point.x, point.y, offsetX, offsetY);
            offsetX = point.x - result.x;
            offsetY = point.y - result.y;
        }

        return result;
    }

    /**
     * A nonzero native return code counts as failure; any exception outside the native call
     * returns the input point unchanged.
     */
    private static DPoint convertPoint(DPoint point, boolean useNative) {
        try {
            double[] wgsPoint = new double[]{point.x, point.y};
            double[] gcjPoint = new double[2];
            if (useNative) {
                try {
                    int convertResult = CoordUtil.convertToGcj(wgsPoint, gcjPoint);
                    if (convertResult != 0) {
                        gcjPoint = CoordTransform.toGcj(wgsPoint[0], wgsPoint[1]);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    gcjPoint = CoordTransform.toGcj(wgsPoint[0], wgsPoint[1]);
                }
            } else {
                gcjPoint = CoordTransform.toGcj(wgsPoint[0], wgsPoint[1]);
            }

            point = new DPoint(gcjPoint[0], gcjPoint[1]);
        } catch (Throwable t) {
        }

        return point;
    }

    private static boolean libraryLoaded = false;

    private static DPoint bd09ToWgs(double lng, double lat) {
        // Scaled by 100000, truncated toward zero by the long cast, then reduced modulo 36000000.
        double x = (long) (lng * 100000.0D) % 36000000L;
        double y = (long) (lat * 100000.0D) % 36000000L;
        int firstX = (int) (-transformLat(x, y) + x);
        int firstY = (int) (-transformLng(x, y) + y);
        // Second pass: x is recomputed from the first estimate, offset by 1 in the input's sign,
        // and truncated; y does the same using secondX.
        int secondX = (int) ((x > 0.0D ? 1 : -1) + (-transformLat((double) firstX, (double) firstY) + x));
        double secondY = -transformLng(secondX, firstY) + y;
        int ySign = y > 0.0D ? 1 : -1;
        return new DPoint(secondX / 100000.0D, (int) (ySign + secondY) / 100000.0D);
    }

    private static DPoint gcjToBd09(double x, double y) {
        DPoint result = new DPoint();
        // Angle and radius of (x, y) get small cosine and sine corrections; the point is then
        // rebuilt and shifted by fixed offsets.
        double angle = Math.atan2(y, x) + transformLngOffset(x);
        double radius = Math.sqrt(x * x + y * y) + transformLatOffset(y);
        x = Math.cos(angle) * radius + 0.0065D;
        y = Math.sin(angle) * radius + 0.006D;
        result.x = roundTo(x, 8);
        result.y = roundTo(y, 8);
        return result;
    }

    public static LatLng bd09ToGcj(Context context, LatLng latLng) {
        try {
            // Exceptions, including one from a null latLng, are printed and the input is returned;
            // a null context makes wgsToGcj return null.
            DPoint point = bd09ToWgs(latLng.longitude, latLng.latitude);
            latLng = wgsToGcj(context, new LatLng(point.y, point.x, false));
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return latLng;
    }
}
