/*
 * Mutable holder for a packed color int that WordDrawer applies to a word's text paint.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

public class WordColor {
    private int mColor;

    public WordColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int mColor) {
        this.mColor = mColor;
    }
}
