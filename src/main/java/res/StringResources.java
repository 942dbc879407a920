/*
 * Holds R.string ids for the app name and three ad unit strings. The banner and interstitial
 * fields equal those in StringIds and StringRes.
 */
package res;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class StringResources {
    public static final int appName = R.string.app_name;
    public static final int appOpenAdUnitId = R.string.app_open_ad_unit_id;
    public static final int bannerAdUnitId = R.string.bannerAdUnitId;
    public static final int interstitialAdUnitId = R.string.interstitialAdUnitId;
}
