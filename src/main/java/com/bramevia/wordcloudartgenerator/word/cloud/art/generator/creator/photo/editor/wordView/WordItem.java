/*
 * Value object for one word ready to draw: text, font, point size, colour and rotation, with no
 * setters, as read by WordCloudRenderer.drawWord.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

public class WordItem {
    private FontDetails font;
    /**
     * Degrees passed to Canvas.rotate; zero means the word is drawn and placed unrotated.
     */
    private int rotation;
    private int size;
    private WordColor color;
    private String text;

    public WordItem(String text, FontDetails font, int size, WordColor color, int rotation) {
        this.text = text;
        this.font = font;
        this.size = size;
        this.color = color;
        this.rotation = rotation;
    }

    public WordColor getColor() {
        return this.color;
    }

    public FontDetails getFont() {
        return this.font;
    }

    int getRotation() {
        return this.rotation;
    }

    public int getSize() {
        return this.size;
    }

    public String getText() {
        return this.text;
    }
}
