/*
 * Gives further R.drawable ids short names. These are ids only and need a resource lookup to
 * become drawables.
 */
package res;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class ImageResources {
    public static final int backgroundIconSelected = R.drawable.background_icon_selected;
    public static final int colorIconNormal = R.drawable.color_icon_normal;
    public static final int colorIconSelected = R.drawable.color_icon_selected;
    public static final int colorTabNormal = R.drawable.color_tab_normal;
    public static final int colorTabSelected = R.drawable.color_tab_selected;
    public static final int fontTabNormal = R.drawable.font_tab_normal;
    public static final int fontTabSelected = R.drawable.font_tab_selected;
    public static final int gradientIconNormal = R.drawable.gradient_icon_normal;
    public static final int gradientIconSelected = R.drawable.gradient_icon_selected;
    public static final int quotesIconNormal = R.drawable.quotes_icon_normal;
    public static final int shadowIcon = R.drawable.shadow_icon;
    public static final int shadowTabSelected = R.drawable.shadow_tab_selected;
    /**
     * The same R id as DrawableResources.shadowToggleOn in this package.
     */
    public static final int shadowToggleOn = R.drawable.shadow_toggle_on;
}
