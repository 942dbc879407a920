/*
 * Colour resource IDs of tab text, normal and selected.
 */
package data;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class ColorResources {
    public static final int tabText = R.color.tabText;
    public static final int tabTextSelected = R.color.tabTextSelected;
}
