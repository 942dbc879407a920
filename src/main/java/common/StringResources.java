/*
 * String resource IDs of the app-open, interstitial and native ad units and the test device ID.
 */
package common;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class StringResources {
    public static final int app_open_ad_unit_id = R.string.app_open_ad_unit_id;
    public static final int interstitial_ad_unit_id = R.string.interstitialAdUnitId;
    /**
     * The same resource as AdStrings.native_ad_unit_id.
     */
    public static final int native_ad_unit_id = R.string.ad_unit_id;
    public static final int test_device_id = R.string.test_device_id;
}
