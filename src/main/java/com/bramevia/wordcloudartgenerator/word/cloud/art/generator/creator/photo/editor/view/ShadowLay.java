/*
 * A FrameLayout that paints a rounded-rectangle drop shadow behind its children as a background
 * bitmap. The constructor reads the corner radius, shadow radius, x/y offsets and shadow colour
 * from XML attributes, then pads the layout by radius plus offset so children sit inside the
 * shadow margin. Once the view has a positive size, onSizeChanged (or onLayout while redrawPending
 * is set) renders a bitmap of the whole view and installs it as the background. sizeDirty is never
 * set false here, so every valid size change rebuilds the bitmap.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.view;

import constants.ColorRes;
import constants.DimenRes;
import constants.StyleableRes;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLay extends FrameLayout {

    private float shadowRadius;
    private float cornerRadius;
    private float shadowDx;
    private float shadowDy;
    private int shadowColor;

    private boolean sizeDirty = true;
    private boolean redrawPending = false;

    public ShadowLay(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    /**
     * The rectangle is inset by shadowRadius on all sides, then by |dy| at top and bottom and |dx|
     * at left and right, whatever the sign. The shape stays centred while the shadow layer's own
     * offset shifts the shadow into the reserved margin. Example: 200x100 bitmap, radius 10, dx 4,
     * dy -6 gives left 14, top 16, right 186, bottom 84.
     */
    private Bitmap createShadowBitmap(int shadowWidth,
                                      int shadowHeight,
                                      float cornerRadius,
                                      float shadowRadius,
                                      float dx,
                                      float dy,
                                      int shadowColor,
                                      int fillColor) {

        // ARGB_8888 keeps the shadow's own colour; an alpha-only bitmap would draw it black.
        Bitmap output = Bitmap.createBitmap(shadowWidth,
                shadowHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        RectF shadowRect = new RectF(
                shadowRadius,
                shadowRadius,
                shadowWidth - shadowRadius,
                shadowHeight - shadowRadius);

        if (dy > 0) {
            shadowRect.top += dy;
            shadowRect.bottom -= dy;
        } else if (dy < 0) {
            shadowRect.top += Math.abs(dy);
            shadowRect.bottom -= Math.abs(dy);
        }

        if (dx > 0) {
            shadowRect.left += dx;
            shadowRect.right -= dx;
        } else if (dx < 0) {
            shadowRect.left += Math.abs(dx);
            shadowRect.right -= Math.abs(dx);
        }

        Paint shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        // fillColor is the rectangle's own fill; updateBackground passes Color.TRANSPARENT.
        shadowPaint.setColor(fillColor);
        shadowPaint.setStyle(Paint.Style.FILL);

        // In the layout editor preview the rectangle is drawn without a shadow layer.
        if (!isInEditMode()) {
            shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        }

        canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);

        return output;
    }

    /**
     * The zero defStyleAttr and defStyleRes mean no theme default style applies, only XML values
     * and the resource defaults passed to each getter.
     */
    private TypedArray obtainStyledAttributes(Context context, AttributeSet attrs, int[] attrsId) {
        return context.obtainStyledAttributes(attrs, attrsId, 0, 0);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {

        TypedArray attr = obtainStyledAttributes(context, attributeSet, StyleableRes.shadowLay);

        if (attr == null) {
            return;
        }

        try {
            cornerRadius = attr.getDimension(StyleableRes.shadowLayCornerRadius,
                    getResources().getDimension(DimenRes.defaultCornerRadius));

            shadowRadius = attr.getDimension(StyleableRes.shadowLayShadowRadius,
                    getResources().getDimension(DimenRes.defaultShadowRadius));

            shadowDx = attr.getDimension(StyleableRes.shadowLayShadowDx, 0);

            shadowDy = attr.getDimension(StyleableRes.shadowLayShadowDy, 0);

            shadowColor = attr.getColor(StyleableRes.shadowLayShadowColor,
                    getResources().getColor(ColorRes.defaultShadowColor));
        } finally {
            // Recycling in finally returns the TypedArray even if a lookup throws.
            attr.recycle();
        }

    }

    /**
     * Padding is truncated to int: radius 8.6 and dx -3 give (int) 11.6 = 11 on left and right.
     */
    private void init(Context context, AttributeSet attributeSet) {
        readAttributes(context, attributeSet);

        // Reserve room on every side for the shadow and its offset
        int offsetLeftAndRight = (int) (shadowRadius + Math.abs(shadowDx));
        int offsetTopAndBottom = (int) (shadowRadius + Math.abs(shadowDy));

        setPadding(offsetLeftAndRight, offsetTopAndBottom,
                offsetLeftAndRight, offsetTopAndBottom);
    }

    /**
     * A new bitmap the size of the whole view, padding included, replaces the background on each
     * call.
     */
    private void updateBackground(int width, int height) {
        Bitmap shadowBitmap = createShadowBitmap(width, height,
                cornerRadius, shadowRadius, shadowDx, shadowDy, shadowColor, Color.TRANSPARENT);

        Drawable drawable = new BitmapDrawable(getResources(), shadowBitmap);
        setBackground(drawable);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (redrawPending) {
            redrawPending = false;

            // right - left is the view's full width with padding included, which is the size the
            // shadow bitmap needs.
            int widthNoPadding = right - left;
            int heightNoPadding = bottom - top;

            updateBackground(widthNoPadding, heightNoPadding);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Bitmap.createBitmap throws on zero or negative dimensions, so such sizes are skipped and
        // the old background stays.
        if ((w <= 0 || h <= 0)) return;

        if (getBackground() == null || sizeDirty || redrawPending) {
            redrawPending = false;
            updateBackground(w, h);
        }
    }

    /**
     * Returning 0 stops the background bitmap's size from acting as a minimum height when the view
     * is measured.
     */
    @Override
    protected int getSuggestedMinimumHeight() {
        return 0;
    }

    /**
     * Same as the height override: the background bitmap sets no minimum width.
     */
    @Override
    protected int getSuggestedMinimumWidth() {
        return 0;
    }

}
