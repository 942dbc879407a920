package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable palette: one WordColor per given color value, plus a separate background color.
 */
public class ColorPalette implements Serializable {
    private WordColor background;
    private List colors = new ArrayList();

    ColorPalette(int[] colorValues, int backgroundColor) {
        for (int color : colorValues) {
            this.colors.add(new WordColor(color));
        }
        this.background = new WordColor(backgroundColor);
    }
}
