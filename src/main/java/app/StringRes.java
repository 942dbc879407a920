/*
 * Alias for the native ad unit id string resource.
 */
package app;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class StringRes {
    public static final int admob_native_id = R.string.admob_native_id;
}
