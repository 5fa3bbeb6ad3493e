/*
 * Interpolates floats with FloatEvaluator and snaps any result below 0.1 to 0; e.g. 1 to 0 at
 * fraction 0.95 gives 0.05, which returns 0.
 */
package app.fab.shadow;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

/**
 * 절단형 부동 소수점 평가자.
 */
public final class ClampedFloatEvaluator implements TypeEvaluator {

    public FloatEvaluator floatEvaluator;

    public ClampedFloatEvaluator() {
        floatEvaluator = new FloatEvaluator();
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        Float result = floatEvaluator.evaluate(fraction, (Float) startValue, (Float) endValue);
        // Negative results are also below 0.1, so they come out as 0 too.
        if (result < 0.1f) {
            return 0.0f;
        } else {
            return result;
        }
    }
}
