/*
 * Moves a float linearly from startValue to endValue by the eased progress, stores it in
 * currentValue and writes it to alpha; 0 to 1 at 0.25 gives 0.25.
 */
package com.amap.api.camera;

public class FloatAnimation extends BaseAnimation {
    public float startValue = 0.0f;
    public float endValue = 1.0f;
    public float currentValue = 0.0f;

    public FloatAnimation(float startValue, float endValue) {
        super();
        this.startValue = startValue;
        this.endValue = endValue;

    }

    @Override
    protected void applyTransformation(float interTime, Transformation2 t) {
        currentValue = startValue + (endValue - startValue) * interTime;
        t.alpha = currentValue;

    }

}
