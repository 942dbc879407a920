/*
 * String resource ID of the adUnitId ad unit.
 */
package constants;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class StringRes {
    public static final int adUnitId = R.string.adUnitId;
}
