/*
 * Draws a movable box and turns touch gestures on it into moves, rotations, resizes or deletion.
 * On ACTION_DOWN it finds which corner handle, if any, was hit, and records the box's position,
 * size, rotation and centre on screen. Each ACTION_MOVE then recomputes the box from those start
 * values and the raw finger position, and every phase is passed to the subclass through report.
 * Subclasses supply the content through drawContent and turn on the edit handle through canEdit.
 */
package widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Common part of the text and image stickers: a box placed in its RelativeLayout parent by x, y,
 * size and rotation. While the border shows, its corner handles delete (top left), edit (bottom
 * left, text only), rotate (top right) and scale (bottom right) the sticker; a touch anywhere else
 * drags it.
 */
abstract class StickerView extends View {
    /**
     * Part codes passed to report. DRAG also stands for any touch while the border is hidden.
     */
    static final int DRAG = 0, DELETE = 1, EDIT = 2, ROTATE = 3, SCALE = 4;
    static final int DOWN = 0, MOVE = 1, UP = 2, CANCEL = 3;

    /**
     * draggable only stops drag moves. scalable hides and disables both the rotate handle and the
     * scale handle.
     */
    boolean borderVisible, draggable = true, scalable = true;
    /**
     * Drag bounds in the parent's pixels. While either value is 0, drags are not clamped.
     */
    int containerWidth, containerHeight;
    /**
     * Handle radius in pixels (12 dp). The handle hit squares and the minimum size under scaling
     * are derived from it.
     */
    final float handleRadius;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode;
    /**
     * Values captured at ACTION_DOWN. Every move is computed from them rather than from the
     * previous move, so rounding does not build up.
     */
    private float downX, downY, startX, startY, startRotation, startAngle, startDistance, centerX, centerY;
    private int startWidth, startHeight;

