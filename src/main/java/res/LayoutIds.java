/*
 * Gives the app's R.layout ids short names, for inflation by calls such as setContentView or
 * LayoutInflater.inflate.
 */
package res;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

/**
 * A few fields keep their snake_case resource names and must be referred to exactly as written.
 * resources.LayoutIds is a different class with the same simple name.
 */
public final class LayoutIds {
    public static final int activityEditor = R.layout.activity_editor;
    public static final int activityMoreImages = R.layout.activity_more_images;
    public static final int activityStickers = R.layout.activity_stickers;
    public static final int colorEditItem = R.layout.color_edit_item;
    public static final int colorGroupItem = R.layout.color_group_item;
    public static final int colorItem = R.layout.color_item;
    public static final int customTab = R.layout.custom_tab;
    public static final int custom_toast = R.layout.custom_toast;
    public static final int fontItem = R.layout.font_item;
    public static final int imageActivity = R.layout.image_activity;
    public static final int messagesActivity = R.layout.messages_activity;
    public static final int nativeAdItem = R.layout.native_ad_item;
    public static final int permission_dialog_new = R.layout.permission_dialog_new;
    public static final int quotesActivity = R.layout.quotes_activity;
    public static final int settings_permission = R.layout.settings_permission;
    public static final int shapeItem = R.layout.shape_item;
    public static final int stickerFragment = R.layout.sticker_fragment;
    public static final int stickerItem = R.layout.sticker_item;
    public static final int stickerSelectionLayout = R.layout.sticker_selection_layout;
    public static final int subColorItem = R.layout.sub_color_item;
    public static final int swatchItem = R.layout.swatch_item;
    public static final int tab_item = R.layout.tab_item;
    public static final int textDialog = R.layout.text_dialog;
    public static final int toastLayout = R.layout.toast_layout;
}
