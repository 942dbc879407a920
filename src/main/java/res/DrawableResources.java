/*
 * Gives the app's R.drawable ids short names. Each field stands for a drawable only through a
 * resource lookup such as Context.getDrawable.
 */
package res;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

/**
 * Shares its simple name with resources.DrawableResources, so the import decides which set of ids
 * a caller gets.
 */
public final class DrawableResources {
    public static final int backgroundIconNormal = R.drawable.background_icon_normal;
    public static final int bgColorIconNormal = R.drawable.bg_color_icon_normal;
    public static final int bgColorIconSelected = R.drawable.bg_color_icon_selected;
    public static final int borderColorIconNormal = R.drawable.border_color_icon_normal;
    public static final int borderColorIconSelected = R.drawable.border_color_icon_selected;
    public static final int colorSelectedBorder = R.drawable.color_selected_border;
    public static final int overlayBackground = R.drawable.overlay_background;
    public static final int overlayBorder = R.drawable.overlay_border;
    public static final int selectedHighlight = R.drawable.selected_highlight;
    public static final int shadowResetSelected = R.drawable.shadow_reset_selected;
    public static final int shadowToggleOff = R.drawable.shadow_toggle_off;
    /**
     * Holds the same R id as ImageResources.shadowToggleOn, so either constant names the same
     * drawable.
     */
    public static final int shadowToggleOn = R.drawable.shadow_toggle_on;
    public static final int shapeDefaultBackground = R.drawable.shape_default_background;
    public static final int shapeSelectedBackground = R.drawable.shape_selected_background;
    public static final int subColorSelectedBorder = R.drawable.sub_color_selected_border;
    public static final int tabNormal = R.drawable.tab_normal;
    public static final int tabSelected = R.drawable.tab_selected;
    public static final int tabUnselected = R.drawable.tab_unselected;
}
