package model;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView.WordColor;

/**
 * One colour of a word-cloud palette, as the palette screens store it; the renderer reads it as
 * the WordColor it is.
 */
public class ColorItem extends WordColor {
    public ColorItem(int color) {
        super(color);
    }
}
