/*
 * Drawable resource IDs of the back icon, the word icon and three placeholder images.
 */
package common;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class DrawableResources {
    public static final int ic_back = R.drawable.ic_back;
    public static final int placeholder = R.drawable.placeholder;
    public static final int trendingPlaceholder = R.drawable.trending_placeholder;
    public static final int wordIcon = R.drawable.word_icon;
    public static final int wordSetPlaceholder = R.drawable.word_set_placeholder;
}
