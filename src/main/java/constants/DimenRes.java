/*
 * Dimension resource IDs of the default corner radius and the default shadow radius.
 */
package constants;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class DimenRes {
    public static final int defaultCornerRadius = R.dimen.defaultCornerRadius;
    public static final int defaultShadowRadius = R.dimen.defaultShadowRadius;
}
