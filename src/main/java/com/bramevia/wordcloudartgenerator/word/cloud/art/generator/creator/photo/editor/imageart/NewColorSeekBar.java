/*
 * Draws a rounded bar filled with a gradient through eight fixed colours and a round thumb at
 * position on a scale of 0 to 100. currentColor interpolates the same colours linearly, so the
 * thumb's fill matches the bar beneath it. Each touch event maps x to a position, redraws, and
 * reports the position and the colour.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal colour bar, positions 0 to 100; touching it moves the thumb and reports the colour
 * under it. It has no alpha bar, so the alpha position reported is always 0.
 */
public class NewColorSeekBar extends View {

    public interface OnColorChangeListener {
        void onColorChanged(int colorBarPosition, int alphaBarPosition, int color);
    }

    /** Whether picking a colour also asks for an opacity (the editor then hints at a zero one). */
    public static boolean opacityEnabled;

    /**
     * Eight stops spaced evenly over the 0 to 100 range, one step every 100/7 positions; onDraw
     * and currentColor both rely on that even spacing.
     */
    private static final int[] COLORS = {Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.BLACK};
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangeListener listener;
    /**
     * Always kept between 0 and 100 by setColorBarPosition.
     */
    private int position;

    public NewColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    public void setColorBarPosition(int position) {
        // Clamps so touches past either end still give a valid position.
        this.position = Math.max(0, Math.min(100, position));
        invalidate();
    }

    private int currentColor() {
        // Scales position onto the 7 gaps between stops: 50 gives 3.5, between GREEN (index 3) and
        // CYAN with t 0.5, which is rgb(0, 255, 128).
        float at = position / 100f * (COLORS.length - 1);
        // At 100, at is 7; capping i at 6 keeps i + 1 inside the array, and t becomes 1, giving
        // exactly BLACK.
        int i = Math.min((int) at, COLORS.length - 2);
        float t = at - i;
        int a = COLORS[i], b = COLORS[i + 1];
        return Color.rgb(Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * t),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * t),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height is both the thumb's reach and the inset at each end of the bar, so the
        // thumb circle never clips at the edges.
        float r = getHeight() / 2f;
        barPaint.setShader(new LinearGradient(r, 0, getWidth() - r, 0, COLORS, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(r, r / 2, getWidth() - r, getHeight() - r / 2, r / 2, r / 2, barPaint);
        // Maps 0 to 100 onto the span from r to width − r: with width 220 and height 20, position
        // 50 puts the thumb at x 110.
        float x = r + (getWidth() - 2 * r) * position / 100f;
        // One paint draws the filled thumb in the current colour and then a gray outline, so its
        // style and colour are reset before each pass.
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(currentColor());
        canvas.drawCircle(x, r, r * 0.8f, thumbPaint);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setColor(Color.GRAY);
        canvas.drawCircle(x, r, r * 0.8f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = getHeight() / 2f;
        // Inverse of the drawing map: with width 220 and height 20, a touch at x 110 gives (100 ×
        // 100) / 200 = 50; the max with 1 avoids dividing by zero when the view is no wider than
        // its height.
        setColorBarPosition(Math.round((event.getX() - r) * 100 / Math.max(1, getWidth() - 2 * r)));
        if (listener != null) {
            listener.onColorChanged(position, 0, currentColor());
        }
        // Claims the gesture so drag events keep arriving and the thumb follows the finger.
        return true;
    }
}
