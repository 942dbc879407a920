/*
 * String resource IDs of the banner and interstitial ad units and of the permission-settings and
 * prompt messages.
 */
package data;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class StringResources {
    public static final int bannerAdUnitId = R.string.bannerAdUnitId;
    public static final int interstitialAdUnitId = R.string.interstitialAdUnitId;
    public static final int permissionSettingsMessage = R.string.permissionSettingsMessage;
    public static final int promptMessage = R.string.promptMessage;
}
