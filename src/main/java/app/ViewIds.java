/*
 * Aliases for view ids in the app's layouts, readable without importing R; most belong to native
 * ad layouts, the rest to the toolbar and image slots.
 */
package app;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class ViewIds {
    /**
     * Containers and asset views of a native ad: icon, body, call to action, headline, media,
     * price, rating, store.
     */
    public static final int adCard = R.id.adCard;
    public static final int ad_app_icon = R.id.ad_app_icon;
    public static final int ad_body = R.id.ad_body;
    public static final int ad_call_to_action = R.id.ad_call_to_action;
    public static final int ad_container = R.id.ad_container;
    public static final int ad_headline = R.id.ad_headline;
    public static final int ad_media = R.id.ad_media;
    public static final int ad_price = R.id.ad_price;
    public static final int ad_stars = R.id.ad_stars;
    public static final int ad_store = R.id.ad_store;
    public static final int ad_unified = R.id.ad_unified;
    public static final int adtext = R.id.adtext;
    /**
     * Back button, title views and toolbar of a screen header.
     */
    public static final int btn_back = R.id.btn_back;
    public static final int in_title = R.id.in_title;
    public static final int iv_1 = R.id.iv_1;
    public static final int iv_2 = R.id.iv_2;
    public static final int tl_toolbar = R.id.tl_toolbar;
    public static final int tv_title = R.id.tv_title;
}
