package gesture;

import android.graphics.PointF;

/**
 * A 2-D vector (the span between two fingers) and the angle between two of them.
 */
public class RotationTracker extends PointF {

    /** Signed angle in degrees that turns vector from onto vector to. */
    public static float getAngle(RotationTracker from, RotationTracker to) {
        return (float) Math.toDegrees(Math.atan2(to.y, to.x) - Math.atan2(from.y, from.x));
    }
}
