/*
 * Holds the R.string id of the banner ad unit string.
 */
package resources;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class StringResources {
    public static final int bannerAdUnitId = R.string.bannerAdUnitId;
}
