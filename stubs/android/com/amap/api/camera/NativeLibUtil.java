// Part of the stand-in for the AMap map SDK (not that SDK): where the app's native libraries lie, named by the project's camera code in
// this package and missing from it; only the members those files call, written from them.
package com.amap.api.camera;

import android.content.Context;

import java.io.File;

public class NativeLibUtil {
    /**
     * The path the named library would have among the app's native libraries.
     */
    public static String getLibPath(Context context, String libraryName) {
        return new File(context.getApplicationInfo().nativeLibraryDir, libraryName).getAbsolutePath();
    }
}
