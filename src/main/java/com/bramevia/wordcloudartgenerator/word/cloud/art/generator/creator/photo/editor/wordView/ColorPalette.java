package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

import cloud.PaletteColor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable palette: one PaletteColor per given color value, plus a separate background color.
 */
public class ColorPalette implements Serializable {
    private PaletteColor background;
    private List colors = new ArrayList();

    ColorPalette(int[] colorValues, int backgroundColor) {
        for (int color : colorValues) {
            this.colors.add(new PaletteColor(color));
        }
        this.background = new PaletteColor(backgroundColor);
    }
}
