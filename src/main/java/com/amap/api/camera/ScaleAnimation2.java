/*
 * Interpolates the x and y scale factors separately by the eased progress and writes them to
 * scaleX and scaleY.
 */
package com.amap.api.camera;

public class ScaleAnimation2 extends BaseAnimation {
    private float fromX;
    private float toX;
    private float fromY;
    private float toY;
    private float pivotX;
    private float pivotY;
    private int pivotXType = 0;
    private int pivotYType = 0;
    private int mFromXType = 0;
    private int mToXType = 0;

    public ScaleAnimation2(float fromX, float toX, float fromY, float toY) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        this.pivotX = 0.0F;
        this.pivotY = 0.0F;
    }

    @Override
    protected void applyTransformation(float interTime, Transformation2 t) {
        // An axis whose from and to are both 1 is written as exactly 1 instead of being computed.
        float sy = 1.0F;
        float scale = this.getScale();
        float sx;
        if (this.fromX == 1.0F && this.toX == 1.0F) {
            sx = 1.0F;
        } else {
            // Example: fromX 1 and toX 2 at eased progress 0.5 give 1.5.
            sx = this.fromX + (this.toX - this.fromX) * interTime;
        }

        if (this.fromY != 1.0F || this.toY != 1.0F) {
            sy = this.fromY + (this.toY - this.fromY) * interTime;
        }

        if (this.pivotX == 0.0F && this.pivotY == 0.0F) {
            t.scaleX = sx;
            t.scaleY = sy;
        } else {
            t.scaleX = sx;
            t.scaleY = sy;
        }

    }
}
