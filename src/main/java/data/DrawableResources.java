/*
 * Drawable resource IDs of eleven style items and three tab backgrounds: a general one, a default
 * one and a selected one. The fields are in name order, so styleItem10 and styleItem11 sit between
 * styleItem1 and styleItem2; look them up by name, not by position.
 */
package data;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class DrawableResources {
    public static final int styleItem1 = R.drawable.style_item1;
    public static final int styleItem10 = R.drawable.style_item10;
    public static final int styleItem11 = R.drawable.style_item11;
    public static final int styleItem2 = R.drawable.style_item2;
    public static final int styleItem3 = R.drawable.style_item3;
    public static final int styleItem4 = R.drawable.style_item4;
    public static final int styleItem5 = R.drawable.style_item5;
    public static final int styleItem6 = R.drawable.style_item6;
    public static final int styleItem7 = R.drawable.style_item7;
    public static final int styleItem8 = R.drawable.style_item8;
    public static final int styleItem9 = R.drawable.style_item9;
    public static final int tabBackground = R.drawable.tab_background;
    public static final int tabBackgroundDefault = R.drawable.tab_background_default;
    public static final int tabBackgroundSelected = R.drawable.tab_background_selected;
}
