/*
 * Drawable resource ID of the selected-state background.
 */
package constants;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class DrawableResources {
    public static final int selectedBackground = R.drawable.selected_background;
}
