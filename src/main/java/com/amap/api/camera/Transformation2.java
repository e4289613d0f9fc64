/*
 * Output of one animation frame; NaN marks a field no animation has set. reset returns all six to
 * NaN, so each frame starts with nothing set.
 */
package com.amap.api.camera;

public class Transformation2 {
    public double translateX = Double.NaN;
    public double translateY = Double.NaN;
    public double alpha = Double.NaN;
    public double rotation = Double.NaN;
    public double scaleX = Double.NaN;
    public double scaleY = Double.NaN;

    public void reset() {
        this.translateX = Double.NaN;
        this.translateY = Double.NaN;
        this.alpha = Double.NaN;
        this.scaleY = Double.NaN;
        this.scaleX = Double.NaN;
        this.rotation = Double.NaN;
    }
}
