package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

/**
 * Subclasses set the size, margins and center in initShape.
 */
public abstract class RectangleShapeBase extends WordsShape {
    protected int centerPosX;
    protected int centerPosY;
    protected int height;
    protected int marginX;
    protected int marginY;
    protected int width;

    /**
     * A word fits only if both x values and both y values lie strictly inside the margins.
     */
    public boolean isWordWithin(int i, int i2, int i3, int i4) {
        return isXWithin(i) && isXWithin(i3) && isYWithin(i2) && isYWithin(i4);
    }

    public float centerX() {
        return (float) this.centerPosX;
    }

    public float centerY() {
        return (float) this.centerPosY;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    private boolean isXWithin(int i) {
        int i2 = this.marginX;
        // Open interval: x equal to marginX or width - marginX is outside.
        if (i <= i2 || i >= this.width - i2) {
            return false;
        }
        return true;
    }

    private boolean isYWithin(int i) {
        int i2 = this.marginY;
        if (i <= i2 || i >= this.height - i2) {
            return false;
        }
        return true;
    }
}
