/*
 * Layout resource IDs for the photo share and splash screens, the feedback dialog, the word-art
 * fragment, list items for trending entries, word sets, words, word groups, quote images and
 * quotes, and the native and promotional ad layouts.
 */
package common;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class LayoutIds {
    public static final int activity_photo_share = R.layout.activity_photo_share;
    public static final int activity_splash_screen = R.layout.activity_splash_screen;
    public static final int dialog_feedback = R.layout.dialog_feedback;
    public static final int fragmentWordArt = R.layout.fragment_word_art;
    public static final int itemTrending = R.layout.item_trending;
    public static final int itemWordSet = R.layout.item_word_set;
    public static final int item_promo_ad = R.layout.item_promo_ad;
    public static final int item_word = R.layout.item_word;
    public static final int item_word_group = R.layout.item_word_group;
    public static final int nativeAdItem = R.layout.native_ad_item;
    public static final int native_ad_layout = R.layout.native_ad_layout;
    public static final int quoteImageItem = R.layout.quote_image_item;
    public static final int quoteItem = R.layout.quote_item;
}
