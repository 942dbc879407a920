/*
 * Fits words inside a circle whose diameter is 96% of the smaller side of the drawing area,
 * centered on the whole area. initShape must run before isWordWithin or the center getters,
 * because it sets every field they read.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public class CircleShape extends WordsShape {
    private float mCenterX;
    private float mCenterY;
    private int mRadius;
    private int mWidth;

    @Override
    public void initShape(int width, int height) {
        // mWidth keeps the smaller side and is reported as both width and height. Example:
        // 1000x800 gives mWidth 800, diameter 768, radius 384 and center (500, 400).
        this.mWidth = Math.min(width, height);
        int diameter = (int) (((double) this.mWidth) * 0.96d);
        this.mRadius = diameter / 2;
        // The center is the integer half of the full width and height, not of the square, so on a
        // non-square area the circle sits in the middle of the whole area.
        this.mCenterX = (float) (width / 2);
        this.mCenterY = (float) (height / 2);
    }

    @Override
    public boolean isWordWithin(int left, int top, int right, int bottom) {
        // A word fits only if all four corners, built from x values left and right and y values
        // top and bottom, lie strictly inside the circle; a corner exactly on the edge rejects it.
        if (Math.pow((double) (((float) left) - this.mCenterX), 2.0d) + Math.pow((double) (((float) top) - this.mCenterY), 2.0d) >= Math.pow((double) this.mRadius, 2.0d) || Math.pow((double) (((float) left) - this.mCenterX), 2.0d) + Math.pow((double) (((float) bottom) - this.mCenterY), 2.0d) >= Math.pow((double) this.mRadius, 2.0d) || Math.pow((double) (((float) right) - this.mCenterX), 2.0d) + Math.pow((double) (((float) bottom) - this.mCenterY), 2.0d) >= Math.pow((double) this.mRadius, 2.0d) || Math.pow((double) (((float) right) - this.mCenterX), 2.0d) + Math.pow((double) (((float) top) - this.mCenterY), 2.0d) >= Math.pow((double) this.mRadius, 2.0d)) {
            return false;
        }
        return true;
    }

    @Override
    public float centerX() {
        return this.mCenterX;
    }

    @Override
    public float centerY() {
        return this.mCenterY;
    }

    public int getWidth() {
        return this.mWidth;
    }

    public int getHeight() {
        // Returns mWidth because the circle is measured by a square of side mWidth.
        return this.mWidth;
    }

    @Override
    public int getIconName() {
        return R.drawable.app_icon;
    }
}
