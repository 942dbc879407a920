/*
 * Supplies a word color for each text and font, keeps a palette that can be read and replaced, and
 * has an init setup hook.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

public interface IColorProvider {
    WordColor getColor(String text, FontDetails fontDetails);

    ColorPalette getColorPalette();

    void init();

    void setColorPalette(ColorPalette colorPalette);
}