    StickerView(Context context) {
        super(context);
        handleRadius = DpUtils.toPx(context, 12);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DpUtils.toPx(context, 1));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setPathEffect(new DashPathEffect(new float[]{12, 8}, 0));
        handlePaint.setTextAlign(Paint.Align.CENTER);
        handlePaint.setTextSize(handleRadius);
    }

    /** Tells the listener about a touch of the given part (DRAG ... SCALE) in the given phase. */
    abstract void report(int part, int phase);

    abstract void drawContent(Canvas canvas);

    boolean canEdit() {
        return false;
    }

    /**
     * Size goes into new RelativeLayout params and takes effect at the next layout, while x, y and
     * rotation apply at once; rotation turns about the view's pivot.
     */
    void place(float x, float y, int width, int height, float rotation) {
        setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        setX(x);
        setY(y);
        setRotation(rotation);
    }

    /**
     * Hiding the border also turns every touch into a drag, because partAt checks the border
     * first.
     */
    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawContent(canvas);
        if (!borderVisible) {
            return;
        }
        // The border is inset by the handle radius so that circles centred on its corners fit
        // inside the view.
        float r = handleRadius, w = getWidth(), h = getHeight();
        canvas.drawRect(r, r, w - r, h - r, borderPaint);
        drawHandle(canvas, r, r, Color.RED, "X");
        if (canEdit()) {
            drawHandle(canvas, r, h - r, Color.rgb(255, 152, 0), "E");
        }
        if (scalable) {
            drawHandle(canvas, w - r, r, Color.rgb(33, 150, 243), "R");
            drawHandle(canvas, w - r, h - r, Color.rgb(76, 175, 80), "S");
        }
    }

    private void drawHandle(Canvas canvas, float x, float y, int color, String label) {
        handlePaint.setColor(color);
        canvas.drawCircle(x, y, handleRadius, handlePaint);
        handlePaint.setColor(Color.WHITE);
        canvas.drawText(label, x, y + handleRadius / 3, handlePaint);
    }

    private int partAt(float x, float y) {
        if (!borderVisible) {
            return DRAG;
        }
        // Each handle reacts within a square of twice the radius from its corner. With a 200 × 100
        // view and r = 30, a touch at (190, 10) is right and top, so it is ROTATE if scalable and
        // DRAG otherwise.
        float reach = handleRadius * 2;
        boolean left = x < reach, right = x > getWidth() - reach, top = y < reach, bottom = y > getHeight() - reach;
        if (left && top) {
            return DELETE;
        } else if (left && bottom && canEdit()) {
            return EDIT;
        } else if (right && top && scalable) {
            return ROTATE;
        } else if (right && bottom && scalable) {
            return SCALE;
        }
        return DRAG;
    }

    private float angle(float rawX, float rawY) {
        // Screen y grows downward, so a positive angle turns clockwise, the same sense as
        // View.setRotation.
        return (float) Math.toDegrees(Math.atan2(rawY - centerY, rawX - centerX));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used because the view moves, turns and resizes during the
        // gesture, which would shift its local coordinates.
        float rawX = event.getRawX(), rawY = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = partAt(event.getX(), event.getY());
                // The sticker removes itself before the listener is told, and no start values are
                // recorded.
                if (mode == DELETE) {
                    ((ViewGroup) getParent()).removeView(this);
                    report(DELETE, DOWN);
                    return true;
                }
                downX = rawX;
                downY = rawY;
                startX = getX();
                startY = getY();
                startWidth = getWidth();
                startHeight = getHeight();
                startRotation = getRotation();
                int[] parent = new int[2];
                ((View) getParent()).getLocationOnScreen(parent);
                // Centre on screen is the parent's screen origin plus this view's x and y plus
                // half its size. Rotation about the centre leaves this point where it is.
                centerX = parent[0] + startX + startWidth / 2f;
                centerY = parent[1] + startY + startHeight / 2f;
                startAngle = angle(rawX, rawY);
                // Kept at least 1 px so the scale ratio never divides by zero.
                startDistance = Math.max(1, (float) Math.hypot(rawX - centerX, rawY - centerY));
                report(mode, DOWN);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG && draggable) {
                    float x = startX + rawX - downX, y = startY + rawY - downY;
                    // The sticker's centre stays inside the container it was given.
                    if (containerWidth > 0 && containerHeight > 0) {
                        // Worked case: with a 1000 px wide container and a 200 px wide sticker, x
                        // stays between -100 and 900.
                        x = Math.max(-startWidth / 2f, Math.min(containerWidth - startWidth / 2f, x));
                        y = Math.max(-startHeight / 2f, Math.min(containerHeight - startHeight / 2f, y));
                    }
                    setX(x);
                    setY(y);
                } else if (mode == ROTATE) {
                    // The finger's turn around the centre is added to the start rotation. Moving
                    // from straight right of the centre (0°) to straight below it (90°) turns the
                    // sticker 90° clockwise.
                    setRotation(startRotation + angle(rawX, rawY) - startAngle);
                } else if (mode == SCALE) {
                    // Scale is the ratio of finger distances from the centre. 100 px at down and
                    // 150 px now give 1.5, so 200 × 100 becomes 300 × 150, never below 4 radii on
                    // a side.
                    float scale = (float) Math.hypot(rawX - centerX, rawY - centerY) / startDistance;
                    int w = Math.max((int) (4 * handleRadius), (int) (startWidth * scale));
                    int h = Math.max((int) (4 * handleRadius), (int) (startHeight * scale));
                    // x and y shift by half the size change so the centre stays put; for example,
                    // (200 - 300) / 2 moves x by -50.
                    place(startX + (startWidth - w) / 2f, startY + (startHeight - h) / 2f, w, h, getRotation());
                }
                // An EDIT touch reports only DOWN and its end phase, with no MOVE.
                if (mode != EDIT) {
                    report(mode, MOVE);
                }
                break;
            case MotionEvent.ACTION_UP:
                report(mode, UP);
                break;
            case MotionEvent.ACTION_CANCEL:
                report(mode, CANCEL);
                break;
        }
        // Consuming every event keeps the whole gesture on this view.
        return true;
    }
}
