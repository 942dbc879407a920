/*
 * Native ad unit string resource ID as a named constant.
 */
package common;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class AdStrings {
    public static final int native_ad_unit_id = R.string.ad_unit_id;
}
