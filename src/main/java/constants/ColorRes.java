/*
 * Colour resource ID of the default shadow colour.
 */
package constants;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class ColorRes {
    public static final int defaultShadowColor = R.color.defaultShadowColor;
}
