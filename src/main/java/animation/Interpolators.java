/*
 * Shared interpolation helpers: one reusable instance of each of five TimeInterpolators, plus
 * static functions that blend linearly between two float or int values.
 */
package animation;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import interpolator.EaseInInterpolator;
import interpolator.EaseInOutInterpolator;
import interpolator.EaseOutInterpolator;

public abstract class Interpolators {

    public static final TimeInterpolator linearInterpolator = new LinearInterpolator();
    public static final TimeInterpolator easeInInterpolator = new EaseInInterpolator();
    public static final TimeInterpolator easeOutInterpolator = new EaseOutInterpolator();
    public static final TimeInterpolator easeInOutInterpolator = new EaseInOutInterpolator();
    public static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * d is not clamped, so lerp(10, 20, 0.25) gives 12.5 and d of 1.5 gives 25.
     */
    public static float lerp(float startValue, float endValue, float d) {
        return startValue + d * (endValue - startValue);
    }

    /**
     * Maps point from [startPoint, endPoint] onto [startValue, endValue], clamped at both ends.
     * For example, lerpInRange(0, 100, 200, 400, 300) gives 50. If endPoint is not above
     * startPoint, one early return always fires, so the division never runs.
     */
    public static float lerpInRange(float startValue, float endValue, float startPoint, float endPoint, float point) {
        if (point <= startPoint) {
            return startValue;
        }
        if (point >= endPoint) {
            return endValue;
        }
        return lerp(startValue, endValue, (point - startPoint) / (endPoint - startPoint));
    }

    /**
     * Only the difference is rounded, and Math.round rounds halves up: lerpInt(0, 10, 0.25) is 3,
     * while lerpInt(10, 0, 0.25) is 8.
     */
    public static int lerpInt(int startValue, int endValue, float d) {
        return startValue + Math.round(d * (endValue - startValue));
    }
}
