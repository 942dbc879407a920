/*
 * Holds the R.drawable id of the tag background under a short name.
 */
package resources;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class DrawableResources {
    public static final int tagBackground = R.drawable.tag_background;
}
