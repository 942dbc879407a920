package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

/**
 * Circular word area inside the smaller side of the view, with its diameter cut to 96% of that
 * side to leave a border.
 */
public class CircleShape extends WordsShape {
    private float mCenterX;
    private float mCenterY;
    private int mRadius;
    private int mWidth;

    @Override
    public void initShape(int i, int i2) {
        // Example: a 1000x800 view gives width 800, diameter (int)(800*0.96) = 768, radius 384 and
        // center (500, 400).
        this.mWidth = Math.min(i, i2);
        int i3 = (int) (((double) this.mWidth) * 0.96d);
        double d = (double) i3;
        Double.isNaN(d);
        this.mRadius = i3 / 2;
        this.mCenterX = (float) (i / 2);
        this.mCenterY = (float) (i2 / 2);
    }

    @Override
    public boolean isWordWithin(int i, int i2, int i3, int i4) {
        // A word fits only if all four corners, built from x values i and i3 and y values i2 and
        // i4, lie strictly inside the circle; a corner exactly on the edge rejects it.
        if (Math.pow((double) (((float) i) - this.mCenterX), 2.0d) + Math.pow((double) (((float) i2) - this.mCenterY), 2.0d) >= Math.pow((double) this.mRadius, 2.0d) || Math.pow((double) (((float) i) - this.mCenterX), 2.0d) + Math.pow((double) (((float) i4) - this.mCenterY), 2.0d) >= Math.pow((double) this.mRadius, 2.0d) || Math.pow((double) (((float) i3) - this.mCenterX), 2.0d) + Math.pow((double) (((float) i4) - this.mCenterY), 2.0d) >= Math.pow((double) this.mRadius, 2.0d) || Math.pow((double) (((float) i3) - this.mCenterX), 2.0d) + Math.pow((double) (((float) i2) - this.mCenterY), 2.0d) >= Math.pow((double) this.mRadius, 2.0d)) {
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

    /**
     * The circle's bounding box is square, so height is the same as width.
     */
    public int getHeight() {
        return this.mWidth;
    }

    @Override
    public int getIconName() {
        return R.drawable.app_icon;
    }
}
