/*
 * Turns touches on a view into dragging, pinch scaling and optional rotation by writing the view's
 * translation, pivot, scale and rotation properties. onTouch hands each event first to a
 * MultiTouchDetector, whose TransformGestureListener applies each update's scale, rotation and
 * focus movement through applyTransformState. When no multi-touch gesture is running, the event
 * goes to a GestureDetector whose gesture callbacks all return false. Single-finger moves are
 * tracked by pointer id and applied through translateView only while no multi-touch gesture runs.
 * Static fields such as savedX, savedY, touching and activeView hold the last touched view and the
 * position of TextonPhoto_Editpage.textOverlayLayout.
 */
package app.ui;

import gesture.MultiTouchDetector;
import gesture.RotationTracker;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.activities.TextonPhoto_Editpage;

public class ViewTransformTouchListener implements View.OnTouchListener, GestureDetector.OnGestureListener {

    /**
     * Copied from TextonPhoto_Editpage.textOverlayLayout on every touch and on every transform
     * update.
     */
    public static float savedX, savedY;
    public static boolean touching;
    ImageView targetImage;
    /**
     * Rotation starts off, so onScale passes 0 degrees until it is enabled. Translation and
     * scaling start on.
     */
    boolean rotationEnabled = false;
    boolean translationEnabled = true;
    boolean scalingEnabled = true;
    static View activeView;
    /**
     * Id of the pointer that drives single-finger dragging. It is INVALID_POINTER_ID between
     * gestures, so ACTION_MOVE then finds no index and moves nothing.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    public static int upCodeA,upCodeB;
    /**
     * Local position of the active pointer, set at ACTION_DOWN or when the active pointer changes;
     * drag offsets are measured from it.
     */
    private float lastFocusX;
    private float lastFocusY;

    // Holds the required information for applying transformations.
    private class TransformParams
    {
        float scale;
        float rotation; // In degrees
        float translateX;
        float translateY;
        float pivotX;
        float pivotY;
        float minScale;
        float maxScale;
    }

    private static void applyTransform(View view, ViewTransformTouchListener.TransformParams params)
    {
        applyTransformState(view, params);
    }

    /**
     * Receives multi-touch updates and turns the incremental scale, rotation and focus-point translation
     * into a transformation of the touched view.
     */
    private class TransformGestureListener extends MultiTouchDetector.ScaleRotateCallback {
        private float startX;
        private float startY;
        private RotationTracker rotationTracker = new RotationTracker();

        @Override
        public boolean onScaleBegin(View view, MultiTouchDetector detector) {
            activeView = view;
            startX = detector.getFocusX();
            startY = detector.getFocusY();
            // Seeds the tracker with the span vector between the fingers, so later angles are
            // measured from the start of the gesture.
            rotationTracker.set(detector.getCurrentSpanVector());
            return true;
        }

        @Override
        public boolean onScale(View view, MultiTouchDetector detector) {

            activeView = view;

            ViewTransformTouchListener.TransformParams params = new ViewTransformTouchListener.TransformParams();

            // With scaling off, a factor of 1 leaves the scale unchanged after the multiplication
            // in applyTransformState.
            params.scale = scalingEnabled ? detector.getScaleFactor() : 1f;
            params.rotation = rotationEnabled ? RotationTracker.getAngle(rotationTracker, detector.getCurrentSpanVector()) : 0;
            // Offset of the current focus from the focus at gesture start, handed to
            // translateView, which maps it through the view's matrix.
            params.translateX = translationEnabled ? detector.getFocusX() - startX : 0;
            params.translateY = translationEnabled ? detector.getFocusY() - startY : 0;
            params.pivotX = startX;
            params.pivotY = startY;
            // The clamp in applyTransformState keeps the scale between half and ten times the
            // original size.
            params.minScale = 0.5f;
            params.maxScale = 10f;

            applyTransform(view, params);

            return false;
        }
    }

    /**
     * Wraps an angle by one turn toward the range -180 to 180. For example, 190 becomes -170 and
     * -200 becomes 160. Only one turn is removed, so inputs beyond plus or minus 540 stay outside
     * the range.
     */
    private static float normalizeAngle(float degrees) {
        if (degrees > 180.0f)
            degrees -= 360.0f;
        else if (degrees < -180.0f)
            degrees += 360.0f;
        return degrees;
    }

    /**
     * Translates the content of a view by a given translation vector
     */
    private static void translateView(View view, float transX, float transY) {
        // Convert translation vector to view's local coordinates
        Matrix m = view.getMatrix();
        // mapVectors applies the matrix's scale and rotation but not its translation, turning a
        // local delta into a change of the view's translation in its parent.
        float[] vector = new float[]{transX, transY};
        m.mapVectors(vector);

        float curX = view.getTranslationX();
        float curY = view.getTranslationY();

        view.setTranslationX(curX + vector[0]);
        view.setTranslationY(curY + vector[1]);
    }

