/*
 * Carries one word's text, font, text size, color and rotation angle, all set once in the
 * constructor; WordDrawer reads them to configure its Paint and to decide whether to rotate the
 * canvas.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

public class Word {
    private String mWord;
    private FontDetails mFont;
    private int mSize;
    private WordColor mColor;
    private int mRotationAngle;

    public Word(String word, FontDetails font, int size, WordColor color, int rotationAngle) {
        mWord = word;
        mFont = font;
        mSize = size;
        mColor = color;
        mRotationAngle = rotationAngle;
    }

    public String getWord() {
        return mWord;
    }

    public FontDetails getFont() {
        return mFont;
    }

    public int getSize() {
        return mSize;
    }

    public WordColor getColor() {
        return mColor;
    }

    int getRotationAngle() {
        return mRotationAngle;
    }
}
