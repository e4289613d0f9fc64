// Stand-in for the AMap map engine type com.autonavi.amap.mapcore.ADGLMapAnimGroup (not that SDK): only the members
// that the project's camera code (com.amap.api.camera) and the stand-in map call, written from them.
package com.autonavi.amap.mapcore;

import android.os.SystemClock;

/**
 * Moves the camera from where it is when the animation starts to a target centre and zoom over a
 * duration. Groups of the same type stand for the same kind of camera change; _needMove tells that
 * the group moves the centre.
 */
public class ADGLMapAnimGroup extends ADGLAnimation {
    public boolean _needMove;
    private final int type;
    private final long duration;
    private long startTime = -1;
    private boolean over;
    private final IPoint fromCenter = new IPoint();
    private float fromZoom;
    private IPoint toCenter;
    private float toZoom = Float.NaN;

    public ADGLMapAnimGroup(int type, long duration) {
        this.type = type;
        this.duration = duration;
    }

    public void setToCameraCenter(IPoint geoCenter) {
        this.toCenter = geoCenter;
        this._needMove = true;
    }

    public void setToMapZoom(float zoom) {
        this.toZoom = zoom;
    }

    public boolean typeEqueal(ADGLMapAnimGroup other) {
        return other != null && other.type == type;
    }

    @Override
    public boolean isOver() {
        return over;
    }

    @Override
    public void doAnimation(MapProjection projection) {
        long now = SystemClock.uptimeMillis();
        if (startTime < 0) {
            startTime = now;
            projection.getGeoCenter(fromCenter);
            fromZoom = projection.getMapZoomer();
        }
        float fraction = duration <= 0 ? 1f : Math.min(1f, (now - startTime) / (float) duration);
        if (toCenter != null) {
            projection.setGeoCenter(fromCenter.x + Math.round((toCenter.x - fromCenter.x) * fraction),
                    fromCenter.y + Math.round((toCenter.y - fromCenter.y) * fraction));
        }
        if (!Float.isNaN(toZoom)) {
            projection.setMapZoomer(fromZoom + (toZoom - fromZoom) * fraction);
        }
        projection.recalculate();
        over = fraction >= 1f;
    }
}
