/*
 * Interpolates an angle from "from" to "to" by the eased progress, keeps it in current and writes
 * it to the rotation field.
 */
package com.amap.api.camera;

public class RotateAnimation extends BaseAnimation {
    public float from = 0.0F;
    public float to = 1.0F;
    public float current = 0.0F;
    private float offsetX;
    private float offsetY;
    private float baseValue = 0.0F;
    private float baseOther = 0.0F;

    public RotateAnimation(float from, float to, float offsetX, float offsetY, float scale) {
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyTransformation(float interTime, Transformation2 t) {
        // Example: from 0 to 90 at eased progress 0.5 gives 45.
        float current = this.from + (this.to - this.from) * interTime;
        float scale = this.getScale();
        this.current = current;
        if (this.offsetX == 0.0F && this.offsetY == 0.0F) {
            t.rotation = current;
        } else {
            t.rotation = current;
        }
    }
}
