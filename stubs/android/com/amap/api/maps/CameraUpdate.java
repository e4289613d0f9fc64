// Stand-in for the AMap map SDK type com.amap.api.maps.CameraUpdate (not that SDK): only the members the project
// (the check-in screens) calls, written from those callers. 
package com.amap.api.maps;

/**
 * A camera change for AMap.moveCamera: it carries the project's own camera update
 * (com.amap.api.camera), which the map runs against its projection.
 */
public final class CameraUpdate {
    final com.amap.api.camera.CameraUpdate cameraUpdate;

    CameraUpdate(com.amap.api.camera.CameraUpdate cameraUpdate) {
        this.cameraUpdate = cameraUpdate;
    }
}
