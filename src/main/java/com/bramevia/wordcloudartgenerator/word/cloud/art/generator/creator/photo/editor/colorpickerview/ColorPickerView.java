/*
 * Draws a saturation/value square filling the left seven eighths of the view, with a hue bar at
 * the far right, and keeps the chosen colour as HSV in hsv. A touch that starts in the bar moves
 * the hue, one that starts in the square moves saturation and value, and every touch event redraws
 * and reports the resulting colour. onSizeChanged must run before drawing or touch, because both
 * rely on the split it computes.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.colorpickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour picker: a saturation/value square for the current hue and a hue bar at its right. Touching
 * either picks a colour and reports it to the listener.
 */
public class ColorPickerView extends View {
    /**
     * Hue 0 to 360, saturation and value 0 to 1; starts at full red.
     */
    private final float[] hsv = new float[]{0f, 1f, 1f};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangedListener listener;
    /**
     * Right edge of the square and left edge of the hue bar in pixels; for a width of 320 the
     * square is 280 wide, the gap 10, and the bar spans 290 to 320.
     */
    private int svWidth, barLeft;
    /**
     * Decided on ACTION_DOWN and kept for the rest of the gesture, so dragging across the gap does
     * not switch what is being changed.
     */
    private boolean touchingHue;

    public interface OnColorChangedListener {
        void onColorChanged(int newColor);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(4f);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    /** Shows the colour; the listener hears of it only when callback is true. */
    public void setColor(int color, boolean callback) {
        // Overwrites all three HSV parts at once, so the hue bar marker jumps to the colour's hue
        // too.
        Color.colorToHSV(color, hsv);
        invalidate();
        if (callback && listener != null) {
            listener.onColorChanged(getColor());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        svWidth = w * 7 / 8;
        barLeft = svWidth + w / 32;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        // Value runs from white at the top to black at the bottom; multiplied by the saturation
        // gradient, white to the pure hue left to right, it gives every saturation/value pair of
        // the current hue.
        Shader value = new LinearGradient(0, 0, 0, h, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        Shader saturation = new LinearGradient(0, 0, svWidth, 0, Color.WHITE, Color.HSVToColor(new float[]{hsv[0], 1f, 1f}), Shader.TileMode.CLAMP);
        paint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(0, 0, svWidth, h, paint);
        // Seven stops at 0, 60, to 300 degrees, then back to red, so the bar runs red, yellow,
        // green, cyan, blue, magenta, red from top to bottom, matching the mapping hue = y /
        // height × 360.
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60f % 360f, 1f, 1f});
        }
        hues[6] = Color.RED;
        paint.setShader(new LinearGradient(0, 0, 0, h, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(barLeft, 0, getWidth(), h, paint);
        // The ring is black over bright colours and white over dark ones so it stays visible.
        markerPaint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        // Saturation maps to x and value to y with full value at the top, the inverse of the touch
        // mapping below.
        canvas.drawCircle(hsv[1] * svWidth, (1f - hsv[2]) * h, 12f, markerPaint);
        markerPaint.setColor(Color.BLACK);
        float hueY = hsv[0] / 360f * h;
        canvas.drawRect(barLeft, hueY - 4f, getWidth(), hueY + 4f, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchingHue = event.getX() >= barLeft;
        }
        // Touch height as a fraction from 0 at the top to 1 at the bottom, clamped so dragging
        // past the edges keeps the colour in range.
        float y = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
        if (touchingHue) {
            // Capping at 359.9 keeps the hue below 360; a touch at the very bottom still gives
            // red.
            hsv[0] = Math.min(y * 360f, 359.9f);
        } else {
            // Saturation is clamped too, since x can pass the square's right edge during a drag.
            hsv[1] = Math.max(0f, Math.min(1f, event.getX() / svWidth));
            hsv[2] = 1f - y;
        }
        invalidate();
        if (listener != null) {
            listener.onColorChanged(getColor());
        }
        // Returning true claims the gesture, so move and up events keep coming to this view.
        return true;
    }
}
