/*
 * Tracks a two-finger gesture from raw touch events. Each event with two or more pointers updates
 * the midpoint of pointers 0 and 1 and the vector between them. The gesture starts only if
 * onScaleBegin returns true. After that, each move calls onScale, and only a true return moves the
 * base span, so getScaleFactor builds up across moves that the callback turns down.
 */
package gesture;

import android.view.MotionEvent;
import android.view.View;

/**
 * Follows the first two fingers on a view: their focus point (midpoint), the span vector between
 * them and the scale factor of the span since the last accepted onScale.
 */
public class MultiTouchDetector {

    public static class ScaleRotateCallback {
        public boolean onScaleBegin(View view, MultiTouchDetector detector) {
            return true;
        }

        public boolean onScale(View view, MultiTouchDetector detector) {
            return false;
        }
    }

    private final ScaleRotateCallback callback;
    private boolean inProgress;
    private float focusX, focusY, previousSpan, currentSpan;
    private final RotationTracker spanVector = new RotationTracker();

    public MultiTouchDetector(ScaleRotateCallback callback) {
        this.callback = callback;
    }

    /** Always consumes the event, so the view keeps receiving the gesture. */
    public boolean onTouchEvent(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || (action == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() <= 2)) {
            inProgress = false;
        } else if (event.getPointerCount() >= 2) {
            focusX = (event.getX(0) + event.getX(1)) / 2;
            focusY = (event.getY(0) + event.getY(1)) / 2;
            spanVector.set(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
            currentSpan = spanVector.length();
            if (!inProgress) {
                previousSpan = currentSpan;
                inProgress = callback.onScaleBegin(view, this);
            } else if (action == MotionEvent.ACTION_MOVE && callback.onScale(view, this)) {
                previousSpan = currentSpan;
            }
        }
        return true;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    public float getScaleFactor() {
        // Example: a base span of 100 and a current span of 150 give 1.5. A zero base span, when
        // both fingers touch one point, gives 1 rather than a division by zero.
        return previousSpan > 0 ? currentSpan / previousSpan : 1;
    }

    public RotationTracker getCurrentSpanVector() {
        return spanVector;
    }
}
