package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.WordArtGlobals;

import java.util.ArrayList;
import java.util.Random;

/**
 * getColor picks from the palette list selected in WordArtGlobals, not from the colorPalette field.
 */
public class RandomColorGenerator implements IColorProvider {
    ColorPalette colorPalette;
    ArrayList<WordColor> colors;
    Random random = new Random();

    public RandomColorGenerator(ColorPalette colorPalette) {
        this.colorPalette = colorPalette;
        this.colors = new ArrayList();
    }


    public void setColorPalette(ColorPalette colorPalette) {
        this.colorPalette = colorPalette;
    }


    public ColorPalette getColorPalette() {
        return this.colorPalette;
    }


    public void init() {
        this.colors.clear();
        // Replaces colors with a copy of the shared WordArtGlobals list for selectedPaletteId, so the
        // clear above never empties the shared palette.
        this.colors = new ArrayList<>(WordArtGlobals.palettes.get(WordArtGlobals.selectedPaletteId));
    }


    public WordColor getColor(String text, FontDetails fontDetails) {
        // The last three entries are the outline, fill and background slots, not text colours.
        return this.colors.get(this.random.nextInt(this.colors.size() - 3));
    }
}
