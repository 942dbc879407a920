/*
 * Alias for the transparent theme's style resource id.
 */
package app;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class StyleRes {
    public static final int MyThemeTransparent = R.style.MyThemeTransparent;
}
