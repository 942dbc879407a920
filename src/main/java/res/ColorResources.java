/*
 * Gives the app's R.color ids short names. Each field is an id, not a colour value, so it must go
 * through a resource lookup before being used as a colour.
 */
package res;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class ColorResources {
    public static final int defaultFontText = R.color.defaultFontText;
    public static final int panelTextNormal = R.color.panelTextNormal;
    public static final int quotesButtonBackground = R.color.quotesButtonBackground;
    public static final int selectedFontText = R.color.selectedFontText;
    public static final int tabIndicator = R.color.tabIndicator;
    public static final int tabTextNormal = R.color.tabTextNormal;
    public static final int tabTextSelected = R.color.tabTextSelected;
}
