/*
 * Holds the R.string ids of the banner and interstitial ad unit strings; the strings come from a
 * resource lookup.
 */
package res;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class StringIds {
    public static final int bannerAdUnitId = R.string.bannerAdUnitId;
    public static final int interstitialAdUnitId = R.string.interstitialAdUnitId;
}
