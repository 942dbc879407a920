/*
 * Aliases for two layout resource ids, readable without importing R.
 */
package app;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class LayoutIds {
    public static final int activity_start = R.layout.activity_start;
    public static final int layout_admob1 = R.layout.layout_admob1;
}
