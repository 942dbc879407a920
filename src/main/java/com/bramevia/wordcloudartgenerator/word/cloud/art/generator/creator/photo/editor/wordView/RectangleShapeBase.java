/*
 * Provides the fit test for rectangular shapes. Subclasses set width, height, margins and center
 * in initShape, and a word fits when both x edges and both y edges lie strictly inside the inset
 * box. Example: width 800 with marginX 16 accepts x from 17 to 783.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

public abstract class RectangleShapeBase extends WordsShape {
    protected int centerPosX;
    protected int centerPosY;
    protected int height;
    protected int marginX;
    protected int marginY;
    protected int width;

    public boolean isWordWithin(int left, int top, int right, int bottom) {
        return isXWithin(left) && isXWithin(right) && isYWithin(top) && isYWithin(bottom);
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

    private boolean isXWithin(int x) {
        int margin = this.marginX;
        // Touching the margin line counts as outside, just as CircleShape rejects a corner on its
        // edge.
        if (x <= margin || x >= this.width - margin) {
            return false;
        }
        return true;
    }

    private boolean isYWithin(int y) {
        int margin = this.marginY;
        if (y <= margin || y >= this.height - margin) {
            return false;
        }
        return true;
    }
}