    /**
     * Changing the pivot of a scaled or rotated view moves it on screen. This maps the local
     * origin before and after the change and subtracts the shift from the translation, so the view
     * stays put. Nothing happens when the pivot is already at px, py.
     */
    private static void setPivotKeepPosition(View view, float px, float py) {
        if ((view.getPivotX() != px) || (view.getPivotY() != py)) {
            float[] p1 = new float[]{0, 0};
            view.getMatrix().mapPoints(p1);
            view.setPivotX(px);
            view.setPivotY(py);
            float[] p2 = new float[]{0, 0};
            view.getMatrix().mapPoints(p2);
            float tx = p2[0] - p1[0];
            float ty = p2[1] - p1[1];
            view.setTranslationX(view.getTranslationX() - tx);
            view.setTranslationY(view.getTranslationY() - ty);
        }
    }

    /**
     * Applies transformations to update a view's display matrix.
     */
    private static void applyTransformState(View view, ViewTransformTouchListener.TransformParams params) {

        savedX = TextonPhoto_Editpage.textOverlayLayout.getX();
        savedY = TextonPhoto_Editpage.textOverlayLayout.getY();
        activeView = view;

        // The pivot is set first so the scale and rotation below turn about the focus point where
        // the gesture started.
        setPivotKeepPosition(view, params.pivotX, params.pivotY);
        translateView(view, params.translateX, params.translateY);
        float scale = view.getScaleX() * params.scale;
        // Clamps the accumulated scale, not each update's factor. For example, a current scale of
        // 9.5 times a factor of 1.2 gives 11.4, which is stored as 10.
        scale = Math.max(params.minScale, Math.min(params.maxScale, scale));
        view.setScaleX(scale);
        view.setScaleY(scale);

        // Rotation accumulates on the view's current angle and is then wrapped by normalizeAngle.
        float rot = view.getRotation() + params.rotation;
        view.setRotation(normalizeAngle(rot));
    }

    /**
     * Field initializers run before the constructor body, so both detectors exist when the
     * double-tap listener is attached.
     */
    private MultiTouchDetector scaleDetector = new MultiTouchDetector(new TransformGestureListener());
    private GestureDetector gestureDetector = new GestureDetector(this);

    public ViewTransformTouchListener()
    {
        // Of the double-tap callbacks, only onSingleTapConfirmed reports the event as handled.
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener()
        {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        touching = true;

        savedX = TextonPhoto_Editpage.textOverlayLayout.getX();
        savedY = TextonPhoto_Editpage.textOverlayLayout.getY();
        activeView = v;


        // The multi-touch detector sees every event first. The GestureDetector only gets the event
        // when no multi-touch gesture is running.
        scaleDetector.onTouchEvent(v, event);
        boolean result = scaleDetector.isInProgress();
        if (!result) {
            result = gestureDetector.onTouchEvent(event);
        }

        // With translation disabled, the event is consumed here and the single-finger tracking
        // below is skipped.
        if (!translationEnabled) {
            return true;
        }


        int action = event.getAction();
        System.out.println("upppppp 01010   "+savedX+" "+savedY);
        System.out.println("upppppp 00000000   "+TextonPhoto_Editpage.textOverlayLayout.getX()+" "+TextonPhoto_Editpage.textOverlayLayout.getY());
        // Masking strips the pointer-index bits, so ACTION_POINTER_UP matches whichever finger
        // lifted.
        int actionCode = action & MotionEvent.ACTION_MASK;
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN: {
                // When set, targetImage is drawn partly transparent from ACTION_DOWN until
                // ACTION_UP.
                if (targetImage != null)
                    targetImage.setAlpha(150);
                // Remember where we started (for dragging)
                lastFocusX = event.getX();
                lastFocusY = event.getY();
                // Save the ID of this pointer
                activePointerId = event.getPointerId(0);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
            {
                //The pressed pointer is lifted
                // Extract the index of the pointer that left the touch sensor
                int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int activePointerId = event.getPointerId(pointerIndex);

                if (activePointerId == this.activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    lastFocusX = event.getX(newPointerIndex);
                    lastFocusY = event.getY(newPointerIndex);
                    this.activePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            {
                if(targetImage !=null)
                    targetImage.setAlpha(255);
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                System.out.println("upppppp  " + activePointerId);
                System.out.println("upppppp 222222   "+upCodeA+" "+upCodeB);

                break;

            }
            case MotionEvent.ACTION_CANCEL:
            {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            }

            case MotionEvent.ACTION_MOVE:
            {
                // Find the index of the active pointer and fetch its position
                int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex != -1) {
                    final float x = event.getX(pointerIndex);
                    final float y = event.getY(pointerIndex);
                    // Dragging is held back while the multi-touch detector runs, so a pinch does
                    // not also drag the view.
                    if (!scaleDetector.isInProgress()) {
                        // Coordinates are relative to v, which moves with each translation, so
                        // lastFocusX is not updated. The difference is how far the finger has slid
                        // across the view since touch down.
                        float dx = x - lastFocusX;
                        float dy = y - lastFocusY;
                        translateView(v, dx, dy);
                    }
                }
                break;


            }
            default:{
                break;
            }
        }

        // When nothing has consumed the event yet, the result is the return value of a second
        // onTouchEvent call on the multi-touch detector.
        if (!result) {
            result = scaleDetector.onTouchEvent(v, event);
        }

        return result;
    }


    /**
     * The GestureDetector's gesture callbacks in this class all return false, so it never reports
     * these gestures as handled.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
